/*
 * Copies a CryptoError's message in two steps: the raw text is published to the shared
 * ErrorState.current holder, then a TextSanitizer-processed copy is put on the clipboard.
 */
package app.applock;

import app.callbacks.ActionCallback;
import app.clipboard.ClipboardHelper;
import app.compose.runtime.DeviceSecurity;
import app.text.TextSanitizer;
import crypto.errors.CryptoError;
import crypto.errors.ErrorState;
import kotlin.Unit;

public final class CopyTextAction implements ActionCallback {
    public final CryptoError error;

    public CopyTextAction(CryptoError cryptoError) {
        this.error = cryptoError;
    }

    @Override
    public final Object invoke() {
        DeviceSecurity deviceSecurity = ErrorState.current;
        String str = this.error.message;
        // The holder gets the unsanitized text. Only the clipboard copy goes through the
        // sanitizer.
        deviceSecurity.setValue(str);
        ClipboardHelper.copy(TextSanitizer.sanitize(str));
        return Unit.INSTANCE;
    }
}
