/*
 * Three button contents built from two state holders, first and second. Each variant either calls
 * only composer.O(), or creates its click action once, keeps it through composer.K and
 * composer.e0, and passes it to ButtonComposables.Button with a fixed label content. Variant 0's
 * action is a StatePairLambda over both states, variant 1's is a StateActionLambda over first, and
 * variant 2's is a StateCallbackLambda over first. Variants 1 and 2 read second's Boolean to fill
 * the Button's third argument.
 */
package app.pgp.ui;

import app.adapter.ComposeEmptySlot;
import app.adapter.ComposerEmpty;
import app.common.StateCallbackLambda;
import app.labels.SharedLabels;
import app.pgp.ui2.ButtonLabels;
import app.pgp.ui2.StateActionLambda;
import app.ui.theme.ButtonComposables;
import app.ui.theme.ButtonStyles;
import app.ui.theme.LocalColors;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ToggleStateLambda implements Function2 {
    public final int variant;
    public final a2.c1_2 first;
    public final a2.c1_2 second;

    public ToggleStateLambda(a2.c1_2 first, a2.c1_2 second, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        a2.c1_2 second = this.second;
        ComposeEmptySlot empty = ComposerEmpty.EMPTY;
        a2.c1_2 first = this.first;
        switch (variant) {
            case 0: {
                a2.p_2 composer = (a2.p_2) obj;
                // When the low two bits of the flag word equal 2 and composer.B() is true, only
                // composer.O() runs. A flag of 2 or 6 qualifies; a flag of 3 does not.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    composer.U(360127673);
                    Object remembered = composer.K();
                    // Creation is triggered only when composer.K() returns ComposerEmpty.EMPTY.
                    // Unlike CardStatusLambda, there is no composer.h check on the captured
                    // values.
                    if (remembered == empty) {
                        remembered = new StatePairLambda(first, second, 2);
                        composer.e0(remembered);
                    }
                    Function0 onClick = (Function0) remembered;
                    composer.p(false);
                    // Variant 0 passes a constant false in the slot that variants 1 and 2 fill
                    // from second.
                    ButtonComposables.Button(onClick, null, false, null, null, null, ComposeDefaults.primaryButtonContent, composer, 805306374, 510);
                }
                return unit;
            }
            case 1: {
                a2.p_2 composer = (a2.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    composer.U(198439695);
                    Object remembered = composer.K();
                    if (remembered == empty) {
                        remembered = new StateActionLambda(3, first);
                        composer.e0(remembered);
                    }
                    Function0 onClick = (Function0) remembered;
                    composer.p(false);
                    // second must hold a non-null Boolean, since unboxing null would throw
                    // NullPointerException.
                    boolean enabled = (Boolean) second.getValue();
                    ButtonComposables.Button(onClick, null, enabled, null,
                            ButtonStyles.colors(((w1.f1_2) composer.k(LocalColors.provider)).w, composer), null,
                            ButtonLabels.toggleContent, composer, 805306374, 490);
                }
                return unit;
            }
            default: {
                a2.p_2 composer = (a2.p_2) obj;
                if ((3 & ((Number) obj2).intValue()) == 2 && composer.B()) {
                    composer.O();
                } else {
                    composer.U(607357990);
                    Object remembered = composer.K();
                    if (remembered == empty) {
                        remembered = new StateCallbackLambda(12, first);
                        composer.e0(remembered);
                    }
                    Function0 onClick = (Function0) remembered;
                    composer.p(false);
                    // Here the negation of second's value is passed, so a true in second gives
                    // false, the opposite of variant 1.
                    ButtonComposables.Button(onClick, null, !(Boolean) second.getValue(), null, null, null, SharedLabels.actionContent, composer, 805306374, 506);
                }
                return unit;
            }
        }
    }
}
