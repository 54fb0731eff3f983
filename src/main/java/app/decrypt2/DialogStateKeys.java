/*
 * Holds three static i2.b_2 values, each built once in the static initializer from a ButtonContent
 * lambda constant, the flag false and a fixed int.
 */
package app.decrypt2;

public abstract class DialogStateKeys {

	public static final i2.b_2 lambda1;
	public static final i2.b_2 lambda2;
	public static final i2.b_2 lambda3;
	static {
		ButtonContent doneTextContent = ButtonContent.dialogKeysLambda1;
		lambda1 = new i2.b_2(
				doneTextContent,
				false,
				-1707813157);
		ButtonContent messageButton = ButtonContent.dialogKeysLambda2;
		lambda2 = new i2.b_2(
				messageButton,
				false,
				-1965275623);
		ButtonContent textToFileButton = ButtonContent.dialogKeysLambda3;
		lambda3 = new i2.b_2(
				textToFileButton,
				false,
				-695701522);
	}
}
