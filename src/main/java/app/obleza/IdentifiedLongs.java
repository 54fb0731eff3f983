/*
 * Pairs a long array, stored as passed, with a long id.
 */
package app.obleza;

public final class IdentifiedLongs {
    public final long[] values;
    public final long id;

    public IdentifiedLongs(long[] values, long id) {
        this.values = values;
        this.id = id;
    }
}
