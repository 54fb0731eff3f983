/*
 * Computes how a square QR symbol of a given version fits into a square display of size pixels. It
 * uses the largest whole-pixel module scale, then centers the result with an equal margin,
 * returned as a Placement.
 */
package app.scanner;


public final class SymbolLayout {
    public final int version;

    public SymbolLayout(final int version) {
        super();
        this.version = version;

        // Only versions 1 through 40 are accepted. The module count per side, 25 + 4*version,
        // therefore runs from 29 to 185.
        if (1 <= version && version < 41) {
        } else {
            throw new IllegalArgumentException("Failed requirement.");
        }
    }

    public final Placement placementFor(final int size) {
        if (size >= (25 + version * 4)) {
        } else {
            throw new IllegalArgumentException("Display is too small for one pixel per QR module");
        }
        // Integer division keeps modules a whole number of pixels. For version 1 and size 100:
        // 100/29 = 3, so symbolPixels = 87.
        final int moduleScale = size / (25 + version * 4);
        final int symbolPixels = (version * 4 + 25) * moduleScale;
        // The leftover pixels are halved, and any odd pixel is dropped. With 100 - 87 = 13, the
        // offset is 6.
        return new Placement(moduleScale, symbolPixels, (size - symbolPixels) / 2);
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof SymbolLayout == false) {
            return false;
        }
        final SymbolLayout o = (SymbolLayout)other;
        if (this.version != o.version) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(version);
    }

    @Override
    public final String toString() {
        return "QrSymbolLayout(version=" + version + ")";
    }
}
