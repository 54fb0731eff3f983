/*
 * Copies a string to the clipboard under the default label through ClipboardHelper. The
 * constructor's parameter order sets the mode. Text then context gives mode 0, which skips a null
 * text. Context then text gives mode 1, which passes the text on as is.
 */
package app.decrypt2;

import android.content.Context;

import app.batchsave.ClipboardHelper;

import kotlin.Unit;

import functions.ActionCallback;

public final class TextCopyAction implements ActionCallback {
    public final Context context;
    public final int mode;
    public final String text;

    public TextCopyAction(Context context, String text) {
        this.mode = 1;
        this.context = context;
        this.text = text;
    }

    public TextCopyAction(String text, Context context) {
        this.mode = 0;
        this.text = text;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.mode) {
            case 0:
                String str = this.text;
                if (str != null) {
                    ClipboardHelper.copyTextWithDefaultLabel(this.context, str);
                }
                return unit;
            default:
                ClipboardHelper.copyTextWithDefaultLabel(this.context, this.text);
                return unit;
        }
    }
}
