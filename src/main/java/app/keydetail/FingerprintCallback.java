/*
 * Turns a no-argument action into a call of the stored two-argument callback. It passes the
 * fingerprint of keyInfo.key, read when invoke runs, and a signed integer whose sign is fixed by
 * the variant given at construction.
 */
package app.keydetail;

import functions.ActionCallback;
import functions.BiCallback;
import kotlin.Unit;

// Reports the key's fingerprint with a step of -1 or +1, depending on the variant.
public final class FingerprintCallback implements ActionCallback {
    public final int variant;
    public final BiCallback onResult;
    public final FallbackKeyChoice keyInfo;

    public FingerprintCallback(BiCallback onResult, FallbackKeyChoice keyInfo, int variant) {
        this.variant = variant;
        this.onResult = onResult;
        this.keyInfo = keyInfo;
    }

    @Override
    public final Object invoke() {
        // Only 0 gives -1; every other value, negative ones included, falls to the default and
        // gives +1.
        switch (this.variant) {
            case 0:
                this.onResult.invoke(this.keyInfo.key.getFingerprint(), -1);
                return Unit.INSTANCE;
            default:
                this.onResult.invoke(this.keyInfo.key.getFingerprint(), 1);
                return Unit.INSTANCE;
        }
    }
}
