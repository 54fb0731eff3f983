package app.obleza;

public abstract class ComposeLambdas {
    public static final androidx.compose.runtime.internal.ComposableLambda first;
    public static final androidx.compose.runtime.internal.ComposableLambda second;

    static {
        // Both instances are built once, when the class is initialised, each with a different
        // label.
        TextButtonLabel label = TextButtonLabel.primaryLabel;
        first = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1302203400, false, label);
        label = TextButtonLabel.secondaryLabel;
        second = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1359068746, false, label);
    }
}
