/*
 * Holds a list of recipient names. Two instances are equal when their lists are equal, and the
 * hash and text form both come from that list.
 */
package app.pgp.ui;

import java.util.ArrayList;

public final class PqMixedWarning {
    public final ArrayList classicalRecipientNames;

    public PqMixedWarning(ArrayList classicalRecipientNames) {
        this.classicalRecipientNames = classicalRecipientNames;
    }

    @Override
    public final boolean equals(Object other) {
        // The same instance is equal at once; otherwise the other object must also be a
        // PqMixedWarning with an equal list.
        if (this != other) {
            return (other instanceof PqMixedWarning)
                    && classicalRecipientNames.equals(((PqMixedWarning) other).classicalRecipientNames);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return classicalRecipientNames.hashCode();
    }

    @Override
    public final String toString() {
        return "PqMixedWarning(classicalRecipientNames=" + classicalRecipientNames + ")";
    }
}
