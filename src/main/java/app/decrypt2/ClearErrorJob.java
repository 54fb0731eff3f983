package app.decrypt2;

import com.zaldavia.android.ZaldaViaApp;
import com.zaldavia.android.R;

import app.shared.PgpHelpers;

import kotlin.Unit;

/**
 * Variant 0 drops the pending passphrase and puts the zip-failure message into the decrypt state.
 * Variants 1 and 2 behave the same: they only refresh keys.
 */
public final class ClearErrorJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2 {

	public final int variant;
	public final DecryptViewModel viewModel;

	public ClearErrorJob(DecryptViewModel viewModel, kotlin.coroutines.Continuation continuation, int i) {
		super(2, continuation);
		this.variant = i;
		this.viewModel = viewModel;
	}

	@Override
	public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation cVar) {
		switch (this.variant) {
			case 0:
				return new ClearErrorJob(
						this.viewModel,
						cVar,
						0);
			case 1:
				return new ClearErrorJob(this.viewModel, cVar, 1);
			default:
				return new ClearErrorJob(this.viewModel, cVar, 2);
		}
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		switch (this.variant) {
			case 0:
				return ((ClearErrorJob) create(
						(kotlinx.coroutines.CoroutineScope) obj,
						(kotlin.coroutines.Continuation) obj2)).invokeSuspend(
						Unit.INSTANCE);
			case 1:
				return ((ClearErrorJob) create(
						(kotlinx.coroutines.CoroutineScope) obj,
						(kotlin.coroutines.Continuation) obj2)).invokeSuspend(
						Unit.INSTANCE);
			default:
				return ((ClearErrorJob) create(
						(kotlinx.coroutines.CoroutineScope) obj,
						(kotlin.coroutines.Continuation) obj2)).invokeSuspend(
						Unit.INSTANCE);
		}
	}

	@Override
	public final Object invokeSuspend(Object object) {
		switch (variant) {
			case 0:
				Object c = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
				kotlin.ResultKt.throwOnFailure(object);
				viewModel.pendingPassphrase = null;
				kotlinx.coroutines.flow.MutableStateFlow stateHolder = viewModel.decryptState;
				DecryptState decryptState =
						(DecryptState) stateHolder.getValue();
				ZaldaViaApp zaldaViaApp = ZaldaViaApp.instance;
				// Starts from the current state value. The only argument here that carries text is
				// the localized zip-failure message.
				DecryptState result = DecryptState.copy(
						decryptState,
						null,
						null,
						null,
						null,
						null,
						null,
						false,
						false,
						PgpHelpers.getInstance().getString(R.string.decrypt_zip_failed),
						false,
						null,
						null,
						null,
						false,
						null,
						null,
						false,
						null,
						null,
						false,
						null,
						null,
						null,
						false,
						null,
						null,
						false,
						null,
						null,
						null,
						null,
						null,
						null,
						null,
						null,
						null,
						0L,
						0L,
						null,
						false,
						null,
						null,
						null,
						null,
						null,
						null,
						false,
						-385,
						32767);
				stateHolder.m(null, result);
				return Unit.INSTANCE;
			case 1:
				Object c1 = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
				kotlin.ResultKt.throwOnFailure(object);
				viewModel.refreshKeys();
				return Unit.INSTANCE;
			default:
				Object c2 = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
				kotlin.ResultKt.throwOnFailure(object);
				viewModel.refreshKeys();
				return Unit.INSTANCE;
		}
    }
}
