// Stand-in for androidx.appcompat.widget.Toolbar (AppCompat is not served as a jar): the
// framework toolbar, which already shows the title, subtitle, navigation button and, through
// Activity.setActionBar, the options menu.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {
    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether a back press may collapse the toolbar's expanded views; the framework toolbar keeps none, so there is nothing to do. */
    public void setBackInvokedCallbackEnabled(boolean enabled) {
    }
}
