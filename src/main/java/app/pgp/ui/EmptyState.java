/*
 * Provides two separate ResultState singletons, IDLE and EMPTY, built once when the class loads.
 * Because they are distinct objects, an identity check tells them apart.
 */
package app.pgp.ui;

public final class EmptyState extends ResultState {
    public static final EmptyState IDLE;
    public static final EmptyState EMPTY;

    static {
        EmptyState emptyState = new EmptyState();
        IDLE = emptyState;
        EmptyState emptyState2 = new EmptyState();
        EMPTY = emptyState2;
    }
}
