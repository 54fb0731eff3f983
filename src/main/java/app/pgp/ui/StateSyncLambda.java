/*
 * Runs as a coroutine body that copies a save state into a text holder: success writes
 * successText, failure writes failureText and pending writes pendingText. A null state or a
 * TimestampValue leaves the holder as it was, and any other SaveState type throws. create copies
 * the captured values into a fresh instance with the same classId, and invoke runs that copy to
 * completion at once. All three classId values choose among the same three texts.
 */
package app.pgp.ui;

import app.adapter.MutableState;
import app.batch.FailedResult2;
import app.batch.PendingResult;
import app.batch.SaveState;
import app.batch.SuccessResult;
import app.batch.TimestampValue;
import app.sharetarget.ShareTargetScreensKt;
import hb.Function2;
import rb.CoroutineScope;
import app.cards.ui.ResultUtils;
import xa.Continuation;
import ya.CoroutineSingletons;
import za.SuspendLambda;

import kotlin.Unit;

public final class StateSyncLambda extends SuspendLambda implements Function2 {
    /**
     * Passed through create so the copy takes the same branch; 0, 1 and any other value each have
     * their own branch.
     */
    public final int classId;
    /**
     * Captured at construction, so a newer save state needs a new instance of this lambda.
     */
    public final SaveState saveState;
    public final String successText;
    public final String failureText;
    public final String pendingText;
    /**
     * Receives one of the three texts; it is written only for a success, failure or pending
     * result.
     */
    public final MutableState target;

    public StateSyncLambda(SaveState saveState, String successText, String failureText, String pendingText, MutableState target,
            Continuation completion, int classId) {
        super(2, completion);
        this.classId = classId;
        this.saveState = saveState;
        this.successText = successText;
        this.failureText = failureText;
        this.pendingText = pendingText;
        this.target = target;
    }

    /**
     * The scope argument is not kept; only the completion and the captured values go into the
     * copy.
     */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        switch (classId) {
            case 0:
                {
                    MutableState target = this.target;
                    return new StateSyncLambda(saveState, successText, failureText, pendingText, target, completion, 0);
                }
            case 1:
                {
                    MutableState target = this.target;
                    return new StateSyncLambda(saveState, successText, failureText, pendingText, target, completion, 1);
                }
            default:
                {
                    MutableState target = this.target;
                    return new StateSyncLambda(saveState, successText, failureText, pendingText, target, completion, 2);
                }
        }
    }

    /**
     * Runs the fresh copy synchronously and returns Unit whatever the body returned. The body has
     * no suspension point, so nothing is left pending.
     */
    @Override
    public final Object invoke(Object value, Object completion) {
        int classId = this.classId;
        CoroutineScope scope = (CoroutineScope) value;
        Continuation continuation = (Continuation) completion;
        switch (classId) {
            case 0:
                {
                    StateSyncLambda lambda = (StateSyncLambda) create(scope, continuation);
                    Unit unit = Unit.INSTANCE;
                    lambda.invokeSuspend(unit);
                    return unit;
                }
            case 1:
                {
                    StateSyncLambda lambda = (StateSyncLambda) create(scope, continuation);
                    Unit unit = Unit.INSTANCE;
                    lambda.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    StateSyncLambda lambda = (StateSyncLambda) create(scope, continuation);
                    Unit unit = Unit.INSTANCE;
                    lambda.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int classId = this.classId;
        Unit unit = Unit.INSTANCE;
        String pendingText = this.pendingText;
        String failureText = this.failureText;
        String successText = this.successText;
        SaveState saveState = this.saveState;
        MutableState target = this.target;
        switch (classId) {
            case 0:
                {
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    // A failure carried in result is rethrown before the state is examined.
                    ResultUtils.throwOnFailure(result);
                    // The checks run in order, so a FailedResult2 sets failureText and the holder
                    // keeps it until another run writes a different text.
                    if (saveState instanceof SuccessResult) {
                        target.setValue(successText);
                    } else if (saveState instanceof FailedResult2) {
                        target.setValue(failureText);
                    } else if (saveState instanceof PendingResult) {
                        target.setValue(pendingText);
                    } else if (!(saveState instanceof TimestampValue) && saveState != null) {
                        // Only types other than null and TimestampValue reach this throw, so a new
                        // SaveState subtype must be handled here and in the other two branches.
                        throw new c6.c_2(0);
                    }
                    return unit;
                }
            case 1:
                {
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultUtils.throwOnFailure(result);
                    if (saveState instanceof SuccessResult) {
                        target.setValue(successText);
                    } else if (saveState instanceof FailedResult2) {
                        target.setValue(failureText);
                    } else if (saveState instanceof PendingResult) {
                        target.setValue(pendingText);
                    } else if (!(saveState instanceof TimestampValue) && saveState != null) {
                        throw new c6.c_2(0);
                    }
                    return unit;
                }
            default:
                {
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultUtils.throwOnFailure(result);
                    if (saveState instanceof SuccessResult) {
                        // This branch reads LocalKeyStore before each write but sets the same
                        // three texts as the other branches.
                        a2.a0_2 keyStore = ShareTargetScreensKt.LocalKeyStore;
                        target.setValue(successText);
                    } else if (saveState instanceof FailedResult2) {
                        a2.a0_2 keyStore = ShareTargetScreensKt.LocalKeyStore;
                        target.setValue(failureText);
                    } else if (saveState instanceof PendingResult) {
                        a2.a0_2 keyStore = ShareTargetScreensKt.LocalKeyStore;
                        target.setValue(pendingText);
                    } else if (!(saveState instanceof TimestampValue) && saveState != null) {
                        throw new c6.c_2(0);
                    }
                    return unit;
                }
        }
    }
}
