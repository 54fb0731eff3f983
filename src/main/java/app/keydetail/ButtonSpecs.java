package app.keydetail;

/**
 * Built once at class load and shared. Entries come from FailureOutcome and KeySlot, each paired
 * with false and its own fixed number.
 */
public abstract class ButtonSpecs {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl primarySpec = new androidx.compose.runtime.internal.ComposableLambdaImpl(-971472470, false, FailureOutcome.primaryContent);
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl secondarySpec = new androidx.compose.runtime.internal.ComposableLambdaImpl(-394276757, false, FailureOutcome.secondaryContent);
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl tertiarySpec = new androidx.compose.runtime.internal.ComposableLambdaImpl(1976414754, false, FailureOutcome.tertiaryContent);
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl outlinedSpec = new androidx.compose.runtime.internal.ComposableLambdaImpl(182918956, false, FailureOutcome.outlinedContent);
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl textSpec = new androidx.compose.runtime.internal.ComposableLambdaImpl(-113641326, false, KeySlot.textContent);
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl iconSpec = new androidx.compose.runtime.internal.ComposableLambdaImpl(1755086105, false, KeySlot.iconContent);
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl disabledSpec = new androidx.compose.runtime.internal.ComposableLambdaImpl(1698220759, false, KeySlot.disabledContent);
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl dangerSpec = new androidx.compose.runtime.internal.ComposableLambdaImpl(1247696644, false, FailureOutcome.dangerContent);
}
