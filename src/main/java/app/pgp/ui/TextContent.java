/*
 * A LoadResult variant that carries loaded content as a String.
 */
package app.pgp.ui;

public final class TextContent extends LoadResult {
	public final String text;

	public TextContent(final String text) {
		this.text = text;
	}
}
