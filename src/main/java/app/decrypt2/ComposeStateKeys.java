package app.decrypt2;

/**
 * Initialized once at class load. Each entry pairs one content lambda with false and a fixed
 * integer, and no two entries share an integer.
 */
public abstract class ComposeStateKeys {

	public static final androidx.compose.runtime.internal.ComposableLambdaImpl lambda1;
	public static final androidx.compose.runtime.internal.ComposableLambdaImpl lambda2;
	public static final androidx.compose.runtime.internal.ComposableLambdaImpl lambda3;
	public static final androidx.compose.runtime.internal.ComposableLambdaImpl lambda4;
	public static final androidx.compose.runtime.internal.ComposableLambdaImpl lambda5;

	static {
		ScreenContentLambda2 byteArrayRunnable = ScreenContentLambda2.composeKeysLambda1;
		lambda1 = new androidx.compose.runtime.internal.ComposableLambdaImpl(-550581915, false, byteArrayRunnable);
		ButtonContent encryptDoneButton = ButtonContent.composeKeysLambda2;
		lambda2 = new androidx.compose.runtime.internal.ComposableLambdaImpl(1000905385, false, encryptDoneButton);
		ButtonContent buttonContent = ButtonContent.composeKeysLambda3;
		lambda3 = new androidx.compose.runtime.internal.ComposableLambdaImpl(24648978, false, buttonContent);
		ButtonContent func2 = ButtonContent.composeKeysLambda4;
		lambda4 = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1355136335, false, func2);
		ButtonContent func22 = ButtonContent.composeKeysLambda5;
		lambda5 = new androidx.compose.runtime.internal.ComposableLambdaImpl(1163564148, false, func22);
	}
}
