/*
 * Gathers a dialog's title and view through chained setters into a DialogParams, then copies every
 * part into a framework AlertDialog.Builder with the stored theme. Only title and view have
 * setters here. Message, icon, buttons and cancelable keep their DialogParams defaults unless
 * params is changed directly.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Collects a dialog's parts in params and builds a framework alert dialog from them in the
 * given theme.
 */
public final class DialogBuilder {
    public final Context context;
    public final int theme;
    public final DialogParams params = new DialogParams();

    public DialogBuilder(Context context, int theme) {
        this.context = context;
        this.theme = theme;
    }

    public DialogBuilder setView(View view) {
        params.view = view;
        return this;
    }

    public DialogBuilder setTitle(CharSequence title) {
        params.title = title;
        return this;
    }

    public Dialog create() {
        // Title, message and view are passed on even when null.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, theme)
                .setTitle(params.title)
                .setMessage(params.message)
                .setView(params.view)
                .setCancelable(params.cancelable);
        // An icon id of 0, the field's default, means the dialog gets no icon.
        if (params.iconId != 0) builder.setIcon(params.iconId);
        // A button is added only when it has text, so a dialog with no button texts has no
        // buttons.
        if (params.positiveButtonText != null) builder.setPositiveButton(params.positiveButtonText, params.positiveButtonListener);
        if (params.negativeButtonText != null) builder.setNegativeButton(params.negativeButtonText, params.negativeButtonListener);
        return builder.create();
    }
}
