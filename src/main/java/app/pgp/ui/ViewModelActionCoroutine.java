package app.pgp.ui;

import com.zaldavia.android.ZaldaViaApp;
import com.zaldavia.android.R;

import app.context.ContextProvider;
import app.export.PgpKeyCoroutine;
import kotlin.Unit;

/**
 * One coroutine class serves four view-model actions, picked by action. 0 reports a failed zip
 * decrypt, 1 and 2 reload, and any other value hands a PgpKeyCoroutine to rb.b0_2.v.
 */
public final class ViewModelActionCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
	public final int action;
	public final CryptoViewModel viewModel;

	public ViewModelActionCoroutine(final CryptoViewModel cryptoViewModel, final kotlin.coroutines.Continuation continuation, final int action) {
        super(2, continuation);
		this.action = action;
		this.viewModel = cryptoViewModel;
	}

	@Override
	public final kotlin.coroutines.Continuation create(final Object o, final kotlin.coroutines.Continuation continuation) {
		// A copy keeps its action. Every value outside 0 to 2 maps to 3, which invokeSuspend
		// handles in its default branch.
		switch (this.action) {
		case 0: {
			return new ViewModelActionCoroutine(this.viewModel, continuation, 0);
		}
		case 1: {
			return new ViewModelActionCoroutine(this.viewModel, continuation, 1);
		}
		case 2: {
			return new ViewModelActionCoroutine(this.viewModel, continuation, 2);
		}
		default: {
			return new ViewModelActionCoroutine(this.viewModel, continuation, 3);
		}
		}
	}

	@Override
	public final Object invoke(final Object o, final Object o2) {
		final kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope)o;
		final kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation)o2;
		// Each branch builds a fresh instance and runs it at once. Its result is ignored and Unit
		// is always returned.
		switch (this.action) {
		case 0: {
			final ViewModelActionCoroutine create = (ViewModelActionCoroutine)this.create(scope, continuation);
			final Unit unit = Unit.INSTANCE;
			create.invokeSuspend(unit);
			return unit;
		}
		case 1: {
			final ViewModelActionCoroutine create = (ViewModelActionCoroutine)this.create(scope, continuation);
			final Unit unit = Unit.INSTANCE;
			create.invokeSuspend(unit);
			return unit;
		}
		case 2: {
			final ViewModelActionCoroutine create = (ViewModelActionCoroutine)this.create(scope, continuation);
			final Unit unit = Unit.INSTANCE;
			create.invokeSuspend(unit);
			return unit;
		}
		default: {
			final ViewModelActionCoroutine create = (ViewModelActionCoroutine)this.create(scope, continuation);
			final Unit unit = Unit.INSTANCE;
			create.invokeSuspend(unit);
			return unit;
		}
		}
	}

	@Override
	public final Object invokeSuspend(final Object o) {
		final Unit unit = Unit.INSTANCE;
		final CryptoViewModel viewModel = this.viewModel;
		switch (this.action) {
		case 0: {
			final kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
			kotlin.ResultKt.throwOnFailure(o);
			// Clears pendingRequest before the error state is published.
			viewModel.pendingRequest = null;
			final kotlinx.coroutines.flow.MutableStateFlow inputState = viewModel.inputState;
			final DecryptUiState value = (DecryptUiState)inputState.getValue();
			final ZaldaViaApp app = ZaldaViaApp.instance;
			// Copies the current decrypt state with the decrypt_zip_failed string put into it.
			final DecryptUiState updated = DecryptUiState.copy(value, null, null, null, null, null, null, false, false,
					ContextProvider.getContext().getString(R.string.decrypt_zip_failed), false, null, null, null, false, null,
					null, false, null, null, false, null, null, null, false, null, null, false, null, null,
					null, null, null, null, null, null, null, null, 0L, 0L, null, false, null, null, null, null,
					null, null, false, null, -385, 131071);
			inputState.setValue(updated);
			return unit;
		}
		case 1: {
			final kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
			kotlin.ResultKt.throwOnFailure(o);
			viewModel.reload();
			return unit;
		}
		case 2: {
			final kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
			kotlin.ResultKt.throwOnFailure(o);
			viewModel.reload();
			return unit;
		}
		default: {
			final kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
			kotlin.ResultKt.throwOnFailure(o);
			// Any action other than 0 to 2 lands here. The 15 is the action given to the new
			// PgpKeyCoroutine.
			app.compose.bridge.KotlinDefaults.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), null, null, new PgpKeyCoroutine(viewModel, null, 15), 3);
			return unit;
		}
		}
	}
}
