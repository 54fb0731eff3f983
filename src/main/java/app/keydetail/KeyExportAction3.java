/*
 * Runs one of two key actions on KeyDetailViewModel and then reports a fixed label through the
 * logger callback.
 */
package app.keydetail;

import kotlin.Unit;
import tb.a_2;
import tb.c_2;

public final class KeyExportAction3 implements a_2 {
    public final int actionKind;
    public final KeyDetailViewModel keyManager;
    public final c_2 logger;

    public KeyExportAction3(KeyDetailViewModel viewModel, c_2 logger, int kind) {
        this.actionKind = kind;
        this.keyManager = viewModel;
        this.logger = logger;
    }

    @Override
    public final Object invoke() {
        // Kind 0 exports the private key, and every other value, not only 1, shares the public
        // key. The view-model call runs first, so if it throws the label is never logged.
        switch (this.actionKind) {
            case 0:
                this.keyManager.exportPrivateKey();
                this.logger.invoke("Export Private Key");
                break;
            default:
                this.keyManager.sharePublicKey();
                this.logger.invoke("Share Public Key");
                break;
        }
        return Unit.INSTANCE;
    }
}
