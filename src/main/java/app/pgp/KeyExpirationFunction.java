/*
 * Edits the subpackets of a signature under construction. When resetKeyFlags is set, it first
 * replaces the key flags. It then always drops type 9 subpackets and sets a key expiration time
 * only when one above zero is given. apply changes the generator in place and returns the same
 * object.
 */
package app.pgp;

import org.bouncycastle.openpgp.PGPSignatureSubpacketGenerator;
import org.bouncycastle.openpgp.api.SignatureSubpacketsFunction;

public final class KeyExpirationFunction implements SignatureSubpacketsFunction {
    public final Long expirationTime;
    public final boolean resetKeyFlags;

    public KeyExpirationFunction(boolean z, Long l) {
        this.resetKeyFlags = z;
        this.expirationTime = l;
    }

    @Override // org.bouncycastle.openpgp.api.SignatureSubpacketsFunction
    public final PGPSignatureSubpacketGenerator apply(PGPSignatureSubpacketGenerator pGPSignatureSubpacketGenerator) {
        // Type 27 subpackets are removed first, so the flags set next are the only ones left.
        if (this.resetKeyFlags) {
            pGPSignatureSubpacketGenerator.removePacketsOfType(27);
            pGPSignatureSubpacketGenerator.setKeyFlags(false, 32);
        }
        // This removal runs even when no new time follows, so a null or non-positive
        // expirationTime leaves no type 9 subpacket.
        pGPSignatureSubpacketGenerator.removePacketsOfType(9);
        Long l = this.expirationTime;
        if (l != null && l.longValue() > 0) {
            pGPSignatureSubpacketGenerator.setKeyExpirationTime(false, l.longValue());
        }
        return pGPSignatureSubpacketGenerator;
    }
}
