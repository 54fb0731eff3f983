/*
 * Value holder for the outcome of merging groups: groups to add, a map from a key to the strings
 * to append, and keys left as they were. Equality, hash and text all derive from these three
 * collections.
 */
package app.keyring2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class GroupMergePlan {
    public final ArrayList<BackupGroup> toAdd;
    public final LinkedHashMap<String, List<String>> toExtend;
    public final ArrayList<String> unchanged;

    public GroupMergePlan(ArrayList<BackupGroup> toAdd, LinkedHashMap<String, List<String>> toExtend, ArrayList<String> unchanged) {
        this.toAdd = toAdd;
        this.toExtend = toExtend;
        this.unchanged = unchanged;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GroupMergePlan)) {
            return false;
        }
        GroupMergePlan groupMergePlan = (GroupMergePlan) obj;
        // Map equality ignores the LinkedHashMap's insertion order, while the two lists must match
        // element by element in order.
        return this.toAdd.equals(groupMergePlan.toAdd) && this.toExtend.equals(groupMergePlan.toExtend) && this.unchanged.equals(groupMergePlan.unchanged);
    }

    @Override
    public final int hashCode() {
        // This combines the hashes with 31: for hashes a, b and c, the result is (a*31 + b)*31 +
        // c.
        return this.unchanged.hashCode() + ((this.toExtend.hashCode() + (this.toAdd.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "GroupMergePlan(add=" + this.toAdd + ", extend=" + this.toExtend + ", unchanged=" + this.unchanged + ")";
    }
}
