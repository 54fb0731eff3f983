/*
 * Bundles a key pair with a content signer builder and makes a fresh, initialized
 * PgpSignatureWriter on each createSigner call.
 */
package app.pgp;

import org.bouncycastle.openpgp.PGPPrivateKey;
import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.operator.PGPContentSignerBuilder;

public final class SigningContext {
    public final PGPContentSignerBuilder signerBuilder;
    public final PGPPrivateKey privateKey;
    public final PGPPublicKey publicKey;

    public SigningContext(PGPPublicKey pGPPublicKey, PGPContentSignerBuilder pGPContentSignerBuilder, PGPPrivateKey pGPPrivateKey) {
        this.publicKey = pGPPublicKey;
        this.signerBuilder = pGPContentSignerBuilder;
        this.privateKey = pGPPrivateKey;
    }

    /**
     * The int goes to initSign with the private key. Writers are never reused, so separate
     * signatures keep separate state.
     */
    public final PgpSignatureWriter createSigner(int i) {
        PgpSignatureWriter pgpSignatureWriter = new PgpSignatureWriter(this.signerBuilder, this.publicKey);
        pgpSignatureWriter.initSign(i, this.privateKey);
        return pgpSignatureWriter;
    }
}
