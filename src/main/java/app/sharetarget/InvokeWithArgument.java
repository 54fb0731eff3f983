package app.sharetarget;

import input.SharedInput;
import kotlin.Unit;

/**
 * Both variants behave the same: action is called once with argument, its result is dropped, and
 * Unit is returned.
 */
public final class InvokeWithArgument implements kotlin.jvm.functions.Function0 {
	public final int variant;
	public final kotlin.jvm.functions.Function1 action;
	public final SharedInput argument;

	public InvokeWithArgument(kotlin.jvm.functions.Function1 function1, SharedInput sharedInput, int i) {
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
