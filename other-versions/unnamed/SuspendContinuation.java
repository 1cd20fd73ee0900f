/*
 * Continuation tied at construction to one SuspendService; m hands this object back to that
 * service's invoke as the last argument, with the other three null, and returns whatever invoke
 * returns.
 */
package unnamed;

import java.util.LinkedHashMap;

import org.json.JSONException;

public final class SuspendContinuation extends BaseContinuation {
    public SuspendService L$0;
    public ServiceEntry L$1;
    public LinkedHashMap L$2;
    public Object L$3;
    public LinkedHashMap L$4;
    public String cursor;
    public String url;
    public String token;
    public String label;
    public Object result;
    public int resultState;
    public final SuspendService outer;

    public SuspendContinuation(SuspendService suspendService, bz result) {
        super(result);
        this.outer = suspendService;
    }

    @Override
    public final Object m(Object obj) throws JSONException {
        // Store the resumed value, flag the resumption and re-enter the suspending call
        this.result = obj;
        // Only the sign bit is set; the lower bits of resultState are kept.
        this.resultState |= Integer.MIN_VALUE;
        return this.outer.invoke(null, null, null, this);
    }
}
