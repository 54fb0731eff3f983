/*
 * Predicate that returns a Boolean saying whether its argument has a given packet type. Kind 0
 * tests for PGPPublicKeyEncryptedData, and any other kind tests for PGPSignature.
 */
package app.pgp;

import kotlin.jvm.functions.Function1;
import org.bouncycastle.openpgp.PGPPublicKeyEncryptedData;
import org.bouncycastle.openpgp.PGPSignature;

public final class PacketTypeMatcher implements Function1 {
    /**
     * The two shared instances cover both tests, so callers need not create matchers. A null
     * argument always yields false because instanceof rejects null.
     */
    public static final PacketTypeMatcher encryptedDataTest = new PacketTypeMatcher(0);
    public static final PacketTypeMatcher signatureTest = new PacketTypeMatcher(1);
    public final int kind;

    public PacketTypeMatcher(int i) {
        this.kind = i;
    }

    @Override // functional.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return Boolean.valueOf(obj instanceof PGPPublicKeyEncryptedData);
            default:
                return Boolean.valueOf(obj instanceof PGPSignature);
        }
    }
}
