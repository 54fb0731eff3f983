package app.pgp.ui;

import app.cards.ui.ResultUtils;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * A two-argument coroutine body over one byte array. Kind 0 returns extractCleartextString(data),
 * and any other kind returns parseSignatureFile(data).
 */
public final class ByteArrayLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final byte[] data;
    public final int kind;
    public final CryptoViewModel service;

    public ByteArrayLambda(CryptoViewModel cryptoViewModel, byte[] bArr, Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.service = cryptoViewModel;
        this.data = bArr;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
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
                // Each invoke builds a fresh instance through create and runs it, so one
                // ByteArrayLambda can be invoked repeatedly.
                return ((ByteArrayLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((ByteArrayLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // The resume value is checked before any parsing starts.
                ResultUtils.throwOnFailure(obj);
                return CryptoViewModel.extractCleartextString(this.data);
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                return CryptoViewModel.parseSignatureFile(this.data);
        }
    }
}
