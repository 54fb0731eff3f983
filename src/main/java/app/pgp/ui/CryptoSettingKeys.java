package app.pgp.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

// Compose lambda singletons.
public abstract class CryptoSettingKeys {
	public static final ComposableLambdaImpl content1;
	public static final ComposableLambdaImpl content2;
	public static final ComposableLambdaImpl content3;
	public static final ComposableLambdaImpl content4;

	static {
        // Built once at class initialisation in this order. content1 is the only one from
        // CancelledOutcome, and the other three come from BatchSaver.
        final CancelledOutcome obj = CancelledOutcome.cryptoContent;
        ComposableLambdaImpl composableLambdaImpl;
        composableLambdaImpl = new ComposableLambdaImpl(888053421, false, obj);
        content1 = composableLambdaImpl;
        final BatchSaver obj2 = BatchSaver.cryptoContent2;
        ComposableLambdaImpl composableLambdaImpl2;
        composableLambdaImpl2 = new ComposableLambdaImpl(1485667507, false, obj2);
        content2 = composableLambdaImpl2;
        final BatchSaver obj3 = BatchSaver.cryptoContent3;
        ComposableLambdaImpl composableLambdaImpl4;
        composableLambdaImpl4 = new ComposableLambdaImpl(1228205041, false, obj3);
        content3 = composableLambdaImpl4;
        final BatchSaver obj4 = BatchSaver.cryptoContent4;
        ComposableLambdaImpl composableLambdaImpl6;
        composableLambdaImpl6 = new ComposableLambdaImpl(-1797188154, false, obj4);
        content4 = composableLambdaImpl6;
    }
}
