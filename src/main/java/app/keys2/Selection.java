/*
 * Value holder for an accepted list and a refused list, with equality and hashing based on the
 * contents of both.
 */
package app.keys2;

import java.util.ArrayList;
import java.util.List;

public final class Selection {
    public final List accepted;
    public final ArrayList refused;

    public Selection(List accepted, ArrayList refused) {
        this.accepted = accepted;
        this.refused = refused;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Selection)) {
            return false;
        }
        Selection selection = (Selection) other;
        // List.equals compares elements in order, so the same items in a different order are
        // unequal.
        return this.accepted.equals(selection.accepted) && this.refused.equals(selection.refused);
    }

    @Override
    public final int hashCode() {
        // Combines the list hashes as accepted * 31 + refused; two empty lists hash to 1 each,
        // giving 32.
        return (this.accepted.hashCode() * 31) + this.refused.hashCode();
    }

    @Override
    public final String toString() {
        return "Selection(accepted=" + this.accepted + ", refused=" + this.refused + ")";
    }
}
