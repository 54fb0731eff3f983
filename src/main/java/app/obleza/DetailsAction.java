/*
 * ScreenState variant that carries one a2.s2_2 value in details.
 */
package app.obleza;

public final class DetailsAction extends ScreenState {
    public final a2.s2_2 details;

    public DetailsAction(a2.s2_2 details) {
        this.details = details;
    }
}
