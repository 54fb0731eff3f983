/*
 * Sealed base for SSH public keys. getAlgorithmName returns ssh-ed25519 or ssh-rsa for those
 * variants, or ecdsa-sha2- followed by the curve name for EcdsaKey; any other subtype throws
 * NoWhenBranchMatchedException.
 */
package sshkey;

import kotlin.NoWhenBranchMatchedException;

public abstract sealed class SshPublicKey permits Ed25519PublicKey, RsaPublicKey, EcdsaKey {
    public final String getAlgorithmName() {
        if (this instanceof Ed25519PublicKey) {
            return "ssh-ed25519";
        } else if (this instanceof RsaPublicKey) {
            return "ssh-rsa";
        } else if (!(this instanceof EcdsaKey)) {
            throw new NoWhenBranchMatchedException();
        } else {
            return "ecdsa-sha2-" + ((EcdsaKey) this).curve.name;
        }
    }
}
