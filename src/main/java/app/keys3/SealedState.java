/*
 * Abstract base with no members, extended by EmptyState.
 */
package app.keys3;

public abstract class SealedState {}
