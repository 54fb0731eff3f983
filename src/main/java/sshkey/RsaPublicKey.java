/*
 * SSH public key variant holding the RSA public exponent and modulus.
 */
package sshkey;

import java.math.BigInteger;

public final class RsaPublicKey extends SshPublicKey {
    public final BigInteger exponent;
    public final BigInteger modulus;

    public RsaPublicKey(BigInteger exponent, BigInteger modulus) {
        this.exponent = exponent;
        this.modulus = modulus;
    }
}
