/*
 * Copies a message to the clipboard through ClipboardHelper when invoked. The constructor's
 * argument order picks the mode: (message, context) gives mode 0, which skips a null message,
 * while (context, message) gives mode 1, which passes the message on as it is.
 */
package app.pgp.ui;

import android.content.Context;

import app.batch.ClipboardHelper;
import functional.Callback;

import kotlin.Unit;

public final class ToastAction implements Callback {
    public final int mode;
    public final Context context;
    public final String message;

    public ToastAction(Context context, String message) {
        this.mode = 1;
        this.context = context;
        this.message = message;
    }

    public ToastAction(String message, Context context) {
        this.mode = 0;
        this.message = message;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                String contentsToSigVerificationText = message;
                if (contentsToSigVerificationText != null) {
                    ClipboardHelper.copyText(context, contentsToSigVerificationText);
                }
                return Unit.INSTANCE;
            default:
                ClipboardHelper.copyText(context, message);
                return Unit.INSTANCE;
        }
    }
}
