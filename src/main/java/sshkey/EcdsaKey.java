package sshkey;

/**
 * An ECDSA SSH public key: the NIST curve it lies on and its uncompressed point.
 */
public final class EcdsaKey extends SshPublicKey {
    public final EcdsaCurve curve;
    public final byte[] point;

    public EcdsaKey(EcdsaCurve curve, byte[] point) {
        this.curve = curve;
        this.point = point;
    }
}
