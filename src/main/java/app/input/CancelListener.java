/*
 * Cancellation handler whose action depends on kind. With kind 0 the target is a
 * PublicKeyAlgorithm whose dao is first detached and then cancelled, both with CANCELED; a null
 * target or dao turns that step into a no-op. Any other kind treats the target as a CancelCallback
 * and reports a null result to it.
 */
package app.input;

import android.os.CancellationSignal;

import dc.CancelCallback;

import app.ui3.KeyDaoImpl;

import r1.PublicKeyAlgorithm;

import t3.g0_2;

public final class CancelListener implements CancellationSignal.OnCancelListener {
    public final int kind;
    public final Object target;

    public CancelListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.os.CancellationSignal.OnCancelListener
    public final void onCancel() {
        switch (this.kind) {
            case 0:
                PublicKeyAlgorithm publicKeyAlgorithm = (PublicKeyAlgorithm) this.target;
                if (publicKeyAlgorithm != null) {
                    KeyDaoImpl keyDaoImpl = publicKeyAlgorithm.dao;
                    if (keyDaoImpl != null) {
                        keyDaoImpl.detach(g0_2.CANCELED);
                    }
                    // The dao field is read again after detach, so cancel is skipped if the field
                    // is null by then.
                    KeyDaoImpl keyDaoImpl2 = publicKeyAlgorithm.dao;
                    if (keyDaoImpl2 != null) {
                        keyDaoImpl2.cancel(g0_2.CANCELED);
                        return;
                    }
                    return;
                }
                return;
            default:
                ((CancelCallback) this.target).onResult(null);
                return;
        }
    }
}
