/*
 * Single shared SealedState with no data; compare it by identity with INSTANCE.
 */
package app.keys3;

public final class EmptyState extends SealedState {
    public static final EmptyState INSTANCE = new EmptyState();
}
