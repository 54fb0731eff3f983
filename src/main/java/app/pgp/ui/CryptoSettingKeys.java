/*
 * Builds four i2.b_2 objects once, at class load, and exposes them as static fields. Each one
 * wraps a shared content object from CancelledOutcome or BatchSaver, together with false and a
 * fixed integer, so every use reads the same instance.
 */
package app.pgp.ui;

// Compose lambda singletons.
public abstract class CryptoSettingKeys {
	public static final i2.b_2 content1;
	public static final i2.b_2 content2;
	public static final i2.b_2 content3;
	public static final i2.b_2 content4;

	static {
        final CancelledOutcome obj = CancelledOutcome.cryptoContent;
        i2.b_2 composableLambdaImpl;
        // The four integers in this class are all distinct.
        composableLambdaImpl = new i2.b_2(obj, false, 888053421);
        content1 = composableLambdaImpl;
        final BatchSaver obj2 = BatchSaver.cryptoContent2;
        i2.b_2 composableLambdaImpl2;
        composableLambdaImpl2 = new i2.b_2(obj2, false, 1485667507);
        content2 = composableLambdaImpl2;
        final BatchSaver obj3 = BatchSaver.cryptoContent3;
        i2.b_2 composableLambdaImpl4;
        composableLambdaImpl4 = new i2.b_2(obj3, false, 1228205041);
        content3 = composableLambdaImpl4;
        final BatchSaver obj4 = BatchSaver.cryptoContent4;
        i2.b_2 composableLambdaImpl6;
        composableLambdaImpl6 = new i2.b_2(obj4, false, -1797188154);
        content4 = composableLambdaImpl6;
    }
}
