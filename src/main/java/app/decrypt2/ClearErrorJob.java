/*
 * Runs one of three small jobs against a DecryptViewModel, chosen by the variant number fixed at
 * construction. Variant 0 clears the view model's pending passphrase and stores a copied
 * DecryptState that carries the localized decrypt_zip_failed message. Variants 1 and 2 both call
 * refreshKeys on the view model. create builds a fresh job with the same view model and variant,
 * and invoke runs that fresh job's body at once.
 */
package app.decrypt2;

import com.zaldavia.android.ZaldaViaApp;
import com.zaldavia.android.R;

import app.shared.PgpHelpers;

import kotlin.Unit;

public final class ClearErrorJob extends mb.i_2 implements tb.e_2 {

	/**
	 * Selects the branch in create, invoke and invokeSuspend; any value other than 0 or 1 takes
	 * the default branch, which acts like variant 1.
	 */
	public final int variant;
	public final DecryptViewModel viewModel;

	public ClearErrorJob(DecryptViewModel viewModel, kb.c_2 continuation, int i) {
		super(2, continuation);
		this.variant = i;
		this.viewModel = viewModel;
	}

	/**
	 * Ignores obj and copies only the view model and variant into a new job bound to the given
	 * continuation, so no state carries over between runs.
	 */
	@Override
	public final kb.c_2 create(Object obj, kb.c_2 cVar) {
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

	/**
	 * Each case casts the arguments, builds a fresh job through create and runs its invokeSuspend
	 * with Unit as the input; the cases differ only by the variant that create copies.
	 */
	@Override
	public final Object invoke(Object obj, Object obj2) {
		switch (this.variant) {
			case 0:
				return ((ClearErrorJob) create(
						(dc.z_2) obj,
						(kb.c_2) obj2)).invokeSuspend(
						Unit.INSTANCE);
			case 1:
				return ((ClearErrorJob) create(
						(dc.z_2) obj,
						(kb.c_2) obj2)).invokeSuspend(
						Unit.INSTANCE);
			default:
				return ((ClearErrorJob) create(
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
				// Clears the pending passphrase before the state update, so any reader of the new
				// state no longer finds it.
				viewModel.pendingPassphrase = null;
				gc.v0_2 stateHolder = viewModel.decryptState;
				DecryptState decryptState =
						(DecryptState) stateHolder.getValue();
				ZaldaViaApp zaldaViaApp = ZaldaViaApp.instance;
				// Starts from the state just read and sets the localized decrypt_zip_failed
				// string; the other literals and the two trailing ints are passed exactly as
				// written.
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
				// Writes the copy back into the same holder it was read from on the lines above.
				stateHolder.m(null, result);
				return Unit.INSTANCE;
			case 1:
				lb.a_2 c1 = lb.a_2.COROUTINE_SUSPENDED;
				g6.d0_2.h0(object);
				// Variants 1 and 2 run the same body.
				viewModel.refreshKeys();
				return Unit.INSTANCE;
			default:
				lb.a_2 c2 = lb.a_2.COROUTINE_SUSPENDED;
				g6.d0_2.h0(object);
				viewModel.refreshKeys();
				return Unit.INSTANCE;
		}
    }
}
