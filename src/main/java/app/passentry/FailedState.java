/*
 * Singleton load state for a failure. equals accepts any FailedState, and the hash is a fixed
 * constant.
 */
package app.passentry;

public final class FailedState extends LoadState {
    public static final FailedState INSTANCE = new FailedState();

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof FailedState);
    }

    @Override
    public final int hashCode() {
        // Every FailedState is equal, so all of them must share this single hash value.
        return 1892359650;
    }

    @Override
    public final String toString() {
        return "Failed";
    }

}
