// Stand-in for androidx.recyclerview.widget.LinearLayoutManager: holds the list orientation that
// the RecyclerView stand-in lays its rows out in.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager {
    public final int orientation;

    public LinearLayoutManager(Context context) {
        this(context, RecyclerView.VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
    }
}
