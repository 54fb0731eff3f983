/*
 * Supplier that calls openStream on the held Attachment on every invoke; both kinds do the same
 * thing.
 */
package app.pgp.ui;

import kotlin.jvm.functions.Function0;

public final class ValueProvider implements Function0 {

	public final int kind;

	public final Attachment source;

	public ValueProvider(Attachment attachment, int kind) {
		this.kind = kind;
		this.source = attachment;
	}

	@Override
	public final Object invoke() {
		switch(kind) {
			case 0:
				return source.openStream();
			default:
				return source.openStream();
		}
	}
}
