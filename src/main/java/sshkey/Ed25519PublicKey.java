/*
 * SSH public key variant holding raw Ed25519 key bytes.
 */
package sshkey;

public final class Ed25519PublicKey extends SshPublicKey {
    public final byte[] data;

    public Ed25519PublicKey(byte[] data) {
        this.data = data;
    }
}
