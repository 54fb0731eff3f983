package app.decrypt2;

/**
 * Initialized once at class load. Each of the six entries pairs one content lambda with false and
 * its own fixed integer. No integer repeats across entries.
 */
public abstract class ProgressStateKeys {

	public static final androidx.compose.runtime.internal.ComposableLambdaImpl lambda1;
	public static final androidx.compose.runtime.internal.ComposableLambdaImpl lambda2;
	public static final androidx.compose.runtime.internal.ComposableLambdaImpl lambda3;
	public static final androidx.compose.runtime.internal.ComposableLambdaImpl lambda4;
	public static final androidx.compose.runtime.internal.ComposableLambdaImpl lambda5;
	public static final androidx.compose.runtime.internal.ComposableLambdaImpl lambda6;

	static {
		ButtonContent buttonContent = ButtonContent.progressKeysLambda1;
		lambda1 = new androidx.compose.runtime.internal.ComposableLambdaImpl(1207144595, false, buttonContent);
		ScreenContentLambda2 textContent = ScreenContentLambda2.progressKeysLambda2;
		lambda2 = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1022011372, false, textContent);
		ButtonContent encryptSaveButton = ButtonContent.progressKeysLambda3;
		lambda3 = new androidx.compose.runtime.internal.ComposableLambdaImpl(1450171034, false, encryptSaveButton);
		ButtonContent func22 = ButtonContent.progressKeysLambda4;
		lambda4 = new androidx.compose.runtime.internal.ComposableLambdaImpl(-727905704, false, func22);
		ButtonContent func23 = ButtonContent.progressKeysLambda5;
		lambda5 = new androidx.compose.runtime.internal.ComposableLambdaImpl(1587522395, false, func23);
		ButtonContent func24 = ButtonContent.progressKeysLambda6;
		lambda6 = new androidx.compose.runtime.internal.ComposableLambdaImpl(818879395, false, func24);
	}
}
