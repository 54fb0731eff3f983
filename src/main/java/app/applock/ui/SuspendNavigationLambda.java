/*
 * Suspend lambda that renders a QR page through QrRenderer.render, passing a page index and the
 * current count from a DecryptResultInfo. Mode 0 renders the page after index, wrapping at the end
 * of the renderer's texts list, and any other mode renders index itself. invoke builds a fresh
 * copy through create and runs its body once with Unit as the input.
 */
package app.applock.ui;

import app.adapter.DecryptResultInfo;
import app.cards.ui.ResultUtils;
import app.scanner.QrRenderer;

import coroutines.Continuation;
import coroutines.intrinsics.CoroutineSingletons;
import coroutines.jvm.SuspendLambda;
import coroutines.scope.CoroutineScope;

import functional.Function2;

import kotlin.Unit;

public final class SuspendNavigationLambda extends SuspendLambda implements Function2 {
    public final int index;
    public final int mode;
    public final QrRenderer navigator;
    public final DecryptResultInfo stateHolder;
    public final Object invokeSuspend(Object result) {
        int index = this.index;
        switch (mode) {
            case 0: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // throwOnFailure rethrows if result carries a failure, before anything is
                // rendered.
                ResultUtils.throwOnFailure(result);
                int nextIndex = index + 1;
                // Example: with index 2 and three texts, (2 + 1) % 3 = 0, so rendering returns to
                // the first page; an empty texts list makes the modulo throw ArithmeticException.
                return this.navigator.render(nextIndex % this.navigator.texts.size(), this.stateHolder.getCount());
            }
            default: {

                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(result);
                return this.navigator.render(index, this.stateHolder.getCount());
            }
        }
    }

    public SuspendNavigationLambda(QrRenderer navigator, int index, DecryptResultInfo stateHolder, Continuation completion, int mode) {
        // The arity of 2 matches the scope and continuation arguments that invoke receives.
        super(2, completion);
        this.mode = mode;
        this.navigator = navigator;
        this.index = index;
        this.stateHolder = stateHolder;
    }

    /**
     * value is not used; the copy keeps navigator, index and stateHolder and gets mode 0 or 1,
     * which behave as the original mode does.
     */
    public final Continuation create(Object value, Continuation completion) {
        DecryptResultInfo stateHolder = this.stateHolder;
        switch (mode) {
            case 0: {
                return (Continuation)(new SuspendNavigationLambda(this.navigator, this.index, stateHolder, completion, 0));
            }
            default: {
                return (Continuation) new SuspendNavigationLambda(this.navigator, this.index, stateHolder, completion, 1);
            }
        }

    }

    public final Object invoke(Object scope, Object continuation) {
        int mode = this.mode;

        Object result;
        switch (mode) {
            case 0: {
                Continuation completion = (Continuation) continuation;
                CoroutineScope coroutineScope = (CoroutineScope) scope;
                SuspendNavigationLambda lambda = (SuspendNavigationLambda) this.create(coroutineScope, completion);
                result = lambda.invokeSuspend(Unit.INSTANCE);
                break;
            }
            default: {
                Continuation completion = (Continuation) continuation;
                CoroutineScope coroutineScope = (CoroutineScope) scope;
                SuspendNavigationLambda lambda = (SuspendNavigationLambda) this.create(coroutineScope, completion);
                result = lambda.invokeSuspend(Unit.INSTANCE);
            }
        }

        return result;
    }
}
