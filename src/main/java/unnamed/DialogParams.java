package unnamed;

import android.content.DialogInterface;
import android.view.View;

/**
 * What a DialogBuilder's dialog shows: title, icon, message or view, and up to two buttons. A
 * button with a null listener just closes the dialog.
 */
public final class DialogParams {
    public CharSequence title;
    public int iconId;
    public CharSequence message;
    public View view;
    public boolean cancelable = true;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
}
