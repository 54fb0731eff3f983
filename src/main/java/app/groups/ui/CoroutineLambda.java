package app.groups.ui;

import androidx.lifecycle.ViewModelKt;
import app.cards.ui.ResultUtils;
import app.export.KeySyncCoroutine;
import kotlin.Unit;

/**
 * A two-argument suspend block. Both kinds launch the same KeySyncCoroutine against owner.
 */
public final class CoroutineLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int kind;
    public final KeyServerViewModel owner;

    public CoroutineLambda(KeyServerViewModel owner, kotlin.coroutines.Continuation completion, int kind) {
        super(2, completion);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        switch (kind) {
            case 0:
                return new CoroutineLambda(owner, completion, 0);
            default:
                return new CoroutineLambda(owner, completion, 1);
        }
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) p1;
        // Runs the body on a fresh instance rather than this one, so state is never shared between
        // calls. It always returns Unit.
        CoroutineLambda lambda = (CoroutineLambda) create(scope, (kotlin.coroutines.Continuation) p2);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object value) {
        // Launches the work in the view model's scope.
        switch (kind) {
            case 1:
                kotlin.coroutines.intrinsics.CoroutineSingletons g1 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                // The result check comes before the launch, so the new work starts only after it
                // returns.
                ResultUtils.checkResult(value);
                app.compose.bridge.KotlinDefaults.launch(ViewModelKt.getViewModelScope(owner), null, null,
                        new KeySyncCoroutine(owner, null, 7), 3);
                break;
            default:
                kotlin.coroutines.intrinsics.CoroutineSingletons g2 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.checkResult(value);
                app.compose.bridge.KotlinDefaults.launch(ViewModelKt.getViewModelScope(owner), null, null,
                        new KeySyncCoroutine(owner, null, 7), 3);
                break;
        }
        return Unit.INSTANCE;
    }
}
