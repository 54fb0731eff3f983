/*
 * An immutable bundle action that carries two file lists, all and encrypted. Equality, hashing and
 * toString are all built from both lists, so two instances holding equal lists in equal order
 * behave as the same value.
 */
package app.bundle;

import java.util.ArrayList;

public final class ChooseSharedFiles extends BundleAction {
    public final ArrayList all;
    public final ArrayList encrypted;

    /**
     * Both lists are kept by reference with no copy, so if the caller later changes a list, equals
     * and hashCode change with it.
     */
    public ChooseSharedFiles(ArrayList arrayList, ArrayList arrayList2) {
        this.all = arrayList;
        this.encrypted = arrayList2;
    }

    /**
     * The same object returns true at once; otherwise both lists must match element by element
     * through ArrayList.equals.
     */
    public boolean equals(Object object) {
        if (this != object) {
            if (!(object instanceof ChooseSharedFiles)) {
                return false;
            }
            ChooseSharedFiles chooseSharedFiles = (ChooseSharedFiles)object;
            if (!this.all.equals(chooseSharedFiles.all) || !this.encrypted.equals(chooseSharedFiles.encrypted)) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        // The two list hashes are combined with the prime 31, so any two instances that equals
        // accepts give the same hash.
        return this.all.hashCode() * 31 + this.encrypted.hashCode();
    }

    public String toString() {
        return "ChooseSharedFiles(all=" + this.all + ", encrypted=" + this.encrypted + ")";
    }
}
