/*
 * An immutable bundle action that wraps one files list. Equality, hashing and toString all
 * delegate to that list, so two instances are equal exactly when their lists hold equal elements
 * in the same order.
 */
package app.bundle;

import java.util.ArrayList;

public final class ComposeBundle extends BundleAction {
    public final ArrayList files;

    /**
     * The list is kept by reference, so later changes the caller makes to it show through equals
     * and hashCode.
     */
    public ComposeBundle(ArrayList arrayList) {
        this.files = arrayList;
    }

    public boolean equals(Object object) {
        if (this != object) {
            if (!(object instanceof ComposeBundle)) {
                return false;
            }
            ComposeBundle composeBundle = (ComposeBundle)object;
            if (!this.files.equals(composeBundle.files)) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        return this.files.hashCode();
    }

    public String toString() {
        return "ComposeBundle(files=" + this.files + ")";
    }
}
