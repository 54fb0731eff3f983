package app.keys3;

import java.util.Set;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.pgp.KeyMatch;
import app.pgp.KeyStatus;

/**
 * Runs KeyStatus.evaluate on data and keyBytes with the request passphrase; both variant values
 * take the same path.
 */
public final class DecryptionTaskCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final byte[] $data;
    public final ImportOptions $request;
    public final int variant;
    public Object L$0;
    public final byte[] $keyBytes;

    public DecryptionTaskCoroutine(byte[] data, byte[] keyBytes, ImportOptions request, Continuation continuation, int i) {
        super(2, continuation);
        this.variant = i;
        this.$data = data;
        this.$keyBytes = keyBytes;
        this.$request = request;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.variant) {
            case 0: {
                byte[] data = this.$data;
                byte[] keyBytes = this.$keyBytes;
                ImportOptions request = this.$request;
                DecryptionTaskCoroutine decryptionTaskCoroutine = new DecryptionTaskCoroutine(data, keyBytes, request, continuation, 0);
                decryptionTaskCoroutine.L$0 = obj;
                return decryptionTaskCoroutine;
            }
            default: {
                byte[] data = this.$data;
                byte[] keyBytes = this.$keyBytes;
                ImportOptions request = this.$request;
                DecryptionTaskCoroutine decryptionTaskCoroutine = new DecryptionTaskCoroutine(data, keyBytes, request, continuation, 1);
                decryptionTaskCoroutine.L$0 = obj;
                return decryptionTaskCoroutine;
            }
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (i) {
            case 0:
                return ((DecryptionTaskCoroutine) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((DecryptionTaskCoroutine) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.variant;
        ImportOptions request = this.$request;
        byte[] keyBytes = this.$keyBytes;
        byte[] data = this.$data;
        switch (i) {
            case 0: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
                // Every Throwable from evaluate, not just exceptions, is caught, so the coroutine
                // returns instead of failing.
                try {
                    Set states = KeyStatus.states;
                    obj = KeyStatus.evaluate(data, keyBytes, request.passphrase);
                } catch (Throwable error) {
                    obj = kotlin.ResultKt.createFailure(error);
                }
                KeyMatch keyMatch = KeyMatch.UNREADABLE;
                // A kotlin.Result.Failure value becomes KeyMatch.UNREADABLE; any other result is returned
                // unchanged.
                return obj instanceof kotlin.Result.Failure ? keyMatch : obj;
            }
            default: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
                try {
                    Set states = KeyStatus.states;
                    obj = KeyStatus.evaluate(data, keyBytes, request.passphrase);
                } catch (Throwable error) {
                    obj = kotlin.ResultKt.createFailure(error);
                }
                KeyMatch keyMatch = KeyMatch.UNREADABLE;
                return obj instanceof kotlin.Result.Failure ? keyMatch : obj;
            }
        }
    }
}
