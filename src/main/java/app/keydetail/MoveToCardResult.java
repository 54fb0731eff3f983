/*
 * Immutable pair of a count and a flag, compared and hashed by value.
 */
package app.keydetail;

public final class MoveToCardResult {
    public final int moved;
    public final boolean removedFromPhone;

    public MoveToCardResult(int moved, boolean removedFromPhone) {
        this.moved = moved;
        this.removedFromPhone = removedFromPhone;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MoveToCardResult)) {
            return false;
        }
        MoveToCardResult moveToCardResult = (MoveToCardResult) obj;
        return this.moved == moveToCardResult.moved && this.removedFromPhone == moveToCardResult.removedFromPhone;
    }

    @Override
    public final int hashCode() {
        // Combines the fields as moved * 31 + Boolean.hashCode(removedFromPhone). For moved 2 and
        // true that is 62 + 1231 = 1293, and results equal by equals also hash equal.
        return Boolean.hashCode(this.removedFromPhone) + (Integer.hashCode(this.moved) * 31);
    }

    @Override
    public final String toString() {
        return "MoveToCardDone(moved=" + this.moved + ", removedFromPhone=" + this.removedFromPhone + ")";
    }
}
