package app.decrypt2;

/**
 * Initialized once at class load. Each of the four entries pairs a lambda with false and a
 * distinct fixed integer.
 */
public abstract class ResultStateKeys {

	public static final androidx.compose.runtime.internal.ComposableLambdaImpl lambda1;
	public static final androidx.compose.runtime.internal.ComposableLambdaImpl lambda2;
	public static final androidx.compose.runtime.internal.ComposableLambdaImpl lambda3;
	public static final androidx.compose.runtime.internal.ComposableLambdaImpl lambda4;
	static {
		ScreenContentLambda2 encryptCopyContent = ScreenContentLambda2.resultKeysLambda1;
		lambda1 =
				new androidx.compose.runtime.internal.ComposableLambdaImpl(888053421, false, encryptCopyContent);

		lambda2 =
				new androidx.compose.runtime.internal.ComposableLambdaImpl(1485667507, false, ButtonContent.resultKeysLambda2);

		lambda3 =
				new androidx.compose.runtime.internal.ComposableLambdaImpl(1228205041, false, ButtonContent.resultKeysLambda3);

		lambda4 = new androidx.compose.runtime.internal.ComposableLambdaImpl(
				-1797188154,
				false,
				ButtonContent.resultKeysLambda4);
	}
}
