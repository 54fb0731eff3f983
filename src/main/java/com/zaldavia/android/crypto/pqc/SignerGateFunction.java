/*
 * Adapts CompositeSignerGate verification to a three-argument function, with key and kind fixed at
 * construction. Kind 0 selects primary verification and every other kind selects secondary.
 */
package com.zaldavia.android.crypto.pqc;

import functions.Function3;

public final class SignerGateFunction implements Function3 {

    public final int kind;
    public final byte[] key;

    public SignerGateFunction(byte[] key, int kind) {
        this.kind = kind;
        this.key = key;
    }

    @Override // functions.Function3
    public final Object invoke(Object suite, Object data, Object parsed) {
        boolean verified;
        switch (this.kind) {
            case 0:
                verified = CompositeSignerGate.verifyPrimary(this.key, (CompositeSignSuite) suite, (byte[]) data, (CompositeSigPacket.Parsed) parsed);
                break;
            default:
                verified = CompositeSignerGate.verifySecondary(this.key, (CompositeSignSuite) suite, (byte[]) data, (CompositeSigPacket.Parsed) parsed);
                break;
        }
        return verified;
    }
}
