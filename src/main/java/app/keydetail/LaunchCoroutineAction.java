package app.keydetail;

import app.decrypt2.KeyringSuspendLambda;

import kotlin.Unit;

/**
 * Index 0 launches KeyListLoadJob and any other index launches KeyringSuspendLambda, both in the
 * scope from androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel).
 */
public final class LaunchCoroutineAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2 {
    public final int index;

    public final KeyGenViewModel viewModel;

    public LaunchCoroutineAction(KeyGenViewModel viewModel, kotlin.coroutines.Continuation continuation, int index) {
        super(2, continuation);
        this.index = index;
        this.viewModel = viewModel;
    }

    @Override
    public kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        switch (index) {
            case 0:
                return new LaunchCoroutineAction(viewModel, continuation, 0);
            default:
                return new LaunchCoroutineAction(viewModel, continuation, 1);
        }
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        switch (index) {
            case 0:
                return ((LaunchCoroutineAction) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((LaunchCoroutineAction) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public Object invokeSuspend(Object result) {
        switch (index) {
            case 0: {
                kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                // Returns right after the launch without waiting for the job.
                app.compose.bridge.KotlinDefaults.launch(
                        androidx.lifecycle.ViewModelKt.getViewModelScope(this.viewModel),
                        null,
                        null,
                        new KeyListLoadJob(this.viewModel, null, 2),
                        3);
                return Unit.INSTANCE;
            }
            default: {
                kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                app.compose.bridge.KotlinDefaults.launch(
                        androidx.lifecycle.ViewModelKt.getViewModelScope(this.viewModel),
                        null,
                        null,
                        new KeyringSuspendLambda(this.viewModel, null, 20),
                        3);
                return Unit.INSTANCE;
            }
        }
    }
}
