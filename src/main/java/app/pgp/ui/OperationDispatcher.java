/*
 * Draws one section of the encrypt screen, chosen by the action code, from the stored
 * EncryptUiState and CryptoViewModel. It uses the first invoke argument as the composer and
 * returns Unit. Several codes share a section: 2 and 3 both draw EncryptRecipientsSection, and 5
 * and 6 both draw encryptFileSection. Any code outside 0 to 10 draws batchOutputSection.
 */
package app.pgp.ui;

import app.ui.keys.EncryptComposables;

import kotlin.Unit;

public final class OperationDispatcher implements hb.e_2 {
	public final int action;
	public final EncryptUiState state;
	public final CryptoViewModel viewModel;

	public OperationDispatcher(final EncryptUiState state, final CryptoViewModel viewModel, final int n, final int action) {
		this.action = action;
        this.state = state;
        this.viewModel = viewModel;
	}

	@Override
	public final Object invoke(final Object o, final Object o2) {
		final a2.p_2 composer = (a2.p_2)o;
		((Integer)o2).getClass();
		switch (this.action) {
		case 0: {
			// Every branch passes a2.d_2.a0(1) as the last argument, no matter which section it
			// draws.
			EncryptComposables.PasswordSection(this.state, this.viewModel, composer, a2.d_2.a0(1));
			return Unit.INSTANCE;
		}
		case 1: {
			EncryptComposables.ArmorToggle(this.state, this.viewModel, composer, a2.d_2.a0(1));
			return Unit.INSTANCE;
		}
		case 2: {
			EncryptComposables.EncryptRecipientsSection(this.state, this.viewModel, composer, a2.d_2.a0(1));
			return Unit.INSTANCE;
		}
		case 3: {
			EncryptComposables.EncryptRecipientsSection(this.state, this.viewModel, composer, a2.d_2.a0(1));
			return Unit.INSTANCE;
		}
		case 4: {
			EncryptComposables.showPassEntryContent(this.state, this.viewModel, composer, a2.d_2.a0(1));
			return Unit.INSTANCE;
		}
		case 5: {
			EncryptComposables.encryptFileSection(this.state, this.viewModel, composer, a2.d_2.a0(1));
			return Unit.INSTANCE;
		}
		case 6: {
			EncryptComposables.encryptFileSection(this.state, this.viewModel, composer, a2.d_2.a0(1));
			return Unit.INSTANCE;
		}
		case 7: {
			EncryptComposables.EncryptBundleContent(this.state, this.viewModel, composer, a2.d_2.a0(1));
			return Unit.INSTANCE;
		}
		case 8: {
			EncryptComposables.showEncryptSignSection(this.state, this.viewModel, composer, a2.d_2.a0(1));
			return Unit.INSTANCE;
		}
		case 9: {
			EncryptComposables.EncryptOptions(this.state, this.viewModel, composer, a2.d_2.a0(1));
			return Unit.INSTANCE;
		}
		case 10: {
			EncryptComposables.showSignFileSheet(this.state, this.viewModel, composer, a2.d_2.a0(1));
			return Unit.INSTANCE;
		}
		default: {
			// Reached for codes above 10 and for negative codes.
			EncryptComposables.batchOutputSection(this.state, this.viewModel, composer, a2.d_2.a0(1));
			return Unit.INSTANCE;
		}
		}
	}
}
