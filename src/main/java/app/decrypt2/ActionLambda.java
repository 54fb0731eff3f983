/*
 * Holds the arguments for one of two composable calls and replays them when invoked with a
 * Composer: phase 0 draws BundleScreens.checkboxWithLabel and phase 1 draws
 * ImportScreensKt.ReplaceSecretsOption. The constructor used fixes the phase, and invoke casts
 * first and action back to the types that constructor stored.
 */
package app.decrypt2;

import androidx.compose.runtime.Composer;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.encrypt.BundleScreens;
import app.keydetail.ImportScreensKt;

public final class ActionLambda implements Function2 {
	public final int phase;
	/**
	 * Holds a Function0 in phase 0 and a Function1 in phase 1, and first likewise holds a String
	 * or a Function1, so invoke's casts only hold when phase matches the constructor that set
	 * them.
	 */
	public final Function action;
	public final Object first;
	public final String title;
	public final boolean checked;
	public final boolean enabled;
	public final int flags;

	public ActionLambda(boolean enabled, String title, String bodyText, boolean checked, Function0 onAction, int i, int i2) {
		this.phase = 0;
		this.enabled = enabled;
		this.title = title;
		this.first = bodyText;
		this.checked = checked;
		this.action = onAction;
		this.flags = i2;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		Function1 actionCallback;
		Function1 replaceSecrets;
		switch (this.phase) {
			case 0:
				String str = (String) this.first;
				Function0 actionCallback2 = (Function0) this.action;
				Composer composer = (Composer) obj;
				((Integer) obj2).getClass();
				int iAdjustFlags = a2.d_2.a0(1);
				BundleScreens.checkboxWithLabel(this.enabled, this.title, str, this.checked, actionCallback2, composer, iAdjustFlags, this.flags);
				break;
			default:
				replaceSecrets = (Function1) this.first;
				actionCallback = (Function1) this.action;
				Composer composer2 = (Composer) obj;
				((Integer) obj2).getClass();
				int iAdjustFlags2 = a2.d_2.a0(1);
				ImportScreensKt.ReplaceSecretsOption(this.flags, this.enabled, replaceSecrets, this.title, actionCallback, this.checked, composer2, iAdjustFlags2);
				break;
		}
		return Unit.INSTANCE;
	}

	public ActionLambda(int i, boolean z, Function1 function1, String str, Function1 function12, boolean z2, int i2) {
		this.phase = 1;
		this.flags = i;
		this.enabled = z;
		this.first = function1;
		this.title = str;
		this.action = function12;
		this.checked = z2;
	}
}
