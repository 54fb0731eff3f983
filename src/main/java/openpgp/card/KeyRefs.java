package openpgp.card;

import kotlin.collections.ArraysKt;

/**
 * Two byte strings, each a one-byte prefix followed by an OID from {@link OpenPgpCardUtil}.
 */
public abstract class KeyRefs {
    /**
     * Each value is its prefix byte followed by the OID bytes, one byte longer than the OID.
     */
    public static final byte[] userPinRef = ArraysKt.plus(new byte[] {22}, OpenPgpCardUtil.oidEdDsa);

    public static final byte[] adminPinRef = ArraysKt.plus(new byte[] {18}, OpenPgpCardUtil.oidCurve25519);
}
