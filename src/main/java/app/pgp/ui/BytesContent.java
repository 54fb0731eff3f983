/*
 * A LoadResult variant that carries loaded content as a byte array.
 */
package app.pgp.ui;

public final class BytesContent extends LoadResult {
	public final byte[] bytes;

	public BytesContent(final byte[] bytes) {
		this.bytes = bytes;
	}
}
