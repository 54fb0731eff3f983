package app.exchange;

import com.zaldavia.android.data.PGPKeyEntity;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

/**
 * This is a coroutine body for two repository lookups. Kind 0 searches by fingerprint, and other
 * kinds search by fingerprint and user ID.
 */
public final class FingerprintLookupCoroutine extends SuspendLambda implements Function2 {
    public final int kind;
    public final DecryptScreenState service;
    public final PGPKeyEntity entity;

    public FingerprintLookupCoroutine(DecryptScreenState service, PGPKeyEntity entity, Continuation completion, int kind) {
        super(2, completion);
        this.kind = kind;
        this.service = service;
        this.entity = entity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        switch (this.kind) {
            case 0:
                return new FingerprintLookupCoroutine(this.service, this.entity, completion, 0);
            default:
                return new FingerprintLookupCoroutine(this.service, this.entity, completion, 1);
        }
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        switch (this.kind) {
            case 0:
                // Each invocation runs on a fresh instance, so nothing carries over between calls.
                return ((FingerprintLookupCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((FingerprintLookupCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.kind) {
            case 0:
                Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                // The repository result is returned directly as this body's result.
                return this.service.repository.lookupByFingerprint(this.entity.getFingerprint());
            default:
                Object suspended2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                // The user ID is read from the same entity as the fingerprint, at the moment the
                // lookup runs.
                return this.service.repository.lookupByFingerprintAndUserId(this.entity.getFingerprint(), this.entity.getUserID());
        }
    }
}
