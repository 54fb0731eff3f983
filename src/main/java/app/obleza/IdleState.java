/*
 * Two shared ScreenState instances with no fields, idle and loading, told apart only by reference.
 */
package app.obleza;

public final class IdleState extends ScreenState {
    public static final IdleState idle = new IdleState();

    public static final IdleState loading = new IdleState();
}
