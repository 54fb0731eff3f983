/*
 * Maps a TaskResult to a value in a shared state, in one of two forms chosen by variant. Variant 0
 * writes DecryptingState or ErrorState, and any other variant writes ResultIdle or ErrorResult.
 * DoneWritten gives the success value, FailedResult an error with its own message, and
 * CancelledResult an error with cancelMessage. RunningProgress and null leave the state unchanged,
 * and any other result type throws c6.c_2. create copies all fields into a fresh job, and invoke
 * runs that job at once.
 */
package app.decrypt2;

import kotlin.Unit;

import progress.CancelledResult;
import app.batchsave.DoneWritten;
import app.batchsave.FailedResult;
import app.batchsave.RunningProgress;
import progress.TaskResult;

public final class StateUpdateJob extends mb.i_2 implements tb.e_2 {

	public final int variant;
	/**
	 * May be null, which the body treats like RunningProgress.
	 */
	public final TaskResult result;
	/**
	 * Read only when the result is a CancelledResult.
	 */
	public final String cancelMessage;
	public final a2.c1_2 state;

	public StateUpdateJob(TaskResult taskResult, String str, a2.c1_2 mutableState, kb.c_2 continuation, int i) {
		super(2, continuation);
		this.variant = i;
		this.result = taskResult;
		this.cancelMessage = str;
		this.state = mutableState;
	}

	@Override
	public final kb.c_2 create(Object obj, kb.c_2 cVar) {
		switch (this.variant) {
			case 0: {
				a2.c1_2 mutableState = this.state;
				return new StateUpdateJob(
						this.result,
						this.cancelMessage,
						mutableState,
						cVar,
						0);
			}
			default: {
				a2.c1_2 mutableState = this.state;
				return new StateUpdateJob(
						this.result,
						this.cancelMessage,
						mutableState,
						cVar,
						1);
			}
		}
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		switch (this.variant) {
			case 0:
				return ((StateUpdateJob) create(
						(dc.z_2) obj,
						(kb.c_2) obj2)).invokeSuspend(
						Unit.INSTANCE);
			default:
				return ((StateUpdateJob) create(
						(dc.z_2) obj,
						(kb.c_2) obj2)).invokeSuspend(
						Unit.INSTANCE);

        }
    }

	@Override
	public final Object invokeSuspend(Object object) {
		switch (variant) {
			case 0:
				lb.a_2 c = lb.a_2.COROUTINE_SUSPENDED;
				g6.d0_2.h0(object);
				// The checks run in a fixed order and the first match returns, so a subtype
				// matching two checks gets the earlier one.
				if (result instanceof DoneWritten) {
					state.setValue(DecryptingState.INSTANCE);
					return Unit.INSTANCE;
				}
				if (result instanceof FailedResult) {
					state.setValue(new ErrorState(((FailedResult) result).message));
					return Unit.INSTANCE;
				}
				if (result instanceof CancelledResult) {
					state.setValue(new ErrorState(cancelMessage));
					return Unit.INSTANCE;
				}
				// A result still in progress leaves the state untouched, so an earlier value stays
				// visible.
				if (result instanceof RunningProgress) {
					return Unit.INSTANCE;
				}
				if (result == null) {
					return Unit.INSTANCE;
				}
				// Reached only by a non-null result of a type not listed above.
				throw new c6.c_2(0);
			// Mirrors variant 0 step for step, but writes ResultIdle and ErrorResult instead of
			// DecryptingState and ErrorState.
			default:
				lb.a_2 c1 = lb.a_2.COROUTINE_SUSPENDED;
				g6.d0_2.h0(object);
				if (result instanceof DoneWritten) {
					state.setValue(ResultIdle.INSTANCE);
					return Unit.INSTANCE;
				}
				if (result instanceof FailedResult) {
					state.setValue(new ErrorResult(((FailedResult) result).message));
					return Unit.INSTANCE;
				}
				if (result instanceof CancelledResult) {
					state.setValue(new ErrorResult(cancelMessage));
					return Unit.INSTANCE;
				}
				if (result instanceof RunningProgress) {
					return Unit.INSTANCE;
				}
				if (result == null) {
					return Unit.INSTANCE;
				}
				throw new c6.c_2(0);
		}
    }
}
