/*
 * Acts as a coroutine body that runs one short step, chosen by kind. Kind 0 calls a callback when
 * the backup state has reached RestoreDone. Kind 1 stores non-empty bytes on a KeyFlowSteps. Kind
 * 2 passes the target to a Function1. Any other kind gives a renderer's text count to a g1_2.
 * create builds a fresh instance with the same kind, invoke creates one and runs invokeSuspend at
 * once, and invokeSuspend does the work. No branch suspends, so invoke always returns Unit.
 */
package app.backup;

import app.adapter.c1_2;
import app.adapter.g1_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.cards.ui.ResultUtils;

public final class SuspendingAction extends SuspendLambda implements Function2 {
    public final Object input;
    public final Object target;
    /**
     * kind ties input and target to their types: 0 is Function0 and c1_2, 1 is byte[] and
     * KeyFlowSteps, 2 is Function1 and EcdsaPublicKey, and any other kind is QrRenderer and g1_2.
     * A mismatch throws ClassCastException in create.
     */
    public final int kind;

    public SuspendingAction(Object input, Object target, Continuation completion, int kind) {
        // Arity 2 matches invoke, which takes a scope and a continuation.
        super(2, completion);
        this.kind = kind;
        this.input = input;
        this.target = target;
    }

    /**
     * value is ignored. Each call returns a new instance carrying the same input, target and kind.
     */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        switch (kind) {
            case 0:
                return new app.backup.SuspendingAction((Function0) input, (c1_2) target, completion, 0);
            case 1:
                return new app.backup.SuspendingAction((byte[]) input, (app.backup.KeyFlowSteps) target, completion, 1);
            case 2:
                return new app.backup.SuspendingAction((Function1) input, (app.applock.ui.EcdsaPublicKey) target, completion, 2);
            default:
                return new app.backup.SuspendingAction((app.scanner.QrRenderer) input, (g1_2) target, completion, 3);
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        CoroutineScope scope = (CoroutineScope) p1;
        Continuation completion = (Continuation) p2;
        switch (kind) {
            case 0: {
                // The result of invokeSuspend is dropped and Unit is returned. This gives the same
                // outcome because no branch of invokeSuspend returns anything but Unit.
                app.backup.SuspendingAction instance = (app.backup.SuspendingAction) this.create(scope, completion);
                Unit unit = Unit.INSTANCE;
                instance.invokeSuspend(unit);
                return unit;
            }
            case 1: {
                app.backup.SuspendingAction instance = (app.backup.SuspendingAction) this.create(scope, completion);
                Unit unit = Unit.INSTANCE;
                instance.invokeSuspend(unit);
                return unit;
            }
            case 2: {
                app.backup.SuspendingAction instance = (app.backup.SuspendingAction) this.create(scope, completion);
                Unit unit = Unit.INSTANCE;
                instance.invokeSuspend(unit);
                return unit;
            }
            default: {
                app.backup.SuspendingAction instance = (app.backup.SuspendingAction) this.create(scope, completion);
                Unit unit = Unit.INSTANCE;
                instance.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object value) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Object state = this.target;
        Object param = this.input;
        switch (kind) {
            case 0: { 
                CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Each branch first hands the resumed value to ResultUtils.throwOnFailure before
                // it touches input or target.
                ResultUtils.throwOnFailure(value);
                // The callback runs only when the current status is the RestoreDone constant,
                // compared by reference.
                if (((app.backup.BackupState) ((c1_2) state).getValue()).status == app.backup.KdfSettings.RestoreDone) {
                    ((Function0) param).invoke();
                }
                return unit;
            }
            case 1: {
                CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(value);
                byte[] bytes = (byte[]) param;
                // Skips both null and empty arrays. For a 0-length array the test (0 == 0 ? 1 : 0)
                // gives 1, which is not 0, so storeBytes is not called.
                if (bytes != null && (bytes.length == 0 ? 1 : 0) == 0) {
                    ((app.backup.KeyFlowSteps) state).storeBytes(bytes);
                }
                return unit;
            }
            case 2: {
                CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(value);
                ((Function1) param).invoke(state);
                return unit;
            }
            default: {
                CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(value);
                app.scanner.QrRenderer renderer = (app.scanner.QrRenderer) param;
                // A null renderer leaves the target untouched; otherwise f gets the size of
                // renderer.texts, so three texts pass 3.
                if (renderer != null) {
                    ((g1_2) state).f(renderer.texts.size());
                }
                return unit;
            }
        }
    }
}
