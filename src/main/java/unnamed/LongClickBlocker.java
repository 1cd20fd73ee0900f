package unnamed;

import android.view.View;

/** Swallows long presses on a web view (the CPA ad page, kind 0; the lesson page, kind 1). */
public final class LongClickBlocker implements View.OnLongClickListener {
    public final byte kind;

    public LongClickBlocker(byte kind) {
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}
