/*
 * Holds four static i2.b_2 values, built once in the static initializer. lambda1 comes from a
 * ScreenContentLambda2 constant and the rest from ButtonContent, each with the flag false and a
 * fixed int.
 */
package app.decrypt2;

public abstract class ResultStateKeys {

	public static final i2.b_2 lambda1;
	public static final i2.b_2 lambda2;
	public static final i2.b_2 lambda3;
	public static final i2.b_2 lambda4;
	static {
		ScreenContentLambda2 encryptCopyContent = ScreenContentLambda2.resultKeysLambda1;
		lambda1 =
				new i2.b_2(encryptCopyContent, false, 888053421);

		lambda2 =
				new i2.b_2(ButtonContent.resultKeysLambda2, false, 1485667507);

		lambda3 =
				new i2.b_2(ButtonContent.resultKeysLambda3, false, 1228205041);

		lambda4 = new i2.b_2(
				ButtonContent.resultKeysLambda4,
				false,
				-1797188154);
	}
}
