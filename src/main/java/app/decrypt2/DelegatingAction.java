/*
 * Returns source.openStream() when invoked; both branches of the switch make the same call, so
 * type has no effect on the result.
 */
package app.decrypt2;

public final class DelegatingAction implements tb.a_2 {

	public final AttachmentItem source;
	public final int type;

	public DelegatingAction(AttachmentItem source, int i) {
		this.type = i;
		this.source = source;
	}

	@Override
	public Object invoke() {
		return switch (type) {
			case 0 -> source.openStream();
			default -> source.openStream();
        };
    }
}
