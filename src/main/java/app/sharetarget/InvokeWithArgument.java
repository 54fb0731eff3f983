/*
 * Zero-argument callback that passes the captured SharedInput to the captured one-argument
 * function and returns Unit. Both switch branches make the same call, so variant does not change
 * what happens.
 */
package app.sharetarget;

import input.SharedInput;
import kotlin.Unit;

public final class InvokeWithArgument implements hb.a_2 {
	public final int variant;
	public final hb.c_2 action;
	public final SharedInput argument;

	public InvokeWithArgument(hb.c_2 function1, SharedInput sharedInput, int i) {
		this.variant = i;
		this.action = function1;
		this.argument = sharedInput;
	}

	@Override
	public final Object invoke() {
		switch (variant) {
			case 0: {
				this.action.invoke(this.argument);
				break;
			}
			default: {
				this.action.invoke(this.argument);
				break;
			}
		}
		return Unit.INSTANCE;
	}
}
