/*
 * Integer rectangle given by its four edges, with value equality over all four and derived width
 * and height. No ordering between opposite edges is enforced, so the derived sizes can come out
 * zero or negative.
 */
package app.scanner;

public final class PixelCrop {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public PixelCrop(final int left, final int top, final int right, final int bottom) {
        super();
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * For top=10 and bottom=40 this gives 30. If bottom is less than top, the result is negative,
     * because nothing is clamped.
     */
    public final int getHeight() {
        return this.bottom - this.top;
    }

    /**
     * For left=5 and right=25 this gives 20. Swapped edges yield a negative width.
     */
    public final int getWidth() {
        return this.right - this.left;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof PixelCrop == false) {
            return false;
        }
        final PixelCrop o = (PixelCrop)other;
        if (this.left != o.left) {
            return false;
        }
        if (this.top != o.top) {
            return false;
        }
        if (this.right != o.right) {
            return false;
        }
        if (this.bottom != o.bottom) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        final int  i;
        final int  j;
        final int  k;
        final int  a;
        i = Integer.hashCode(left);
        j = Integer.hashCode(top);
        k = Integer.hashCode(right);
        a = Integer.hashCode(bottom);
        // Folds the four edges in declaration order with multiplier 31. For (1,2,3,4) the steps
        // are 1*31+2=33, then 33*31+3=1026, then 1026*31+4=31810.
        return (((i * 31 + j) * 31 + k) * 31 + a);
    }

    @Override
    public final String toString() {
        return "PixelCrop(left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + ')';
    }
}
