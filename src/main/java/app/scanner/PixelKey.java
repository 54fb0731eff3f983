/*
 * Immutable index/pixels pair used as a value key: equality and the hash both depend on exactly
 * these two ints.
 */
package app.scanner;

public final class PixelKey {
    public final int index;
    public final int pixels;

    public PixelKey(final int index, final int pixels) {
        super();
        this.index = index;
        this.pixels = pixels;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof PixelKey == false) {
            return false;
        }
        final PixelKey o = (PixelKey)other;
        if (this.index != o.index) {
            return false;
        }
        if (this.pixels != o.pixels) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        final int  i;
        final int  j;
        i = Integer.hashCode(index);
        j = Integer.hashCode(pixels);
        // For index=3 and pixels=100 the hash is 3*31+100 = 193. Equal keys therefore always hash
        // alike.
        return (i * 31 + j);
    }

    @Override
    public final String toString() {
        return "Key(index=" + this.index + ", pixels=" + this.pixels + ')';
    }
}
