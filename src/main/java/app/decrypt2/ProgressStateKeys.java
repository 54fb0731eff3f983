/*
 * Holds six static i2.b_2 values, each built once in the static initializer from a lambda
 * constant, the flag false and a fixed int.
 */
package app.decrypt2;

public abstract class ProgressStateKeys {

	public static final i2.b_2 lambda1;
	public static final i2.b_2 lambda2;
	public static final i2.b_2 lambda3;
	public static final i2.b_2 lambda4;
	public static final i2.b_2 lambda5;
	public static final i2.b_2 lambda6;

	static {
		ButtonContent buttonContent = ButtonContent.progressKeysLambda1;
		lambda1 = new i2.b_2(buttonContent, false, 1207144595);
		// lambda2 is the only value built from ScreenContentLambda2; the other five come from
		// ButtonContent.
		ScreenContentLambda2 textContent = ScreenContentLambda2.progressKeysLambda2;
		lambda2 = new i2.b_2(textContent, false, -1022011372);
		ButtonContent encryptSaveButton = ButtonContent.progressKeysLambda3;
		lambda3 = new i2.b_2(encryptSaveButton, false, 1450171034);
		ButtonContent func22 = ButtonContent.progressKeysLambda4;
		lambda4 = new i2.b_2(func22, false, -727905704);
		ButtonContent func23 = ButtonContent.progressKeysLambda5;
		lambda5 = new i2.b_2(func23, false, 1587522395);
		ButtonContent func24 = ButtonContent.progressKeysLambda6;
		lambda6 = new i2.b_2(func24, false, 818879395);
	}
}
