/*
 * Replays a composable dialog or screen call with a captured EncryptUiState and callback, picking
 * the target by phase.
 */
package app.decrypt2;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.ui.AppHelpers;
import app.keydetail.KeyDetailHelpers;
import app.keyscan.ui.AppUtils;

public final class RepoActionLambda implements Function2 {
	/**
	 * Set from the constructor's last argument. Values 0 and 1 both call
	 * AppHelpers.showSaveDialog, 2 calls KeyDetailHelpers.KeyActionDialog, and any other value,
	 * negative ones included, calls AppUtils.saveOutputScreen.
	 */
	public final int phase;
	public final EncryptUiState repo;
	public final Function0 action;

	public RepoActionLambda(EncryptUiState encryptUiState, Function0 actionCallback, int i, int i2) {
		this.phase = i2;
		this.repo = encryptUiState;
		this.action = actionCallback;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		switch (this.phase) {
			case 0:
				Composer composer = (Composer) obj;
				((Integer) obj2).getClass();
				int iAdjustFlags = a2.d_2.a0(1);
				AppHelpers.showSaveDialog(this.repo, this.action, composer, iAdjustFlags);
				return Unit.INSTANCE;
			case 1:
				Composer composer2 = (Composer) obj;
				((Integer) obj2).getClass();
				int iAdjustFlags2 = a2.d_2.a0(1);
				AppHelpers.showSaveDialog(this.repo, this.action, composer2, iAdjustFlags2);
				return Unit.INSTANCE;
			case 2:
				Composer composer3 = (Composer) obj;
				((Integer) obj2).getClass();
				int iAdjustFlags3 = a2.d_2.a0(1);
				KeyDetailHelpers.KeyActionDialog(this.repo, this.action, composer3, iAdjustFlags3);
				return Unit.INSTANCE;
			default:
				Composer composer4 = (Composer) obj;
				((Integer) obj2).getClass();
				int iAdjustFlags4 = a2.d_2.a0(1);
				AppUtils.saveOutputScreen(this.repo, this.action, composer4, iAdjustFlags4);
				return Unit.INSTANCE;
		}
	}
}
