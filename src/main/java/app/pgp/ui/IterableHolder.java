/*
 * Immutable pair of an Iterable and an int kind, both set once in the constructor.
 */
package app.pgp.ui;

public final class IterableHolder {

	public final int kind;

	public final Iterable items;

	public IterableHolder(Iterable items, int kind) {
		this.kind = kind;
		this.items = items;
	}
}
