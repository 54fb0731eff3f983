/*
 * Pairs a list of usable items with a list of those left out. Two picks are equal only when both
 * lists hold equal elements in the same order, and the hash is usable's hash times 31 plus
 * leftOut's.
 */
package app.keyring2;

import java.util.ArrayList;

public final class GroupPick {
    public final ArrayList usable;
    public final ArrayList leftOut;

    public GroupPick(ArrayList usable, ArrayList leftOut) {
        this.usable = usable;
        this.leftOut = leftOut;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GroupPick)) {
            return false;
        }
        GroupPick groupPick = (GroupPick) obj;
        return this.usable.equals(groupPick.usable) && this.leftOut.equals(groupPick.leftOut);
    }

    @Override
    public final int hashCode() {
        return this.leftOut.hashCode() + (this.usable.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "GroupPick(usable=" + this.usable + ", leftOut=" + this.leftOut + ")";
    }
}
