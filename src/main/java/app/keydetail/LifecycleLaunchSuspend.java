/*
 * Suspend lambda that, when run, launches one background job for a KeyringViewModel and returns at
 * once. kind selects the job: 0 starts a KeyringLoader, and any other value starts a KeyringTask.
 * create and invoke carry kind and viewModel over, so copies behave like the original.
 */
package app.keydetail;

import continuations.Continuation;
import coroutines.BuildersKt;
import coroutines.CoroutineScope;
import functional.Function2;
import intrinsics.CoroutineSingletons;
import kotlin.Unit;
import app.cards.ui.ResultUtils;
import suspending.SuspendLambda;

public final class LifecycleLaunchSuspend extends SuspendLambda implements Function2 {
    public final int kind;
    public final KeyringViewModel viewModel;

    public LifecycleLaunchSuspend(KeyringViewModel keyringViewModel, Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.viewModel = keyringViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                return new LifecycleLaunchSuspend(this.viewModel, continuation, 0);
            default:
                return new LifecycleLaunchSuspend(this.viewModel, continuation, 1);
        }
    }

    @Override // functional.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // Both kinds build a new instance through create and run its body with Unit. The
                // receiver itself is never run, so no state is shared between calls.
                LifecycleLaunchSuspend lifecycleLaunchSuspend = (LifecycleLaunchSuspend) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                lifecycleLaunchSuspend.invokeSuspend(unit);
                return unit;
            default:
                LifecycleLaunchSuspend otherLaunchSuspend = (LifecycleLaunchSuspend) create((CoroutineScope) obj, (Continuation) obj2);
                Unit otherUnit = Unit.INSTANCE;
                otherLaunchSuspend.invokeSuspend(otherUnit);
                return otherUnit;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Unit unit = Unit.INSTANCE;
        KeyringViewModel keyringViewModel = this.viewModel;
        switch (this.kind) {
            case 0:
                // A failure result passed in is rethrown here, before any job is launched.
                ResultUtils.throwOnFailure(obj);
                // The job runs in a scope obtained from the view model, so launch returns
                // immediately and this body finishes without waiting. The loader and the task each
                // receive the view model, a null and their own fixed integer.
                BuildersKt.launch$default(androidx.lifecycle.w0_2.j(keyringViewModel), null, null, new KeyringLoader(keyringViewModel, null, 2), 3);
                return unit;
            default:
                ResultUtils.throwOnFailure(obj);
                BuildersKt.launch$default(androidx.lifecycle.w0_2.j(keyringViewModel), null, null, new KeyringTask(keyringViewModel, null, 7), 3);
                return unit;
        }
    }
}
