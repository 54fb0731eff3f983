/*
 * Passes one value taken from a PGPKeyEntity to a one-argument callback, chosen by the action
 * code, and returns Unit. Codes 0, 1, 6 and any unlisted code pass the fingerprint. Codes 2, 5 and
 * 7 pass the entity itself, code 3 passes a notes button label, and code 4 passes the user email.
 */
package app.pgp.ui;

import com.zaldavia.android.data.PGPKeyEntity;

import kotlin.Unit;

public final class KeyActionRunner implements kotlin.jvm.functions.Function0 {
	public final int action;
	public final kotlin.jvm.functions.Function1 callback;
	public final PGPKeyEntity entity;

	public KeyActionRunner(final int action, final PGPKeyEntity entity, final kotlin.jvm.functions.Function1 callback) {
		this.action = action;
        this.callback = callback;
        this.entity = entity;
	}

	@Override
	public final Object invoke() {
		switch (this.action) {
		case 0: {
			final kotlin.jvm.functions.Function1 callback = this.callback;
			callback.invoke(this.entity.getFingerprint());
			break;
		}
		case 1: {
			this.callback.invoke(this.entity.getFingerprint());
			break;
		}
		case 2: {
			this.callback.invoke(this.entity);
			break;
		}
		case 3: {
			final kotlin.jvm.functions.Function1 callback = this.callback;
			final String notes = this.entity.getNotes();
			String s;
			// Null notes, or notes for which isBlank is true, get the "Add notes" label.
			if (notes != null && !kotlin.text.StringsKt.isBlank(notes)) {
				s = "Edit notes";
			}
			else {
				s = "Add notes";
			}
			// The callback receives a label, not the notes text.
			callback.invoke(s);
			break;
		}
		case 4: {
			this.callback.invoke(this.entity.getUserEmail());
			break;
		}
		case 5: {
			this.callback.invoke(this.entity);
			break;
		}
		case 6: {
			this.callback.invoke(this.entity.getFingerprint());
			break;
		}
		case 7: {
			this.callback.invoke(this.entity);
			break;
		}
		default: {
			this.callback.invoke(this.entity.getFingerprint());
			break;
		}
		}
		// The callback's own return value is dropped.
		return Unit.INSTANCE;
	}
}
