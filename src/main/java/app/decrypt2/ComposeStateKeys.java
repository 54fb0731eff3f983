/*
 * Holds five static i2.b_2 values, each built once in the static initializer from a lambda
 * constant (one on ScreenContentLambda2, four on ButtonContent), the flag false and a fixed int.
 */
package app.decrypt2;

public abstract class ComposeStateKeys {

	public static final i2.b_2 lambda1;
	public static final i2.b_2 lambda2;
	public static final i2.b_2 lambda3;
	public static final i2.b_2 lambda4;
	public static final i2.b_2 lambda5;

	static {
		ScreenContentLambda2 byteArrayRunnable = ScreenContentLambda2.composeKeysLambda1;
		// Each value pairs its lambda with its own int; changing the pairing changes which lambda
		// a field refers to.
		lambda1 = new i2.b_2(byteArrayRunnable, false, -550581915);
		ButtonContent encryptDoneButton = ButtonContent.composeKeysLambda2;
		lambda2 = new i2.b_2(encryptDoneButton, false, 1000905385);
		ButtonContent buttonContent = ButtonContent.composeKeysLambda3;
		lambda3 = new i2.b_2(buttonContent, false, 24648978);
		ButtonContent func2 = ButtonContent.composeKeysLambda4;
		lambda4 = new i2.b_2(func2, false, -1355136335);
		ButtonContent func22 = ButtonContent.composeKeysLambda5;
		lambda5 = new i2.b_2(func22, false, 1163564148);
	}
}
