/*
 * Value holder for two lists, accepted and refused. Its equality, hash and text form are all
 * derived from both lists.
 */
package app.obleza;

import java.util.ArrayList;
import java.util.List;

public final class Selection {
    public final List accepted;
    public final ArrayList refused;

    public Selection(List list, ArrayList arrayList) {
        this.accepted = list;
        this.refused = arrayList;
    }

    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            if (object instanceof Selection) {
                Selection other = (Selection) object;
                // Two selections are equal only when both lists are equal pairwise. A null list
                // throws NullPointerException here and in hashCode.
                if (this.accepted.equals(other.accepted) && this.refused.equals(other.refused)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The accepted hash is weighted by 31. For example, accepted hash 1 and refused hash 2
        // give 33, while the swap gives 63.
        return this.refused.hashCode() + this.accepted.hashCode() * 31;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("Selection(accepted=");
        stringBuilder.append(this.accepted);
        stringBuilder.append(", refused=");
        stringBuilder.append(this.refused);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
