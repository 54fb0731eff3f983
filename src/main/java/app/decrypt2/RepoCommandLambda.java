/*
 * Replays one of the BundleScreens sections with a captured EncryptUiState and DecryptViewModel
 * when invoked with a Composer. phase picks the section, and every branch follows the same steps:
 * cast the Composer, type-check the Integer argument, and pass a2.d_2.a0(1) as the flags value.
 */
package app.decrypt2;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.encrypt.BundleScreens;

public final class RepoCommandLambda implements Function2 {
	/**
	 * Set from the constructor's last argument. Cases map as follows: 0 drawBatchOutput, 1 and 2
	 * RecipientsSection, 3 ObleZaSection, 4 and 5 EncryptMethodSection, 6 drawContent, 7
	 * encryptSignAsSection, 8 EncryptFileContent, 9 signFileSheet, 10 PasswordSection, and any
	 * other value armorToggle.
	 */
	public final int phase;
	public final EncryptUiState repo;
	/**
	 * Handed to each section as is; this class never reads it itself.
	 */
	public final DecryptViewModel viewModel;

	public RepoCommandLambda(EncryptUiState encryptUiState, DecryptViewModel decryptViewModel, int i, int i2) {
		this.phase = i2;
		this.repo = encryptUiState;
		this.viewModel = decryptViewModel;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		switch (this.phase) {
			case 0:
				Composer composer = (Composer) obj;
				((Integer) obj2).getClass();
				int iAdjustFlags = a2.d_2.a0(1);
				BundleScreens.drawBatchOutput(this.repo, this.viewModel, composer, iAdjustFlags);
				return Unit.INSTANCE;
			case 1:
				Composer composer2 = (Composer) obj;
				((Integer) obj2).getClass();
				int iAdjustFlags2 = a2.d_2.a0(1);
				BundleScreens.RecipientsSection(this.repo, this.viewModel, composer2, iAdjustFlags2);
				return Unit.INSTANCE;
			case 2:
				Composer composer3 = (Composer) obj;
				((Integer) obj2).getClass();
				int iAdjustFlags3 = a2.d_2.a0(1);
				BundleScreens.RecipientsSection(this.repo, this.viewModel, composer3, iAdjustFlags3);
				return Unit.INSTANCE;
			case 3:
				Composer composer4 = (Composer) obj;
				((Integer) obj2).getClass();
				int iAdjustFlags4 = a2.d_2.a0(1);
				BundleScreens.ObleZaSection(this.repo, this.viewModel, composer4, iAdjustFlags4);
				return Unit.INSTANCE;
			case 4:
				Composer composer5 = (Composer) obj;
				((Integer) obj2).getClass();
				int iAdjustFlags5 = a2.d_2.a0(1);
				BundleScreens.EncryptMethodSection(this.repo, this.viewModel, composer5, iAdjustFlags5);
				return Unit.INSTANCE;
			case 5:
				Composer composer6 = (Composer) obj;
				((Integer) obj2).getClass();
				int iAdjustFlags6 = a2.d_2.a0(1);
				BundleScreens.EncryptMethodSection(this.repo, this.viewModel, composer6, iAdjustFlags6);
				return Unit.INSTANCE;
			case 6:
				Composer composer7 = (Composer) obj;
				((Integer) obj2).getClass();
				int iAdjustFlags7 = a2.d_2.a0(1);
				BundleScreens.drawContent(this.repo, this.viewModel, composer7, iAdjustFlags7);
				return Unit.INSTANCE;
			case 7:
				Composer composer8 = (Composer) obj;
				((Integer) obj2).getClass();
				int iAdjustFlags8 = a2.d_2.a0(1);
				BundleScreens.encryptSignAsSection(this.repo, this.viewModel, composer8, iAdjustFlags8);
				return Unit.INSTANCE;
			case 8:
				Composer composer9 = (Composer) obj;
				((Integer) obj2).getClass();
				int iAdjustFlags9 = a2.d_2.a0(1);
				BundleScreens.EncryptFileContent(this.repo, this.viewModel, composer9, iAdjustFlags9);
				return Unit.INSTANCE;
			case 9:
				Composer composer10 = (Composer) obj;
				((Integer) obj2).getClass();
				int iAdjustFlags10 = a2.d_2.a0(1);
				BundleScreens.signFileSheet(this.repo, this.viewModel, composer10, iAdjustFlags10);
				return Unit.INSTANCE;
			case 10:
				Composer composer11 = (Composer) obj;
				((Integer) obj2).getClass();
				int iAdjustFlags11 = a2.d_2.a0(1);
				BundleScreens.PasswordSection(this.repo, this.viewModel, composer11, iAdjustFlags11);
				return Unit.INSTANCE;
			// Any phase outside 0 to 10, such as 11 or -1, falls here and draws armorToggle.
			default:
				Composer composer12 = (Composer) obj;
				((Integer) obj2).getClass();
				int iAdjustFlags12 = a2.d_2.a0(1);
				BundleScreens.armorToggle(this.repo, this.viewModel, composer12, iAdjustFlags12);
				return Unit.INSTANCE;
		}
	}
}
