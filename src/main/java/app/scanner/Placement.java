/*
 * Immutable result of SymbolLayout.placementFor. It holds the whole-pixel size of one module, the
 * symbol's total pixel width, and the margin that centers the symbol. Value equality covers all
 * three fields.
 */
package app.scanner;

public final class Placement {
    public final int moduleScale;
    public final int symbolPixels;
    public final int offsetPixels;

    public Placement(final int moduleScale, final int symbolPixels, final int offsetPixels) {
        super();
        this.moduleScale = moduleScale;
        this.symbolPixels = symbolPixels;
        this.offsetPixels = offsetPixels;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof Placement == false) {
            return false;
        }
        final Placement o = (Placement)other;
        if (this.moduleScale != o.moduleScale) {
            return false;
        }
        if (this.symbolPixels != o.symbolPixels) {
            return false;
        }
        if (this.offsetPixels != o.offsetPixels) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        final int  i;
        final int  j;
        final int  k;
        i = Integer.hashCode(moduleScale);
        j = Integer.hashCode(symbolPixels);
        k = Integer.hashCode(offsetPixels);
        // For (3, 87, 6) the hash is (3*31+87)*31+6 = 180*31+6 = 5586.
        return ((i * 31 + j) * 31 + k);
    }

    @Override
    public final String toString() {
        return "Placement(moduleScale=" + this.moduleScale + ", symbolPixels=" + this.symbolPixels + ", offsetPixels=" + this.offsetPixels + ')';
    }
}
