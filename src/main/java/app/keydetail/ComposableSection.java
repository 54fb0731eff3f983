/*
 * Draws one action item on the key detail screen for a KeyDetailViewModel, and the variant chooses
 * both the action code and the label. invoke first checks the low two bits of flags: when they
 * equal 2 and composer.B() is true, it only calls composer.O(). Otherwise it opens with composer.U
 * and reads an object from composer.K(). It replaces that object with a new
 * KeyScreenAction(viewModel, code), stored via composer.e0, when composer.h(viewModel) is true or
 * the object is the sentinel a2.l_2.a. It then calls composer.p(false) and passes the action and a
 * SettingKeys label to w1.m4_2.n.
 */
package app.keydetail;

import kotlin.Unit;

public final class ComposableSection implements hb.e_2 {
    /**
     * Passed to every KeyScreenAction created here, and also given to composer.h to decide whether
     * a new action must be built.
     */
    public final KeyDetailViewModel viewModel;
    /**
     * Maps to action codes as follows: 0 gives 11, 1 gives 12, 2 gives 13, 3 gives 14, 4 gives 18,
     * 5 gives 19, 6 gives 21, 7 gives 23, and any other value gives 26. Each code is paired with
     * the SettingKeys label of the same number.
     */
    public final int variant;

    public ComposableSection(
            KeyDetailViewModel viewModel,
            int variant
    ) {
        this.variant = variant;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object composerArg, Object flags) {
        // Every branch returns this same Unit, including the branch that only calls composer.O().
        Unit unit = Unit.INSTANCE;
        // Compared by identity with the object read from composer.K(); finding this sentinel
        // forces a new KeyScreenAction to be created.
        a2.w0_2 emptySlot =
                a2.l_2.a;
        a2.p_2 composer;
        switch (this.variant) {
            case 4:
                composer= (a2.p_2) composerArg;
                // Example: flags 6 gives 6 & 3 = 2, so if composer.B() is also true this branch
                // only calls composer.O() and builds nothing; flags 7 gives 3 and always takes the
                // else branch.
                if ((((Number)flags).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    // Each case passes its own integer to composer.U and closes with
                    // composer.p(false) in the same branch; the two calls stay paired in every
                    // case.
                    composer.U(-1948059572);
                    KeyDetailViewModel viewModel = this.viewModel;
                    // When z is true, or the stored object is the sentinel, a new KeyScreenAction
                    // is made; otherwise the object read back from composer.K() is reused as the
                    // action.
                    boolean z = composer.h(viewModel);
                    Object obj = composer.K();
                    if (z || obj == emptySlot) {
                        obj = new KeyScreenAction(viewModel, 18);
                        // Only a newly built action is written with composer.e0; a reused one is
                        // not written again.
                        composer.e0(obj);
                    }
                    hb.a_2 function0 = (hb.a_2) obj;
                    composer.p(false);
                    // Only the action, the label and the composer are supplied. The other slots
                    // get null or false, and the trailing integers 805306368 and 510 are the same
                    // in every case except variant 2.
                    w1.m4_2.n(function0, null, false, null, null, null, SettingKeys.action18Label, composer, 805306368, 510);
                }
                return unit;
            case 0:
                composer= (a2.p_2) composerArg;
                if ((((Number)flags).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    composer.U(-1948431106);
                    KeyDetailViewModel viewModel = this.viewModel;
                    boolean z = composer.h(viewModel);
                    Object obj = composer.K();
                    if (z || obj == emptySlot) {
                        obj = new KeyScreenAction(viewModel, 11);
                        composer.e0(obj);
                    }
                    hb.a_2 function0 = (hb.a_2) obj;
                    composer.p(false);
                    w1.m4_2.n(function0, null, false, null, null, null, SettingKeys.action11Label, composer, 805306368, 510);
                }
                return unit;
            case 1:
                composer= (a2.p_2) composerArg;
                if ((((Number)flags).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    composer.U(-1948424155);
                    KeyDetailViewModel viewModel = this.viewModel;
                    boolean z = composer.h(viewModel);
                    Object obj = composer.K();
                    if (z || obj == emptySlot) {
                        obj = new KeyScreenAction(viewModel, 12);
                        composer.e0(obj);
                    }
                    hb.a_2 function0 = (hb.a_2) obj;
                    composer.p(false);
                    w1.m4_2.n(function0, null, false, null, null, null, SettingKeys.action12Label, composer, 805306368, 510);
                }
                return unit;
            case 5:
                composer= (a2.p_2) composerArg;
                if ((((Number)flags).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    composer.U(-1948052148);
                    KeyDetailViewModel viewModel = this.viewModel;
                    boolean z = composer.h(viewModel);
                    Object obj = composer.K();
                    if (z || obj == emptySlot) {
                        obj = new KeyScreenAction(viewModel, 19);
                        composer.e0(obj);
                    }
                    hb.a_2 function0 = (hb.a_2) obj;
                    composer.p(false);
                    w1.m4_2.n(function0, null, false, null, null, null, SettingKeys.action19Label, composer, 805306368, 510);
                }
                return unit;
            // The only variant that fills the fifth argument of w1.m4_2.n. That value is w1.b0_2.f
            // applied to field w of what composer.k returns for w1.h1_2.a, and this case passes
            // 494 instead of 510 as the last integer.
            case 2:
                composer= (a2.p_2) composerArg;
                if ((((Number)flags).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    composer.U(-1948309574);
                    KeyDetailViewModel viewModel = this.viewModel;
                    boolean z = composer.h(viewModel);
                    Object obj = composer.K();
                    if (z || obj == emptySlot) {
                        obj = new KeyScreenAction(viewModel, 13);
                        composer.e0(obj);
                    }
                    hb.a_2 function0 = (hb.a_2) obj;
                    composer.p(false);
                    f1.h1_2 defaults = w1.b0_2.a;
                    // colours derived from the current colour scheme
                    w1.m4_2.n(function0, null, false, null, w1.b0_2.f(((w1.f1_2) composer.k(w1.h1_2.a)).w, composer), null, SettingKeys.action13Label, composer, 805306368, 494);
                }
                return unit;
            case 6:
                composer= (a2.p_2) composerArg;
                if ((((Number)flags).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    composer.U(-1522070747);
                    KeyDetailViewModel viewModel = this.viewModel;
                    boolean z = composer.h(viewModel);
                    Object obj = composer.K();
                    if (z || obj == emptySlot) {
                        obj = new KeyScreenAction(viewModel, 21);
                        composer.e0(obj);
                    }
                    hb.a_2 function0 = (hb.a_2) obj;
                    composer.p(false);
                    w1.m4_2.n(function0, null, false, null, null, null, SettingKeys.action21Label, composer, 805306368, 510);
                }
                return unit;
            case 7:
                composer= (a2.p_2) composerArg;
                if ((((Number)flags).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    composer.U(-1521913438);
                    KeyDetailViewModel viewModel = this.viewModel;
                    boolean z = composer.h(viewModel);
                    Object obj = composer.K();
                    if (z || obj == emptySlot) {
                        obj = new KeyScreenAction(viewModel, 23);
                        composer.e0(obj);
                    }
                    hb.a_2 function0 = (hb.a_2) obj;
                    composer.p(false);
                    w1.m4_2.n(function0, null, false, null, null, null, SettingKeys.action23Label, composer, 805306368, 510);
                }
                return unit;
            case 3:
                composer= (a2.p_2) composerArg;
                if ((((Number)flags).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    composer.U(-1948296059);
                    KeyDetailViewModel viewModel = this.viewModel;
                    boolean z = composer.h(viewModel);
                    Object obj = composer.K();
                    if (z || obj == emptySlot) {
                        obj = new KeyScreenAction(viewModel, 14);
                        composer.e0(obj);
                    }
                    hb.a_2 function0 = (hb.a_2) obj;
                    composer.p(false);
                    w1.m4_2.n(function0, null, false, null, null, null, SettingKeys.action14Label, composer, 805306368, 510);
                }
                return unit;
            // Any variant outside 0 to 7 lands here and uses code 26 with action26Label.
            default:
                composer= (a2.p_2) composerArg;
                if ((((Number)flags).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    composer.U(-1946633975);
                    KeyDetailViewModel viewModel = this.viewModel;
                    boolean z = composer.h(viewModel);
                    Object obj = composer.K();
                    if (z || obj == emptySlot) {
                        obj = new KeyScreenAction(viewModel, 26);
                        composer.e0(obj);
                    }
                    hb.a_2 function0 = (hb.a_2) obj;
                    composer.p(false);
                    w1.m4_2.n(function0, null, false, null, null, null, SettingKeys.action26Label, composer, 805306368, 510);
                }
                return unit;
        }
    }
}
