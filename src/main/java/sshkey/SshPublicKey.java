package sshkey;

import app.compat.StringFormatter;

public abstract class SshPublicKey {
    /**
     * The SSH algorithm name depends on the subclass. An ECDSA name appends the curve name, and
     * any other subclass throws.
     */
    public final String getAlgorithmName() {
        if (this instanceof Ed25519PublicKey) {
            return "ssh-ed25519";
        } else if (this instanceof RsaPublicKey) {
            return "ssh-rsa";
        } else if (!(this instanceof EcdsaKey)) {
            throw new c6.c_2(0);
        } else {
            return StringFormatter.concat("ecdsa-sha2-", ((EcdsaKey) this).curve.name);
        }
    }
}
