package app.keydetail;

/**
 * Built once at class load and shared by every caller.
 */
public abstract class ChipSpecs {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl chipSpec = new androidx.compose.runtime.internal.ComposableLambdaImpl(-104536380, false, FailureOutcome.chipContent);
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl chipSelectedSpec = new androidx.compose.runtime.internal.ComposableLambdaImpl(2021392507, false, FailureOutcome.chipSelectedContent);
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl chipIconSpec = new androidx.compose.runtime.internal.ComposableLambdaImpl(1000398263, false, KeySlot.chipIconContent);
}
