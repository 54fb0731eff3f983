package openpgp.card;

import arrays.ByteArrays;

/**
 * Two byte strings, each a one-byte prefix followed by an OID from {@link OpenPgpCardUtil}.
 */
public abstract class KeyRefs {
    /**
     * Each value is its prefix byte followed by the OID bytes, one byte longer than the OID.
     */
    public static final byte[] userPinRef = ByteArrays.concat(new byte[] {22}, OpenPgpCardUtil.oidEdDsa);

    public static final byte[] adminPinRef = ByteArrays.concat(new byte[] {18}, OpenPgpCardUtil.oidCurve25519);
}
