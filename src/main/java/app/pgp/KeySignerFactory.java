/*
 * Function that builds a new PgpSignatureWriter on every call from a fixed public and private key
 * pair. The content signer takes its algorithm from the public key and uses a fixed hash setting.
 * The call's argument is handed to initSign together with the private key.
 */
package app.pgp;

import kotlin.jvm.functions.Function1;
import org.bouncycastle.openpgp.PGPPrivateKey;
import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.operator.bc.BcPGPContentSignerBuilder;

public final class KeySignerFactory implements Function1 {
    public final int kind;
    public final PGPPublicKey publicKey;
    public final PGPPrivateKey privateKey;

    public KeySignerFactory(PGPPublicKey pGPPublicKey, PGPPrivateKey pGPPrivateKey, int i) {
        this.kind = i;
        this.publicKey = pGPPublicKey;
        this.privateKey = pGPPrivateKey;
    }

    @Override // functional.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        // Unboxing needs an Integer. A null argument throws NullPointerException, and any other
        // type throws ClassCastException.
        int intValue = (Integer) obj;
        // Both branches build the writer the same way, so the value of kind does not change the
        // result.
        switch (i) {
            case 0:
                PGPPublicKey pGPPublicKey = this.publicKey;
                // A fresh builder and writer on each call means no signing state is shared between
                // invocations.
                PgpSignatureWriter pgpSignatureWriter = new PgpSignatureWriter(new BcPGPContentSignerBuilder(pGPPublicKey.getAlgorithm(), 10), pGPPublicKey);
                pgpSignatureWriter.initSign(intValue, this.privateKey);
                return pgpSignatureWriter;
            default:
                PGPPublicKey pGPPublicKey2 = this.publicKey;
                PgpSignatureWriter pgpSignatureWriter2 = new PgpSignatureWriter(new BcPGPContentSignerBuilder(pGPPublicKey2.getAlgorithm(), 10), pGPPublicKey2);
                pgpSignatureWriter2.initSign(intValue, this.privateKey);
                return pgpSignatureWriter2;
        }
    }
}
