/*
 * Coroutine body that writes the outcome of a PinSetupTask into a state holder. invoke copies
 * itself through create with the same task, fallback message, state and variant, runs
 * invokeSuspend with Unit and returns Unit. Variant 0 writes EmptyState or MessageState values and
 * variant 1 writes the EmptyStatus or MessageStatus equivalents. Both variants branch on the task
 * type in the same way.
 */
package app.pgp.ui;

import app.batch.Failed;
import app.batch.FailedWithMessage;
import app.batch.Idle;
import app.batch.PinSetupTask;
import app.batch.Success;
import app.errors.UnreachableException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.cards.ui.ResultUtils;

public final class UpdateStateSuspend extends SuspendLambda implements Function2 {
    public final int variant;
    public final PinSetupTask task;
    public final String message;
    public final a2.c1_2 state;

    /**
     * The message is used only for a Failed task that is not a FailedWithMessage.
     */
    public UpdateStateSuspend(PinSetupTask task, String message, a2.c1_2 state, Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.task = task;
        this.message = message;
        this.state = state;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.variant) {
            case 0: {
                a2.c1_2 state = this.state;
                return new UpdateStateSuspend(this.task, this.message, state, continuation, 0);
            }
            default: {
                a2.c1_2 state = this.state;
                return new UpdateStateSuspend(this.task, this.message, state, continuation, 1);
            }
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Whatever invokeSuspend returns is discarded, and the caller always receives Unit.
        int variant = this.variant;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (variant) {
            case 0: {
                UpdateStateSuspend updateStateSuspend = (UpdateStateSuspend) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                updateStateSuspend.invokeSuspend(unit);
                return unit;
            }
            default: {
                UpdateStateSuspend updateStateSuspend = (UpdateStateSuspend) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                updateStateSuspend.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        String message = this.message;
        PinSetupTask task = this.task;
        a2.c1_2 state = this.state;
        switch (variant) {
            case 0: {
                ResultUtils.throwOnFailure(obj);
                // Success clears the state to the EMPTY singleton, FailedWithMessage shows the
                // task's own message, and plain Failed falls back to the message captured at
                // construction.
                if (task instanceof Success) {
                    state.setValue(EmptyState.EMPTY);
                } else if (task instanceof FailedWithMessage) {
                    state.setValue(new MessageState(((FailedWithMessage) task).message));
                } else if (task instanceof Failed) {
                    state.setValue(new MessageState(message));
                } else if (!(task instanceof Idle) && task != null) {
                    throw new UnreachableException(0);
                }
                return unit;
            }
            default: {
                ResultUtils.throwOnFailure(obj);
                // The rules are the same as in variant 0, but with the EmptyStatus and
                // MessageStatus types.
                if (task instanceof Success) {
                    state.setValue(EmptyStatus.EMPTY);
                } else if (task instanceof FailedWithMessage) {
                    state.setValue(new MessageStatus(((FailedWithMessage) task).message));
                } else if (task instanceof Failed) {
                    state.setValue(new MessageStatus(message));
                } else if (!(task instanceof Idle) && task != null) {
                    throw new UnreachableException(0);
                }
                return unit;
            }
        }
    }
}
