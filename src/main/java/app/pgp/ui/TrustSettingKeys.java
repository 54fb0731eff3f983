/*
 * Builds three i2.b_2 objects once, at class load, each wrapping a BatchSaver content object with
 * false and a distinct fixed integer, and exposes them as static fields.
 */
package app.pgp.ui;

// Compose lambda singletons.
public abstract class TrustSettingKeys {
	public static final i2.b_2 content1;
	public static final i2.b_2 content2;
	public static final i2.b_2 content3;

	static {
        final BatchSaver obj = BatchSaver.trustContent1;
        i2.b_2 t0;
        t0 = new i2.b_2(obj, false, -1707813157);
        content1 = t0;
        final BatchSaver obj2 = BatchSaver.trustContent2;
        i2.b_2 t2;
        t2 = new i2.b_2(obj2, false, -1965275623);
        content2 = t2;
        final BatchSaver obj3 = BatchSaver.trustContent3;
        i2.b_2 t4;
        t4 = new i2.b_2(obj3, false, -695701522);
        content3 = t4;
    }
}
