package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * A list adapter: says how many rows there are, creates a row view and binds an item to it.
 * Lists shown in a RecyclerView rebuild their rows when the observable reports a change.
 */
public abstract class AdapterBase {
    public final AdapterObservable observable = new AdapterObservable();

    public abstract int getItemCount();

    public abstract View onCreateView(ViewGroup parent);

    public abstract void onBindView(View row, int position);
}
