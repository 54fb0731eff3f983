/*
 * A single shared marker state whose equals accepts any RunningState, with a fixed hashCode that
 * stays consistent with that equality and a toString that gives Running.
 */
package app.pgp.ui;

import g6.CertifierLookup;

public final class RunningState extends CertifierLookup {
    public static final RunningState instance = new RunningState();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RunningState)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 1676198045;
    }

    public final String toString() {
        return "Running";
    }
}
