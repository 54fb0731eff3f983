/*
 * Suspend lambda that asks the exchange view model's api to look up the stored PGPKeyEntity. Index
 * 0 looks it up by fingerprint alone; any other index looks it up by fingerprint plus user id.
 * invoke first builds a fresh copy bound to the caller's continuation through create, then runs
 * invokeSuspend on that copy with Unit. No value is shared between copies beyond the view model
 * and the key entity.
 */
package app.exchange;

import com.zaldavia.android.data.PGPKeyEntity;

import core.Continuation;

import coroutines.CoroutineScope;

import functional.Function2;

import internal.SuspendLambda;

import intrinsics.CoroutineSingletons;

import kotlin.Unit;

import app.cards.ui.ResultUtils;

public final class LookupKeyCoroutine extends SuspendLambda implements Function2 {
    public final int index;
    public final PGPKeyEntity key;
    public final ExchangeViewModel repository;

    public LookupKeyCoroutine(ExchangeViewModel exchangeViewModel, PGPKeyEntity pGPKeyEntity, Continuation continuation, int i) {
        // The arity 2 passed to the base matches invoke, which takes a CoroutineScope and a
        // Continuation.
        super(2, continuation);
        this.index = i;
        this.repository = exchangeViewModel;
        this.key = pGPKeyEntity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.index) {
            case 0:
                return new LookupKeyCoroutine(this.repository, this.key, continuation, 0);
            default:
                return new LookupKeyCoroutine(this.repository, this.key, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.index) {
            case 0:
                // The copy is cast back to LookupKeyCoroutine so its own invokeSuspend runs
                // against the new continuation rather than this instance's.
                return ((LookupKeyCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((LookupKeyCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.index) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // The resumed value goes through ResultUtils.throwOnFailure before any lookup is
                // made, so the api call only runs after this check returns.
                ResultUtils.throwOnFailure(obj);
                ExchangeViewModel exchangeViewModel = this.repository;
                // The api result is returned directly as the coroutine's result, so this body has
                // no suspension point and finishes in one step.
                return exchangeViewModel.api.lookupKey(this.key.getFingerprint());
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                ExchangeViewModel exchangeViewModel2 = this.repository;
                // This branch also passes getUserID, so it needs both the fingerprint and the user
                // id from the same entity.
                return exchangeViewModel2.api.lookupKeyWithUserId(this.key.getFingerprint(), this.key.getUserID());
        }
    }
}
