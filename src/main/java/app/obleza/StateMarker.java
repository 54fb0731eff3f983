/*
 * Two shared LoadKeyListAction instances of this class, first and second, with no fields of their
 * own.
 */
package app.obleza;

public final class StateMarker extends LoadKeyListAction {
    public static final StateMarker first = new StateMarker();
    public static final StateMarker second = new StateMarker();
}
