package app.obleza;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/** Pre-composed content lambdas. */
public abstract class ProviderComposables {
    /**
     * Static instances, built once when the class loads and shared by every composition that uses
     * them.
     */
    public static final ComposableLambdaImpl pickerBodyLambda
            = new ComposableLambdaImpl(-987587976, false, TextButtonLabel.pickerBody);

    public static final ComposableLambdaImpl pickerTopBarLambda
            = new ComposableLambdaImpl(666060977, false, TextButtonLabel.pickerTopBar);

    public static final ComposableLambdaImpl pickerFooterLambda
            = new ComposableLambdaImpl(856475483, false, ComposeStringLambda.pickerFooter);
}
