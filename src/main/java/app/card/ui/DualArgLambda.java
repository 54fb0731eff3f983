/*
 * Binds a text and three tb.a_2 actions and, when invoked with a composer, passes them to
 * Key.showMessageWithAction for variant 0 or to AppMonitoring.showDecryptResult for any other
 * variant.
 */
package app.card.ui;

import kotlin.Unit;
import panels.AppMonitoring;
import screens.Key;

public final class DualArgLambda implements tb.e_2 {
    // selects the composable that is called
    public final int variant;
    public final String text;
    public final tb.a_2 firstAction;
    public final tb.a_2 secondAction;
    public final tb.a_2 thirdAction;

    public DualArgLambda(String str, tb.a_2 actionCallback, tb.a_2 actionCallback2, tb.a_2 actionCallback3, int i, int i2) {
        this.variant = i2;
        this.text = str;
        this.firstAction = actionCallback;
        this.secondAction = actionCallback2;
        this.thirdAction = actionCallback3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                a2.p_2 composer = (a2.p_2) obj;
                ((Integer) obj2).getClass();
                // Both branches cast the second argument to Integer and pass a2.d_2.a0(385) as
                // flags, so changing the variant changes only the target.
                int flags = a2.d_2.a0(385);
                Key.showMessageWithAction(this.text, this.firstAction, this.secondAction, this.thirdAction, composer, flags);
                break;
            }
            // Any variant other than 0, such as 1 or -3, lands here.
            default: {
                a2.p_2 composer2 = (a2.p_2) obj;
                ((Integer) obj2).getClass();
                int flags2 = a2.d_2.a0(385);
                AppMonitoring.showDecryptResult(this.text, this.firstAction, this.secondAction, this.thirdAction, composer2, flags2);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
