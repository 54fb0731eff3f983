package app.pgp.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

// Compose lambda singletons.
public abstract class TrustSettingKeys {
	public static final ComposableLambdaImpl content1;
	public static final ComposableLambdaImpl content2;
	public static final ComposableLambdaImpl content3;

	static {
        // Built once at class initialisation in this order, each from a BatchSaver value with
        // false and a fixed int.
        final BatchSaver obj = BatchSaver.trustContent1;
        ComposableLambdaImpl t0;
        t0 = new ComposableLambdaImpl(-1707813157, false, obj);
        content1 = t0;
        final BatchSaver obj2 = BatchSaver.trustContent2;
        ComposableLambdaImpl t2;
        t2 = new ComposableLambdaImpl(-1965275623, false, obj2);
        content2 = t2;
        final BatchSaver obj3 = BatchSaver.trustContent3;
        ComposableLambdaImpl t4;
        t4 = new ComposableLambdaImpl(-695701522, false, obj3);
        content3 = t4;
    }
}
