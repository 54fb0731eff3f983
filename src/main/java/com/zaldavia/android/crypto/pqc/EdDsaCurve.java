/*
 * Lists the two EdDSA curves with their fixed sizes in bytes and a three-byte tail array, all
 * exposed through getters.
 */
package com.zaldavia.android.crypto.pqc;

import kotlin.enums.EnumEntries;
import app.ui.util.AppHelpers;

public enum EdDsaCurve {
    /**
     * Sizes in bytes are public key, secret key and signature; a signature is twice the public key
     * length, 64 for Ed25519 and 114 for Ed448.
     */
    ED25519(32, 32, 64, new byte[]{43, 101, 112}),
    ED448(57, 57, 114, new byte[]{43, 101, 113});

    private static final EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final int pubLen;
    private final int secretLen;
    private final int sigLen;
    private final byte[] oidTail;

    EdDsaCurve(int pubLen, int secretLen, int sigLen, byte[] oidTail) {
        this.pubLen = pubLen;
        this.secretLen = secretLen;
        this.sigLen = sigLen;
        this.oidTail = oidTail;
    }

    public static EnumEntries getEntries() {
        return entries;
    }

    public final byte[] getOidTail() {
        return this.oidTail;
    }

    public final int getPubLen() {
        return this.pubLen;
    }

    public final int getSecretLen() {
        return this.secretLen;
    }

    public final int getSigLen() {
        return this.sigLen;
    }
}
