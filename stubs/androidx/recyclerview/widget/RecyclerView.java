// Stand-in for androidx.recyclerview.widget.RecyclerView (an outside library not linked here):
// a plain LinearLayout that builds and binds one real, clickable row view per adapter item and
// rebuilds them all whenever the adapter reports a change. As in the library, the rows are built
// on the next main-thread pass after setAdapter or a change. No recycling and no scrolling.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.AdapterBase;

public class RecyclerView extends LinearLayout {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private AdapterBase adapter;
    private boolean rebuildPending;
    private final Runnable observer = this::scheduleRebuild;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        setOrientation(layoutManager.orientation);
    }

    public void setAdapter(AdapterBase adapter) {
        if (this.adapter != null) this.adapter.observable.observers.remove(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.observable.observers.add(observer);
        scheduleRebuild();
    }

    public AdapterBase getAdapter() {
        return adapter;
    }

    private void scheduleRebuild() {
        if (rebuildPending) return;
        rebuildPending = true;
        post(this::rebuild);
    }

    private void rebuild() {
        rebuildPending = false;
        removeAllViews();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            android.view.View row = adapter.onCreateView(this);
            adapter.onBindView(row, i);
            addView(row);
        }
    }
}
