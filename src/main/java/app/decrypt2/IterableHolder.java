/*
 * Pairs an Iterable with an int index in two final fields.
 */
package app.decrypt2;

public final class IterableHolder {
	public final int index;
    public final Iterable items;

    public IterableHolder(Iterable items, int index) {
	    this.index = index;
        this.items = items;
    }
}
