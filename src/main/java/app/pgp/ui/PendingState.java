/*
 * A single shared marker state whose equals accepts any PendingState, with a fixed hashCode that
 * stays consistent with that equality and a toString that gives Pending.
 */
package app.pgp.ui;

import g6.CertifierLookup;

public final class PendingState extends CertifierLookup {
    public static final PendingState instance = new PendingState();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PendingState)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return -557173643;
    }

    public final String toString() {
        return "Pending";
    }
}
