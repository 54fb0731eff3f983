/*
 * Adapts signature checking to a three-argument callback, closing over the key bytes and a mode
 * that picks between two verifier routines in CompositeSignerGate.
 */
package com.zaldavia.android.crypto.pqc;

import functional.Callback3;

public final class CompositeSignCheck implements Callback3 {
    public final int mode;
    public final byte[] keyBytes;

    public CompositeSignCheck(byte[] keyBytes, int mode) {
        this.mode = mode;
        this.keyBytes = keyBytes;
    }

    /**
     * Arguments arrive untyped in the order suite, data, parsed packet, and are cast before use;
     * mode 0 calls verify, any other mode calls verifyAlternate, and the boolean result is boxed.
     */
    @Override
    public final Object invoke(Object suiteArg, Object dataArg, Object parsedArg) {
        boolean verified;
        int mode = this.mode;
        byte[] key = this.keyBytes;
        CompositeSignSuite compositeSignSuite = (CompositeSignSuite) suiteArg;
        byte[] data = (byte[]) dataArg;
        CompositeSigPacket.Parsed parsed = (CompositeSigPacket.Parsed) parsedArg;
        switch (mode) {
            case 0:
                verified = CompositeSignerGate.verify(key, compositeSignSuite, data, parsed);
                break;
            default:
                verified = CompositeSignerGate.verifyAlternate(key, compositeSignSuite, data, parsed);
                break;
        }
        return Boolean.valueOf(verified);
    }
}
