/*
 * Builds five i2.b_2 objects once, at class load, each wrapping a shared content object from
 * CancelledOutcome or BatchSaver with false and a fixed integer. Callers read them through the
 * static fields, so each one is created only once.
 */
package app.pgp.ui;

// Compose lambda singletons.
public abstract class PreferenceKeys {
	public static final i2.b_2 content1;
	public static final i2.b_2 content2;
	public static final i2.b_2 content3;
	public static final i2.b_2 content4;
	public static final i2.b_2 content5;

	static {
        final CancelledOutcome obj = CancelledOutcome.preferencesContent;
        i2.b_2 s0;
        // The integers used here are distinct across the five wrappers.
        s0 = new i2.b_2(obj, false, -550581915);
        content1 = s0;
        final BatchSaver obj2 = BatchSaver.preferencesContent2;
        i2.b_2 s2;
        s2 = new i2.b_2(obj2, false, 1000905385);
        content2 = s2;
        final BatchSaver obj3 = BatchSaver.preferencesContent3;
        i2.b_2 s4;
        s4 = new i2.b_2(obj3, false, 24648978);
        content3 = s4;
        final BatchSaver obj4 = BatchSaver.preferencesContent4;
        i2.b_2 s6;
        s6 = new i2.b_2(obj4, false, -1355136335);
        content4 = s6;
        final BatchSaver obj5 = BatchSaver.preferencesContent5;
        i2.b_2 s8;
        s8 = new i2.b_2(obj5, false, 1163564148);
        content5 = s8;
    }
}
