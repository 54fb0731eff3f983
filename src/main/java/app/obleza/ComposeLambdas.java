/*
 * Holds two composable lambdas built once in the static initializer, each wrapping a
 * TextButtonLabel. ApiConsentComposable uses first.
 */
package app.obleza;

public abstract class ComposeLambdas {
    public static final i2.b_2 first;
    public static final i2.b_2 second;

    static {
        TextButtonLabel label = TextButtonLabel.primaryLabel;
        first = new i2.b_2(label, false, -1302203400);
        label = TextButtonLabel.secondaryLabel;
        second = new i2.b_2(label, false, -1359068746);
    }
}
