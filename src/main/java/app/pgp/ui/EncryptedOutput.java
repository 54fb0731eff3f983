/*
 * Single shared instance of a CardStatusException subtype, created once at class load.
 */
package app.pgp.ui;

public final class EncryptedOutput extends CardStatusException {
	public static final EncryptedOutput INSTANCE;

	static {
		INSTANCE = new EncryptedOutput();
	}
}
