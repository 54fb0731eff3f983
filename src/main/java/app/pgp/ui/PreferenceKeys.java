package app.pgp.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

// Compose lambda singletons.
public abstract class PreferenceKeys {
	public static final ComposableLambdaImpl content1;
	public static final ComposableLambdaImpl content2;
	public static final ComposableLambdaImpl content3;
	public static final ComposableLambdaImpl content4;
	public static final ComposableLambdaImpl content5;

	static {
        // Built once at class initialisation in this order. content1 comes from CancelledOutcome
        // and content2 to content5 from BatchSaver, each with false and a fixed int.
        final CancelledOutcome obj = CancelledOutcome.preferencesContent;
        ComposableLambdaImpl s0;
        s0 = new ComposableLambdaImpl(-550581915, false, obj);
        content1 = s0;
        final BatchSaver obj2 = BatchSaver.preferencesContent2;
        ComposableLambdaImpl s2;
        s2 = new ComposableLambdaImpl(1000905385, false, obj2);
        content2 = s2;
        final BatchSaver obj3 = BatchSaver.preferencesContent3;
        ComposableLambdaImpl s4;
        s4 = new ComposableLambdaImpl(24648978, false, obj3);
        content3 = s4;
        final BatchSaver obj4 = BatchSaver.preferencesContent4;
        ComposableLambdaImpl s6;
        s6 = new ComposableLambdaImpl(-1355136335, false, obj4);
        content4 = s6;
        final BatchSaver obj5 = BatchSaver.preferencesContent5;
        ComposableLambdaImpl s8;
        s8 = new ComposableLambdaImpl(1163564148, false, obj5);
        content5 = s8;
    }
}
