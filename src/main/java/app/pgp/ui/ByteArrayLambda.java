/*
 * Runs one of two CryptoViewModel parsers on a captured byte array, packaged as a two-argument
 * callable. invoke builds a fresh copy bound to the given continuation through create, then runs
 * invokeSuspend with Unit. The kind value picks the work: 0 runs extractCleartextString and any
 * other value runs parseSignatureFile.
 */
package app.pgp.ui;

import app.cards.ui.ResultUtils;
import hb.e_2;
import kotlin.Unit;
import rb.z_2;
import xa.c_2;
import ya.a_2;
import za.i_2;

public final class ByteArrayLambda extends i_2 implements e_2 {
    public final byte[] data;
    public final int kind;
    public final CryptoViewModel service;

    public ByteArrayLambda(CryptoViewModel cryptoViewModel, byte[] bArr, c_2 continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.service = cryptoViewModel;
        this.data = bArr;
    }

    @Override
    public final c_2 create(Object obj, c_2 continuation) {
        // Any kind other than 0 is copied as 1. For example, a kind of 3 yields a copy with kind
        // 1, which still takes the parseSignatureFile branch.
        switch (this.kind) {
            case 0:
                return new ByteArrayLambda(this.service, this.data, continuation, 0);
            default:
                return new ByteArrayLambda(this.service, this.data, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return ((ByteArrayLambda) create((z_2) obj, (c_2) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((ByteArrayLambda) create((z_2) obj, (c_2) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0:
                a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
                // The incoming value is checked first, so the parse never runs when
                // ResultUtils.throwOnFailure throws.
                ResultUtils.throwOnFailure(obj);
                return CryptoViewModel.extractCleartextString(this.data);
            default:
                a_2 coroutineSingletons2 = a_2.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                return CryptoViewModel.parseSignatureFile(this.data);
        }
    }
}
