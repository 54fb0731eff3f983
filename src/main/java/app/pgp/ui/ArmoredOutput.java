/*
 * Single shared instance of a CardStatusException subtype, created once at class load.
 */
package app.pgp.ui;

public final class ArmoredOutput extends CardStatusException {
	public static final ArmoredOutput INSTANCE;

	static {
		INSTANCE = new ArmoredOutput();
	}
}
