package app.pgp.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

// Compose lambda singletons.
public abstract class SecuritySettingKeys {
	public static final ComposableLambdaImpl content1;
	public static final ComposableLambdaImpl content2;
	public static final ComposableLambdaImpl content3;
	public static final ComposableLambdaImpl content4;
	public static final ComposableLambdaImpl content5;
	public static final ComposableLambdaImpl content6;

	static {
        // Each field is built once when the class initialises and is shared from then on. content2
        // alone comes from CancelledOutcome and the rest from BatchSaver. Reading a field never
        // builds a new object.
        final BatchSaver obj = BatchSaver.securityContent1;
        ComposableLambdaImpl composableLambdaImpl;
        composableLambdaImpl = new ComposableLambdaImpl(1207144595, false, obj);
        content1 = composableLambdaImpl;
        final CancelledOutcome obj2 = CancelledOutcome.securityContent;
        ComposableLambdaImpl composableLambdaImpl2;
        composableLambdaImpl2 = new ComposableLambdaImpl(-1022011372, false, obj2);
        content2 = composableLambdaImpl2;
        final BatchSaver obj3 = BatchSaver.securityContent3;
        ComposableLambdaImpl composableLambdaImpl4;
        composableLambdaImpl4 = new ComposableLambdaImpl(1450171034, false, obj3);
        content3 = composableLambdaImpl4;
        final BatchSaver obj4 = BatchSaver.securityContent4;
        ComposableLambdaImpl composableLambdaImpl6;
        composableLambdaImpl6 = new ComposableLambdaImpl(-727905704, false, obj4);
        content4 = composableLambdaImpl6;
        final BatchSaver obj5 = BatchSaver.securityContent5;
        ComposableLambdaImpl composableLambdaImpl8;
        composableLambdaImpl8 = new ComposableLambdaImpl(1587522395, false, obj5);
        content5 = composableLambdaImpl8;
        final BatchSaver obj6 = BatchSaver.securityContent6;
        ComposableLambdaImpl composableLambdaImpl10;
        composableLambdaImpl10 = new ComposableLambdaImpl(818879395, false, obj6);
        content6 = composableLambdaImpl10;
    }
}
