/*
 * Static pass-throughs to View inset calls: dispatchInsets sends insets down from a root,
 * applyInsets runs one view's own handling, and requestInsets asks for a new pass.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class ViewInsetsForwarder {
    public static WindowInsets dispatchInsets(View rootView, WindowInsets windowInsets) {
        return rootView.dispatchApplyWindowInsets(windowInsets);
    }

    public static WindowInsets applyInsets(View view, WindowInsets windowInsets) {
        return view.onApplyWindowInsets(windowInsets);
    }

    public static void requestInsets(View view) {
        view.requestApplyInsets();
    }
}
