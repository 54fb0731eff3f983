package sshkey;

import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.digests.SHA384Digest;
import org.bouncycastle.crypto.digests.SHA512Digest;

/**
 * An SSH ECDSA curve: its name in "ecdsa-sha2-&lt;name&gt;" and the digest its signatures use
 * (RFC 5656 6.2.1: SHA-256 for nistp256, SHA-384 for nistp384, SHA-512 for nistp521).
 */
public final class EcdsaCurve {
    public final String name;
    public final String oid;

    public EcdsaCurve(String name, String oid) {
        this.name = name;
        this.oid = oid;
    }

    public Digest createDigest() {
        switch (name) {
            case "nistp256": return new SHA256Digest();
            case "nistp384": return new SHA384Digest();
            default: return new SHA512Digest();
        }
    }
}
