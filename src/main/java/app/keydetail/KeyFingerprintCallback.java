/*
 * Reports a key's id and fingerprint to a two-argument callback, then sets pendingFlag to false.
 */
package app.keydetail;

import com.zaldavia.android.data.PGPKeyEntity;

import kotlin.Unit;

public final class KeyFingerprintCallback implements kotlin.jvm.functions.Function0 {
    public final kotlin.jvm.functions.Function2 callback;
    public final int keyId;
    public final PGPKeyEntity keyEntity;
    public final androidx.compose.runtime.MutableState pendingFlag;

    public KeyFingerprintCallback(
            kotlin.jvm.functions.Function2 callback, int keyId, PGPKeyEntity keyEntity, androidx.compose.runtime.MutableState pendingFlag) {
        this.callback = callback;
        this.keyId = keyId;
        this.keyEntity = keyEntity;
        this.pendingFlag = pendingFlag;
    }

    @Override
    public Object invoke() {
        // keyId is boxed to Integer because Function2 takes Object arguments.
        Integer id = Integer.valueOf(this.keyId);
        String fingerprint = this.keyEntity.getFingerprint();
        // The flag is cleared only after callback returns; if callback throws, pendingFlag keeps
        // its previous value.
        this.callback.invoke(id, fingerprint);
        Boolean bool = Boolean.FALSE;

        this.pendingFlag.setValue(bool);
        return Unit.INSTANCE;
    }
}
