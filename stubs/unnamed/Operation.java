// Stand-in for the Play in-app update service core: one per process, with the provider of the
// update-info client and the serial executor its requests run on.
package unnamed;

import android.content.Context;

public final class Operation {
    private static Operation instance;
    public final Context context;
    public final LazyProvider infoProvider = new LazyProvider(this);
    public final SerialExecutor executor = new SerialExecutor();

    private Operation(Context context) {
        this.context = context;
    }

    public static synchronized Operation get(Context context) {
        if (instance == null) instance = new Operation(context.getApplicationContext());
        return instance;
    }
}
