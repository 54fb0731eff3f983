/*
 * An immutable bundle action that wraps one files list. Equality, hashing and toString all
 * delegate to that list, so two instances are equal exactly when their lists hold equal elements
 * in the same order.
 */
package app.bundle;

import java.util.ArrayList;

public final class DecryptFiles extends BundleAction {
    public final ArrayList files;

    /**
     * The list is kept by reference, so later changes the caller makes to it show through equals
     * and hashCode.
     */
    public DecryptFiles(ArrayList arrayList) {
        this.files = arrayList;
    }

    public boolean equals(Object object) {
        if (this != object) {
            if (!(object instanceof DecryptFiles)) {
                return false;
            }
            DecryptFiles decryptFiles = (DecryptFiles)object;
            if (!this.files.equals(decryptFiles.files)) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        return this.files.hashCode();
    }

    public String toString() {
        return "DecryptFiles(files=" + this.files + ")";
    }
}
