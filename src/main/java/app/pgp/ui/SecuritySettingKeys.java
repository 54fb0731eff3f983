/*
 * Builds six i2.b_2 objects once, at class load, and exposes them as static fields. Five wrap
 * BatchSaver content objects and one, content2, wraps a CancelledOutcome object. Each is paired
 * with false and a fixed integer.
 */
package app.pgp.ui;

// Compose lambda singletons.
public abstract class SecuritySettingKeys {
	public static final i2.b_2 content1;
	public static final i2.b_2 content2;
	public static final i2.b_2 content3;
	public static final i2.b_2 content4;
	public static final i2.b_2 content5;
	public static final i2.b_2 content6;

	static {
        final BatchSaver obj = BatchSaver.securityContent1;
        i2.b_2 composableLambdaImpl;
        // The six integers in this class are distinct from one another.
        composableLambdaImpl = new i2.b_2(obj, false, 1207144595);
        content1 = composableLambdaImpl;
        final CancelledOutcome obj2 = CancelledOutcome.securityContent;
        i2.b_2 composableLambdaImpl2;
        // Only content2 draws its content object from CancelledOutcome; the rest use BatchSaver.
        composableLambdaImpl2 = new i2.b_2(obj2, false, -1022011372);
        content2 = composableLambdaImpl2;
        final BatchSaver obj3 = BatchSaver.securityContent3;
        i2.b_2 composableLambdaImpl4;
        composableLambdaImpl4 = new i2.b_2(obj3, false, 1450171034);
        content3 = composableLambdaImpl4;
        final BatchSaver obj4 = BatchSaver.securityContent4;
        i2.b_2 composableLambdaImpl6;
        composableLambdaImpl6 = new i2.b_2(obj4, false, -727905704);
        content4 = composableLambdaImpl6;
        final BatchSaver obj5 = BatchSaver.securityContent5;
        i2.b_2 composableLambdaImpl8;
        composableLambdaImpl8 = new i2.b_2(obj5, false, 1587522395);
        content5 = composableLambdaImpl8;
        final BatchSaver obj6 = BatchSaver.securityContent6;
        i2.b_2 composableLambdaImpl10;
        composableLambdaImpl10 = new i2.b_2(obj6, false, 818879395);
        content6 = composableLambdaImpl10;
    }
}
