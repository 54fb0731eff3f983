/*
 * A suspendable body whose work is chosen by index. On resume it passes a new job, together with a
 * value that androidx.lifecycle.v0_2.j derives from viewModel, to dc.c0_2.u. Index 0 supplies
 * KeyListLoadJob with code 2; any other index supplies KeyringSuspendLambda with code 20. invoke
 * calls create to get a fresh copy bound to the given continuation, then runs invokeSuspend on
 * that copy.
 */
package app.keydetail;

import app.decrypt2.KeyringSuspendLambda;

import kotlin.Unit;

public final class LaunchCoroutineAction extends mb.i_2 implements tb.e_2 {
    public final int index;

    public final KeyGenViewModel viewModel;

    public LaunchCoroutineAction(KeyGenViewModel viewModel, kb.c_2 continuation, int index) {
        super(2, continuation);
        this.index = index;
        this.viewModel = viewModel;
    }

    @Override
    public kb.c_2 create(Object value, kb.c_2 continuation) {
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
                // scope must be a dc.z_2 and continuation a kb.c_2; any other type fails here with
                // a ClassCastException.
                return ((LaunchCoroutineAction) create((dc.z_2) scope, (kb.c_2) continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((LaunchCoroutineAction) create((dc.z_2) scope, (kb.c_2) continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public Object invokeSuspend(Object result) {
        switch (index) {
            case 0: {
                lb.a_2 suspended = lb.a_2.COROUTINE_SUSPENDED;
                // result is passed to g6.d0_2.h0 before the job is handed on.
                g6.d0_2.h0(result);
                dc.c0_2.u(
                        androidx.lifecycle.v0_2.j(this.viewModel),
                        null,
                        null,
                        new KeyListLoadJob(this.viewModel, null, 2),
                        3);
                // Whatever dc.c0_2.u returns is discarded, and Unit.INSTANCE is returned at once.
                return Unit.INSTANCE;
            }
            default: {
                lb.a_2 suspended = lb.a_2.COROUTINE_SUSPENDED;
                g6.d0_2.h0(result);
                dc.c0_2.u(
                        androidx.lifecycle.v0_2.j(this.viewModel),
                        null,
                        null,
                        new KeyringSuspendLambda(this.viewModel, null, 20),
                        3);
                return Unit.INSTANCE;
            }
        }
    }
}
