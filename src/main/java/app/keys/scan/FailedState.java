/*
 * Stateless failure DataEvent kept as one shared instance; any two FailedState objects are equal,
 * hash to the same constant and print as Failed.
 */
package app.keys.scan;

public final class FailedState extends DataEvent {
    public static final FailedState INSTANCE = new FailedState();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FailedState)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -304356894;
    }

    @Override
    public final String toString() {
        return "Failed";
    }
}
