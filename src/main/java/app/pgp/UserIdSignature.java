/*
 * Pairs a user ID string with a PGPSignature, both stored as given.
 */
package app.pgp;

import org.bouncycastle.openpgp.PGPSignature;

public final class UserIdSignature {
    public final PGPSignature signature;
    public final String userId;

    public UserIdSignature(String str, PGPSignature pGPSignature) {
        this.userId = str;
        this.signature = pGPSignature;
    }
}
