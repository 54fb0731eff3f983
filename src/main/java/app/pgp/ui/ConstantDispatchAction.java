/*
 * Zero-argument action that passes one fixed value, chosen by kind, to a single-argument callback
 * and returns Unit. The values are a wildcard MIME type array, booleans, null, menu label strings,
 * the numbers 1 and 2, and constants from DuressAction, AdminAction and KeyRingEntry.
 */
package app.pgp.ui;

import app.card.AdminAction;
import app.scanner.KeyRingEntry;
import app.settings.DuressAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ConstantDispatchAction implements Function0 {
	
	public final int kind;
	
	public final Function1 callback;
	
	public ConstantDispatchAction(int kind, Function1 function1) {
		this.kind = kind;
		this.callback = function1;
	}
	
	@Override
	public final Object invoke() {
		// The mapping is not one-to-one: kinds 2, 13 and 23 all pass true, and kinds 1, 14 and 24
		// all pass false. Any kind not listed, including values above 28 or below 0, falls to the
		// default and passes KeyRingEntry.ROBUST. A mistyped kind therefore does not fail; it
		// sends ROBUST.
		switch(kind) {
			case 0:
				// A new one-element array is built on each call, so no two invokes hand the
				// callback the same array.
				String[] mimeTypes = new String[1];
				mimeTypes[0] = "*/*";
				this.callback.invoke(mimeTypes);
				break;
			case 1:
				this.callback.invoke(false);
				break;
			case 2:
				this.callback.invoke(true);
				break;
			case 3:
				// This passes a real null, so the callback must accept null.
				this.callback.invoke(null);
				break;
			case 4:
				// The label strings are passed exactly as written, so a callback that compares
				// them must use the same text.
				this.callback.invoke("Change Trust Level");
				break;
			case 5:
				this.callback.invoke("Upload to Key Server");
				break;
			case 6:
				this.callback.invoke("Share Public Key");
				break;
			case 7:
				this.callback.invoke("Unlink Contact");
				break;
			case 8:
				this.callback.invoke("Link to Contact");
				break;
			case 9:
				this.callback.invoke("Auto-match by email");
				break;
			case 10:
				this.callback.invoke("Edit notes");
				break;
			case 11:
				this.callback.invoke("Add notes");
				break;
			case 12:
				this.callback.invoke(ua.t_2.a);
				break;
			case 13:
				this.callback.invoke(true);
				break;
			case 14:
				this.callback.invoke(false);
				break;
			case 15:
				this.callback.invoke(1);
				break;
			case 16:
				this.callback.invoke(2);
				break;
			case 17:
				this.callback.invoke(DuressAction.DURESS_REMOVE);
				break;
			case 18:
				this.callback.invoke(DuressAction.DURESS_INFO);
				break;
			case 19:
				this.callback.invoke(DuressAction.CHANGE_PIN);
				break;
			case 20:
				this.callback.invoke(DuressAction.DURESS_SET);
				break;
			case 21:
				this.callback.invoke(DuressAction.METHOD);
				break;
			case 22:
				this.callback.invoke(DuressAction.WIPE_AFTER);
				break;
			case 23:
				this.callback.invoke(true);
				break;
			case 24:
				this.callback.invoke(false);
				break;
			case 25:
				this.callback.invoke(AdminAction.CHANGE_ADMIN);
				break;
			case 26:
				this.callback.invoke(AdminAction.UNBLOCK);
				break;
			case 27:
				this.callback.invoke(AdminAction.FACTORY_RESET);
				break;
			case 28:
				this.callback.invoke(KeyRingEntry.BASELINE);
				break;
			default:
				this.callback.invoke(KeyRingEntry.ROBUST);
				break;
		}
		return Unit.INSTANCE;
	}
}
