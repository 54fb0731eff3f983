/*
 * Single shared instance of a CardStatusException subtype, created once at class load.
 */
package app.pgp.ui;

public final class PlainOutput extends CardStatusException {
	public static final PlainOutput INSTANCE;

	static {
		INSTANCE = new PlainOutput();
	}
}
