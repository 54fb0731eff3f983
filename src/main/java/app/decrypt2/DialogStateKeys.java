package app.decrypt2;

/**
 * Initialized once at class load. Each entry pairs a button lambda with false and its own fixed
 * integer.
 */
public abstract class DialogStateKeys {

	public static final androidx.compose.runtime.internal.ComposableLambdaImpl lambda1;
	public static final androidx.compose.runtime.internal.ComposableLambdaImpl lambda2;
	public static final androidx.compose.runtime.internal.ComposableLambdaImpl lambda3;
	static {
		ButtonContent doneTextContent = ButtonContent.dialogKeysLambda1;
		lambda1 = new androidx.compose.runtime.internal.ComposableLambdaImpl(
				-1707813157,
				false,
				doneTextContent);
		ButtonContent messageButton = ButtonContent.dialogKeysLambda2;
		lambda2 = new androidx.compose.runtime.internal.ComposableLambdaImpl(
				-1965275623,
				false,
				messageButton);
		ButtonContent textToFileButton = ButtonContent.dialogKeysLambda3;
		lambda3 = new androidx.compose.runtime.internal.ComposableLambdaImpl(
				-695701522,
				false,
				textToFileButton);
	}
}
