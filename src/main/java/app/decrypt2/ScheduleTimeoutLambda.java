/*
 * Stores the arguments of a BatchUi.BatchDialog call and repeats that call with them whenever
 * Compose invokes it with a Composer.
 */
package app.decrypt2;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScheduleTimeoutLambda implements Function2 {
	public final FileBatchState screen;
	/**
	 * timeoutMs and delayMs go to BatchDialog as its second and third arguments, in that order;
	 * swapping them at construction swaps them in the dialog.
	 */
	public final long timeoutMs;
	public final long delayMs;
	public final Function1 onSuccess;
	public final Function0 onCancel;
	public final Function1 onError;
	public final Function0 onDone;
	public final Function0 onRetry;

	public ScheduleTimeoutLambda(FileBatchState fileBatchState, long j, long j2, Function1 function1, Function0 actionCallback, Function1 function12, Function0 actionCallback2, Function0 actionCallback3, int i) {
		this.screen = fileBatchState;
		this.timeoutMs = j;
		this.delayMs = j2;
		this.onSuccess = function1;
		this.onCancel = actionCallback;
		this.onError = function12;
		this.onDone = actionCallback2;
		this.onRetry = actionCallback3;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		Composer composer = (Composer) obj;
		((Integer) obj2).getClass();
		// The Integer argument is only type-checked; the flags passed are always a2.d_2.a0(1).
		int iAdjustFlags = a2.d_2.a0(1);
		BatchUi.BatchDialog(this.screen, this.timeoutMs, this.delayMs, this.onSuccess, this.onCancel, this.onError, this.onDone, this.onRetry, composer, iAdjustFlags);
		return Unit.INSTANCE;
	}
}
