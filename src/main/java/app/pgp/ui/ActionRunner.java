/*
 * Runs one CryptoViewModel action chosen by the integer code fixed at construction, and returns
 * Unit on every path that does not throw. Most codes forward to a single view-model method. Codes
 * 0 and 14 first clear cached files for the decrypt or encrypt flow, then replace selected fields
 * of the matching state holder. Code 19 resets encrypt fields and then restarts work for the
 * current mode.
 */
package app.pgp.ui;

import android.content.Context;

import com.zaldavia.android.ZaldaViaApp;

import java.io.File;

import app.context.ContextProvider;
import lc.SignUiKt;
import kotlin.Unit;

public final class ActionRunner implements hb.a_2 {
	public final int action;
	public final CryptoViewModel viewModel;

	public ActionRunner(final CryptoViewModel viewModel, final int action) {
		this.action = action;
        this.viewModel = viewModel;
	}

	@Override
	public final Object invoke() {
		final Unit unit = Unit.INSTANCE;
		// Several codes share behavior: 2 and 5 call resetState, 3 and 9 call cancelOperation, and
		// 8 and 10 call clearState. Codes 6 and 15 pick the recipients tab, and 7 and 16 pick the
		// password tab.
		switch (this.action) {
		case 0: {
			final CryptoViewModel model = this.viewModel;
			final ZaldaViaApp app = ZaldaViaApp.instance;
			// The "decrypt" scratch folder and the export cache are cleared before the decrypt
			// state is rewritten, each with the context from ContextProvider.
			SignUiKt.clearScratchDir(ContextProvider.getContext(), "decrypt");
			SignUiKt.clearExportCache(ContextProvider.getContext());
			final ub.r0_2 inputState = model.inputState;
			// Only the fields that the two trailing masks select take the values passed here;
			// every other field keeps its value from the current state. Moving or adding an
			// argument means the masks must change with it.
			inputState.m(null, DecryptUiState.copy((DecryptUiState)inputState.getValue(), null, null, null, null, null, null, false, false, null, false, null, null, null, false, null, null, false, null, null, false, null, null, null, false, null, null, false, null, null, null, null, null, null, null, null, null, null, 0L, 0L, null, false, null, null, null, null, null, null, false, null, 1073159935, 131040));
			return unit;
		}
		case 1: {
			this.viewModel.clearDecryptText();
			return unit;
		}
		case 2: {
			this.viewModel.resetState();
			return unit;
		}
		case 3: {
			this.viewModel.cancelOperation();
			return unit;
		}
		case 4: {
			this.viewModel.updateHint(null);
			return unit;
		}
		case 5: {
			this.viewModel.resetState();
			return unit;
		}
		case 6: {
			this.viewModel.setSigningMode(DialogTab.RECIPIENTS);
			return unit;
		}
		case 7: {
			this.viewModel.setSigningMode(DialogTab.PASSWORD);
			return unit;
		}
		case 8: {
			this.viewModel.clearState();
			return unit;
		}
		case 9: {
			this.viewModel.cancelOperation();
			return unit;
		}
		case 10: {
			this.viewModel.clearState();
			return unit;
		}
		case 11: {
			// Codes 11 and 12 differ only in the flag given to dispatchSavedResult.
			this.viewModel.dispatchSavedResult(true);
			return unit;
		}
		case 12: {
			this.viewModel.dispatchSavedResult(false);
			return unit;
		}
		case 13: {
			this.viewModel.clearResults();
			return unit;
		}
		case 14: {
			final CryptoViewModel model2 = this.viewModel;
			final ZaldaViaApp app = ZaldaViaApp.instance;
			final Context context = ContextProvider.getContext();
			final String s = "encrypt";
			try {
				final String s2 = "scratch";
				// The path is cacheDir/scratch/encrypt, and it is passed to eb.j_2.N0 only when it
				// exists. Any Throwable from this block goes to t1.c_2.k, and the state update
				// below still runs.
				final File file = new File(new File(context.getCacheDir(), s2), s);
				if (file.exists()) {
					eb.j_2.N0(file);
				}
			}
			catch (final Throwable t) {
				t1.c_2.k(t);
			}
			final ub.r0_2 uiState = model2.uiState;
			// Same mask-based copy as code 0, here applied to the encrypt state.
			uiState.m(null, EncryptUiState.copy((EncryptUiState)uiState.getValue(), null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, false, false, null, null, null, false, null, null, null, null, null, null, 0L, 0L, false, false, false, null, null, false, null, false, false, false, false, null, null, null, null, false, null, null, null, null, null, null, false, null, false, null, null, false, -528613377, 134217727));
			return unit;
		}
		case 15: {
			this.viewModel.setSigningMode(DialogTab.RECIPIENTS);
			return unit;
		}
		case 16: {
			this.viewModel.setSigningMode(DialogTab.PASSWORD);
			return unit;
		}
		case 17: {
			// Codes 17 and 18 switch sign-only mode on and off.
			this.viewModel.setSignOnly(true);
			return unit;
		}
		case 18: {
			this.viewModel.setSignOnly(false);
			return unit;
		}
		case 19: {
			final CryptoViewModel model3 = this.viewModel;
			final ub.r0_2 uiState2 = model3.uiState;
			// The mask-selected encrypt fields are rewritten first, so the mode check below reads
			// the updated state.
			uiState2.m(null, EncryptUiState.copy((EncryptUiState)uiState2.getValue(), null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, false, false, null, null, "", false, null, null, null, null, null, null, 0L, 0L, false, false, false, null, null, false, null, false, false, false, false, null, null, null, null, false, null, null, null, null, null, null, false, null, false, null, null, false, -6438913, 134217727));
			// Restart the operation for the current mode; modes 1, 3 and 4 do nothing here.
			switch (((EncryptUiState)uiState2.getValue()).mode.ordinal()) {
			case 0: {
				model3.startEncrypt(null);
				return unit;
			}
			case 1: {
				return unit;
			}
			case 2: {
				model3.encryptFile(null);
				return unit;
			}
			case 3:
			case 4: {
				return unit;
			}
			case 5: {
				model3.startEncryptBatch(null);
				return unit;
			}
			default: {
				// An ordinal above 5 throws c6.c_2(0) instead of returning.
				throw new c6.c_2(0);
			}
			}
		}
		default: {
			// Any code not listed above, negative codes included, calls performAction.
			this.viewModel.performAction();
			return unit;
		}
		}
	}
}
