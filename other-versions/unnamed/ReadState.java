/*
 * Continuation state for DataLoader: parseValue stores the incoming value in input, sets the top
 * bit of flags and re-enters owner.load with this object, so loading resumes from the fields kept
 * here.
 */
package unnamed;

import java.util.List;

import org.json.JSONException;

public final class ReadState extends BaseContinuation {
    public List pendingItems;
    public LoaderState outerState;
    public int flags;
    public Object input;
    public DataLoader parent;
    public final DataLoader owner;

    public ReadState(DataLoader owner, Continuation value) {
        super(value);
        this.owner = owner;
    }

    @Override // unnamed.BaseContinuation
    public final Object parseValue(Object value) throws JSONException {
        this.input = value;
        this.flags |= 0x80000000;
        int sequence = DataLoader.sequence;
        return this.owner.load(null, null, this);
    }
}
