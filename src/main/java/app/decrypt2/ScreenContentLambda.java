/*
 * Composable content that draws w1.v_2.b with a settings key and toolbar content built from the
 * view model and a mutable state. Index 0 uses settingKey59 with ToolbarContent variant 0, and any
 * other index uses settingKey01 with variant 2.
 */
package app.decrypt2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda implements Function2 {
	public final int index;
	public final DecryptViewModel viewModel;
	public final State state;

	public ScreenContentLambda(DecryptViewModel decryptViewModel, MutableState mutableState, int i) {
		this.index = i;
		this.viewModel = decryptViewModel;
		this.state = mutableState;
	}

	@Override
	public final Object invoke(Object composer, Object obj2) {
		Composer composer2 = (Composer) composer;
		int intValue = ((Number) obj2).intValue();
		switch (this.index) {
			case 0:
				// Skips the group when the changed value's low two bits are 2 and the composer
				// allows skipping. For 6 (6 & 3 = 2) it may skip; for 7 (7 & 3 = 3) it always
				// draws.
				if ((intValue & 3) == 2 && composer2.getSkipping()) {
					composer2.skipToGroupEnd();
				} else {
					w1.v_2.b(SettingsKeys.settingKey59, null, null, i2.g_2.b(-1791135387, new ToolbarContent(this.viewModel, this.state, 0), composer2), 0.0f, null, null, composer2, 3078, 246);
				}
				return Unit.INSTANCE;
			default:
				if ((intValue & 3) == 2 && composer2.getSkipping()) {
					composer2.skipToGroupEnd();
				} else {
					w1.v_2.b(SettingsKeys.settingKey01, null, null, i2.g_2.b(-1948070003, new ToolbarContent(this.viewModel, this.state, 2), composer2), 0.0f, null, null, composer2, 3078, 246);
				}
				return Unit.INSTANCE;
		}
	}
}
