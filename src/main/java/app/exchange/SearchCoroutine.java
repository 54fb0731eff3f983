/*
 * Suspend lambda that runs KeyDetailUtils.splitPgpMessageParts on a stored query string and
 * KeyRingEntry. Its integer argument is chosen from the includeAll flag. invoke builds a fresh
 * copy bound to the caller's continuation through create, then runs invokeSuspend on that copy
 * with Unit. Both index branches do the same work, so the index only survives copying and does not
 * change the result.
 */
package app.exchange;

import core.Continuation;

import coroutines.CoroutineScope;

import functional.Function2;

import internal.SuspendLambda;

import intrinsics.CoroutineSingletons;

import app.keydetail.KeyDetailUtils;

import kotlin.Unit;

import app.scanner.KeyRingEntry;

import app.cards.ui.ResultUtils;

public final class SearchCoroutine extends SuspendLambda implements Function2 {
    public final KeyRingEntry client;
    public final boolean includeAll;
    public final int index;
    public final String query;

    public SearchCoroutine(String str, KeyRingEntry keyRingEntry, boolean z, Continuation continuation, int i) {
        // The arity 2 given to the base matches invoke's CoroutineScope and Continuation
        // arguments.
        super(2, continuation);
        this.index = i;
        this.query = str;
        this.client = keyRingEntry;
        this.includeAll = z;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Index 0 is kept as 0 and any other index becomes 1, while query, client and includeAll
        // are copied unchanged.
        switch (this.index) {
            case 0:
                boolean z = this.includeAll;
                return new SearchCoroutine(this.query, this.client, z, continuation, 0);
            default:
                boolean z2 = this.includeAll;
                return new SearchCoroutine(this.query, this.client, z2, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.index) {
            case 0:
                return ((SearchCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((SearchCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.index;
        // The integer argument defaults to 32 and is raised only when includeAll is set.
        int i2 = 32;
        boolean z = this.includeAll;
        KeyRingEntry keyRingEntry = this.client;
        String str = this.query;
        switch (i) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                // For example, includeAll true gives 512, and includeAll false keeps 32.
                if (z) {
                    i2 = 512;
                }
                // The result is returned directly, so the body completes in one step without
                // suspending.
                return KeyDetailUtils.splitPgpMessageParts(str, keyRingEntry, i2);
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                if (z) {
                    i2 = 512;
                }
                return KeyDetailUtils.splitPgpMessageParts(str, keyRingEntry, i2);
        }
    }
}
