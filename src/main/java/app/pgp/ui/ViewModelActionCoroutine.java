/*
 * A two-argument coroutine block over a CryptoViewModel whose body is chosen by the action code.
 * create makes a fresh copy bound to a new continuation. invoke builds that copy and runs
 * invokeSuspend at once with Unit, and since every body returns Unit directly, invoke always
 * returns Unit. Code 0 clears the pending request and shows a zip failure message in the decrypt
 * state. Codes 1 and 2 call reload. Any other code hands a PgpKeyCoroutine to rb.b0_2.v.
 */
package app.pgp.ui;

import com.zaldavia.android.ZaldaViaApp;
import com.zaldavia.android.R;

import app.context.ContextProvider;
import app.export.PgpKeyCoroutine;
import kotlin.Unit;

public final class ViewModelActionCoroutine extends za.i_2 implements hb.e_2 {
	public final int action;
	public final CryptoViewModel viewModel;

	public ViewModelActionCoroutine(final CryptoViewModel cryptoViewModel, final xa.c_2 continuation, final int action) {
        super(2, continuation);
		this.action = action;
		this.viewModel = cryptoViewModel;
	}

	@Override
	public final xa.c_2 create(final Object o, final xa.c_2 continuation) {
		// Codes 0 to 2 keep their value, and any other code becomes 3, which still takes the
		// default body below.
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
		final rb.z_2 scope = (rb.z_2)o;
		final xa.c_2 continuation = (xa.c_2)o2;
		switch (this.action) {
		case 0: {
			// The scope is passed to create but does not affect the copy, which depends only on
			// the view model, the continuation and the action code.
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
			final ya.a_2 suspended = ya.a_2.COROUTINE_SUSPENDED;
			t1.c_2.A(o);
			// pendingRequest is cleared before the state is rewritten.
			viewModel.pendingRequest = null;
			final ub.r0_2 inputState = viewModel.inputState;
			final DecryptUiState value = (DecryptUiState)inputState.getValue();
			final ZaldaViaApp app = ZaldaViaApp.instance;
			// The message is read from a string resource through the context from ContextProvider.
			// The two trailing masks decide which fields take the values given here; all other
			// fields keep the current decrypt state's values.
			final DecryptUiState updated = DecryptUiState.copy(value, null, null, null, null, null, null, false, false,
					ContextProvider.getContext().getString(R.string.decrypt_zip_failed), false, null, null, null, false, null,
					null, false, null, null, false, null, null, null, false, null, null, false, null, null,
					null, null, null, null, null, null, null, null, 0L, 0L, null, false, null, null, null, null,
					null, null, false, null, -385, 131071);
			inputState.m(null, updated);
			return unit;
		}
		case 1: {
			final ya.a_2 suspended = ya.a_2.COROUTINE_SUSPENDED;
			t1.c_2.A(o);
			viewModel.reload();
			return unit;
		}
		case 2: {
			final ya.a_2 suspended = ya.a_2.COROUTINE_SUSPENDED;
			t1.c_2.A(o);
			viewModel.reload();
			return unit;
		}
		default: {
			final ya.a_2 suspended = ya.a_2.COROUTINE_SUSPENDED;
			t1.c_2.A(o);
			// Builds a PgpKeyCoroutine with code 15 for this view model and passes it, together
			// with androidx.lifecycle.w0_2.j(viewModel), to rb.b0_2.v.
			rb.b0_2.v(androidx.lifecycle.w0_2.j(viewModel), null, null, new PgpKeyCoroutine(viewModel, null, 15), 3);
			return unit;
		}
		}
	}
}
