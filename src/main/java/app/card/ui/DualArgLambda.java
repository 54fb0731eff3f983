package app.card.ui;

import kotlin.Unit;
import panels.AppMonitoring;
import screens.Key;

/**
 * The second invoke argument must be a non-null Integer: the cast and getClass throw otherwise.
 * Its value is never used.
 */
public final class DualArgLambda implements kotlin.jvm.functions.Function2 {
    // selects the composable that is called
    public final int variant;
    public final String text;
    public final kotlin.jvm.functions.Function0 firstAction;
    public final kotlin.jvm.functions.Function0 secondAction;
    public final kotlin.jvm.functions.Function0 thirdAction;

    public DualArgLambda(String str, kotlin.jvm.functions.Function0 actionCallback, kotlin.jvm.functions.Function0 actionCallback2, kotlin.jvm.functions.Function0 actionCallback3, int i, int i2) {
        this.variant = i2;
        this.text = str;
        this.firstAction = actionCallback;
        this.secondAction = actionCallback2;
        this.thirdAction = actionCallback3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Variant 0 calls Key.showMessageWithAction. Every other value calls
        // AppMonitoring.showDecryptResult with the same text, the three actions and a0(385).
        switch (this.variant) {
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).getClass();
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(385);
                Key.showMessageWithAction(this.text, this.firstAction, this.secondAction, this.thirdAction, composer, flags);
                break;
            }
            default: {
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).getClass();
                int flags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(385);
                AppMonitoring.showDecryptResult(this.text, this.firstAction, this.secondAction, this.thirdAction, composer2, flags2);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
