/*
 * Draws one small piece of Compose UI per invoke, every piece reading the single state object
 * given at construction. Cases 0 and 9 choose an icon by a Boolean. Cases 1, 3, 4, 10 and 18 pass
 * a cached action to w1.m4_2.n, and the toggle cases pass a cached action and the current Boolean
 * to t1.i_2.f. Case 17 draws a text field over a String and case 20 an error action over a String.
 * Case 14 nests new instances at indices 12 and 13 on the same state, so one value drives both a
 * category title and its optional button.
 */
package app.keydetail;

import app.intake.IncomingContentParser;
import app.passentry.PassStoreLambdaCache;
import app.settings.ResetStateAction;
import app.settings.SettingDefs;
import app.settings.SettingsCategory;
import app.settings.SettingsCategoryMap;
import app.settings.SwitchStateSetter;
import app.settings.ThemeTokens;
import app.settings.ValueSetterCallback;
import com.zaldavia.android.R;
import app.obleza.FormComposables;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import ui.dropdown.HashUtils;

/**
 * Composable content blocks shared by several screens; {@link #index} selects which one is drawn.
 */
public final class ComposableBlock implements Function2 {

    /**
     * Values 0 to 20 pick the matching case. Any other value, negative ones included, falls to the
     * default branch, which draws a Boolean toggle.
     */
    public final int index;
    /**
     * Handed to every action built here and to the nested blocks of case 14. Its value must be a
     * non-null Boolean for cases 0, 2, 5 to 9, 11, 15, 16, 19 and default, a SettingsCategory or
     * null for 12 and 13, a String for 17, and a non-null String for 20; otherwise the cast,
     * unboxing or length() call throws. The button cases 1, 3, 4, 10 and 18 never read the value.
     */
    public final a2.c1_2 state;

    public ComposableBlock(int i, a2.c1_2 mutableState) {
        index = i;
        state = mutableState;
    }

    /**
     * Expects an a2.p_2 composer and a Number of change flags, both cast without checks. Every
     * branch returns Unit.INSTANCE, except when case 12 throws for an unmapped category.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Object rawComposer = composerArg;
        int changedFlags = ((Number) changedArg).intValue();
        Unit result = Unit.INSTANCE;
        a2.c1_2 s = state;
        switch (index) {
            case 0: {
                a2.p_2 composer = (a2.p_2) rawComposer;
                // Nothing is drawn, and only composer.O() is called, when the low two bits of
                // changedFlags are exactly 2 and composer.B() returns true. For example, flags 6
                // give 6 & 3 = 2 and can skip, while flags 3 or 0 always draw. Every case opens
                // with this same test.
                if ((changedFlags & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    a8.e_2 defaultIcons = h9.c8_2.a;
                    // true shows the icon from t1.e_2.l() and false the one from jb.a_2.v0(). The
                    // keyring_add_key_cd string is passed as the description in both cases.
                    boolean expanded = ((Boolean) s.getValue()).booleanValue();
                    w1.c4_2.b(expanded ? t1.e_2.l() : jb.a_2.v0(),
                            nb.r_2.Q(R.string.keyring_add_key_cd, composer), null, 0L, composer, 0, 12);
                }
                return result;
            }
            case 1: {
                a2.p_2 composer = (a2.p_2) rawComposer;
                if ((changedFlags & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    composer.U(1632247867);
                    Object cached = composer.K();
                    a2.w0_2 empty = a2.l_2.a;
                    // A new action is built only when composer.K() returns the a2.l_2.a sentinel,
                    // and that new object is then passed to composer.e0. Otherwise the object K()
                    // returned is used as is. Each action case repeats this shape, with its own
                    // integer given to U.
                    if (cached == empty) {
                        cached = new StateToggleAction(4, s);
                        composer.e0(cached);
                    }
                    Function0 onClick = (Function0) cached;
                    // p(false) runs whether or not a new action was built, so on every drawing
                    // path each U call is followed by exactly one p call.
                    composer.p(false);
                    // Only the action and SettingKeys2.setting25 vary here. The state's value is
                    // never read, so this button draws the same whatever s holds.
                    w1.m4_2.n(onClick, null, false, null, null, null, SettingKeys2.setting25, composer, 805306374, 510);
                }
                return result;
            }
            case 2: {
                a2.p_2 composer = (a2.p_2) rawComposer;
                if ((changedFlags & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    // The value is read before the action lookup, so the switch always shows the
                    // state as of this invoke, even when a cached action is reused.
                    boolean toggleValue = ((Boolean) s.getValue()).booleanValue();
                    composer.U(-1492180159);
                    Object cached = composer.K();
                    a2.w0_2 empty = a2.l_2.a;
                    if (cached == empty) {
                        cached = new StateToggleAction(7, s);
                        composer.e0(cached);
                    }
                    Function0 onCheckedSelected = (Function0) cached;
                    composer.p(false);
                    // The argument order is the fixed 48, the composer, the action, then the
                    // current value. Every toggle case in this class calls t1.i_2.f with this same
                    // order.
                    t1.i_2.f(48, composer, onCheckedSelected, toggleValue);
                }
                return result;
            }
            case 3: {
                a2.p_2 composer = (a2.p_2) rawComposer;
                if ((changedFlags & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    composer.U(-1222011785);
                    Object cached = composer.K();
                    a2.w0_2 empty = a2.l_2.a;
                    if (cached == empty) {
                        // Cases 3 and 4 differ only in the tag (11 here, 12 there) and in the icon
                        // passed, BytesResult.firstActionIcon here and
                        // BytesResult.secondActionIcon there. Both actions wrap the same state
                        // object.
                        cached = new StateToggleAction(11, s);
                        composer.e0(cached);
                    }
                    Function0 onClick = (Function0) cached;
                    composer.p(false);
                    w1.m4_2.n(onClick, null, false, null, null, null, BytesResult.firstActionIcon, composer, 805306374, 510);
                }
                return result;
            }
            case 4: {
                a2.p_2 composer = (a2.p_2) rawComposer;
                if ((changedFlags & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    composer.U(-1607546082);
                    Object cached = composer.K();
                    a2.w0_2 empty = a2.l_2.a;
                    if (cached == empty) {
                        cached = new StateToggleAction(12, s);
                        composer.e0(cached);
                    }
                    Function0 onClick = (Function0) cached;
                    composer.p(false);
                    w1.m4_2.n(onClick, null, false, null, null, null, BytesResult.secondActionIcon, composer, 805306374, 510);
                }
                return result;
            }
            case 5: {
                a2.p_2 composer = (a2.p_2) rawComposer;
                if ((changedFlags & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    boolean toggleValue = ((Boolean) s.getValue()).booleanValue();
                    composer.U(1834473763);
                    Object cached = composer.K();
                    a2.w0_2 empty = a2.l_2.a;
                    if (cached == empty) {
                        cached = new StateToggleAction(13, s);
                        composer.e0(cached);
                    }
                    Function0 onCheckedSelected = (Function0) cached;
                    composer.p(false);
                    // Cases 5 to 8 match case 2 except for the StateToggleAction tag (13, 14, 22,
                    // 23) and the integer given to U.
                    t1.i_2.f(48, composer, onCheckedSelected, toggleValue);
                }
                return result;
            }
            case 6: {
                a2.p_2 composer = (a2.p_2) rawComposer;
                if ((changedFlags & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    boolean toggleValue = ((Boolean) s.getValue()).booleanValue();
                    composer.U(-2024518356);
                    Object cached = composer.K();
                    a2.w0_2 empty = a2.l_2.a;
                    if (cached == empty) {
                        cached = new StateToggleAction(14, s);
                        composer.e0(cached);
                    }
                    Function0 onCheckedSelected = (Function0) cached;
                    composer.p(false);
                    t1.i_2.f(48, composer, onCheckedSelected, toggleValue);
                }
                return result;
            }
            case 7: {
                a2.p_2 composer = (a2.p_2) rawComposer;
                if ((changedFlags & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    boolean toggleValue = ((Boolean) s.getValue()).booleanValue();
                    composer.U(1806948738);
                    Object cached = composer.K();
                    a2.w0_2 empty = a2.l_2.a;
                    if (cached == empty) {
                        cached = new StateToggleAction(22, s);
                        composer.e0(cached);
                    }
                    Function0 onCheckedSelected = (Function0) cached;
                    composer.p(false);
                    t1.i_2.f(48, composer, onCheckedSelected, toggleValue);
                }
                return result;
            }
            case 8: {
                a2.p_2 composer = (a2.p_2) rawComposer;
                if ((changedFlags & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    boolean toggleValue = ((Boolean) s.getValue()).booleanValue();
                    composer.U(1806967588);
                    Object cached = composer.K();
                    a2.w0_2 empty = a2.l_2.a;
                    if (cached == empty) {
                        cached = new StateToggleAction(23, s);
                        composer.e0(cached);
                    }
                    Function0 onCheckedSelected = (Function0) cached;
                    composer.p(false);
                    t1.i_2.f(48, composer, onCheckedSelected, toggleValue);
                }
                return result;
            }
            case 9: {
                a2.p_2 composer = (a2.p_2) rawComposer;
                if ((changedFlags & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    boolean expanded = ((Boolean) s.getValue()).booleanValue();
                    // Follows the same pattern as case 0 but with a different pair: t1.h_2.s()
                    // when true, t1.g_2.u() when false, and the pass_entry_reveal description.
                    w1.c4_2.b(expanded ? t1.h_2.s() : t1.g_2.u(),
                            nb.r_2.Q(R.string.pass_entry_reveal, composer), null, 0L, composer, 0, 12);
                }
                return result;
            }
            case 10: {
                a2.p_2 composer = (a2.p_2) rawComposer;
                if ((changedFlags & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    composer.U(444367055);
                    Object cached = composer.K();
                    a2.w0_2 empty = a2.l_2.a;
                    if (cached == empty) {
                        cached = new StateToggleAction(27, s);
                        composer.e0(cached);
                    }
                    Function0 onClick = (Function0) cached;
                    composer.p(false);
                    // This is case 1 again with StateToggleAction tag 27, and
                    // PassStoreLambdaCache.storeLambdaE is passed where case 1 passes
                    // SettingKeys2.setting25.
                    w1.m4_2.n(onClick, null, false, null, null, null, PassStoreLambdaCache.storeLambdaE, composer, 805306374, 510);
                }
                return result;
            }
            case 11: {
                a2.p_2 composer = (a2.p_2) rawComposer;
                if ((changedFlags & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    boolean toggleValue = ((Boolean) s.getValue()).booleanValue();
                    composer.U(-702084599);
                    Object cached = composer.K();
                    a2.w0_2 empty = a2.l_2.a;
                    if (cached == empty) {
                        // This toggle's action is a SwitchStateSetter, not a StateToggleAction.
                        // Its tag 13 is therefore a different object from the StateToggleAction
                        // tag 13 of case 5.
                        cached = new SwitchStateSetter(13, s);
                        composer.e0(cached);
                    }
                    Function0 onCheckedSelected = (Function0) cached;
                    composer.p(false);
                    t1.i_2.f(48, composer, onCheckedSelected, toggleValue);
                }
                return result;
            }
            case 12: {
                a2.p_2 composer = (a2.p_2) rawComposer;
                if ((changedFlags & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    SettingsCategory cat = (SettingsCategory) s.getValue();
                    String title;
                    // A null category maps to -1 and shows settings_title. Otherwise the ordinal
                    // is looked up in SettingsCategoryMap, and values 1 to 6 pick the security,
                    // encryption, keys, appearance, backup and help titles. For example, a
                    // category mapped to 3 gets settings_category_keys_title. Any mapped value
                    // outside -1 to 6, such as 0, reaches default and throws the result of
                    // HashUtils.noMatchingBranch.
                    switch (cat == null ? -1 : SettingsCategoryMap.$SwitchMap$app$settings$SettingsCategory[cat.ordinal()]) {
                        case -1:
                            title = org.bouncycastle.jce.provider.a_2.k(composer, -1673775804, R.string.settings_title, composer, false);
                            break;
                        case 1:
                            title = org.bouncycastle.jce.provider.a_2.k(composer, -1673772682, R.string.settings_category_security_title, composer, false);
                            break;
                        case 2:
                            title = org.bouncycastle.jce.provider.a_2.k(composer, -1673768936, R.string.settings_category_encryption_title, composer, false);
                            break;
                        case 3:
                            title = org.bouncycastle.jce.provider.a_2.k(composer, -1673765326, R.string.settings_category_keys_title, composer, false);
                            break;
                        case 4:
                            title = org.bouncycastle.jce.provider.a_2.k(composer, -1673761704, R.string.settings_category_appearance_title, composer, false);
                            break;
                        case 5:
                            title = org.bouncycastle.jce.provider.a_2.k(composer, -1673757868, R.string.settings_category_backup_title, composer, false);
                            break;
                        case 6:
                            title = org.bouncycastle.jce.provider.a_2.k(composer, -1673754190, R.string.settings_category_help_title, composer, false);
                            break;
                        default:
                            throw HashUtils.noMatchingBranch(-1673776887, composer, false);
                    }
                    // Only the chosen title and the composer are passed. Every other argument is
                    // null, zero or false, with fixed trailing flag values.
                    w1.g9_2.b(title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return result;
            }
            case 13: {
                a2.p_2 composer = (a2.p_2) rawComposer;
                if ((changedFlags & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    SettingsCategory cat = (SettingsCategory) s.getValue();
                    // A null category draws nothing. Since case 12 shows settings_title exactly
                    // when the category is null, this button appears only next to a category
                    // title, never next to settings_title.
                    if (cat != null) {
                        composer.U(-1673746252);
                        Object cached = composer.K();
                        a2.w0_2 empty = a2.l_2.a;
                        if (cached == empty) {
                            cached = new SwitchStateSetter(14, s);
                            composer.e0(cached);
                        }
                        Function0 onClickSel = (Function0) cached;
                        composer.p(false);
                        w1.m4_2.j(onClickSel, null, false, null, SettingDefs.settingA, composer, 196614, 30);
                    }
                }
                return result;
            }
            case 14: {
                a2.p_2 composer = (a2.p_2) rawComposer;
                if ((changedFlags & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    // Builds two new blocks over the same state, at index 12 and index 13, each
                    // wrapped by i2.g_2.b with its own integer key, and passes them as the first
                    // and third arguments of w1.v_2.b. New ComposableBlock objects are created on
                    // every invoke that passes the skip test. Because both nested blocks read s,
                    // its value here must be a SettingsCategory or null.
                    w1.v_2.b(i2.g_2.b(-1343615833, new ComposableBlock(12, s), composer), null,
                            i2.g_2.b(-156638491, new ComposableBlock(13, s), composer), null, 0.0f, null, null, composer, 390, 250);
                }
                return result;
            }
            case 15: {
                a2.p_2 composer = (a2.p_2) rawComposer;
                if ((changedFlags & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    boolean toggleValue = ((Boolean) s.getValue()).booleanValue();
                    composer.U(-229130171);
                    Object cached = composer.K();
                    a2.w0_2 empty = a2.l_2.a;
                    if (cached == empty) {
                        // From here on the actions are ResetStateAction instances. Tags 12, 13,
                        // 16, 24, 25 and 26 are used by cases 15, 16, 18, 19, 20 and the default
                        // branch, in that order.
                        cached = new ResetStateAction(12, s);
                        composer.e0(cached);
                    }
                    Function0 onCheckedSelected = (Function0) cached;
                    composer.p(false);
                    t1.i_2.f(48, composer, onCheckedSelected, toggleValue);
                }
                return result;
            }
            case 16: {
                a2.p_2 composer = (a2.p_2) rawComposer;
                if ((changedFlags & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    boolean toggleValue = ((Boolean) s.getValue()).booleanValue();
                    composer.U(1385727030);
                    Object cached = composer.K();
                    a2.w0_2 empty = a2.l_2.a;
                    if (cached == empty) {
                        cached = new ResetStateAction(13, s);
                        composer.e0(cached);
                    }
                    Function0 onCheckedSelected = (Function0) cached;
                    composer.p(false);
                    t1.i_2.f(48, composer, onCheckedSelected, toggleValue);
                }
                return result;
            }
            case 17: {
                a2.p_2 composer = (a2.p_2) rawComposer;
                if ((changedFlags & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    String text = (String) s.getValue();
                    // The modifier is recomputed on every invoke that draws, unlike the value
                    // callback below, which comes from the composer lookup.
                    m2.q_2 base = IncomingContentParser.defaultPgpModifier();
                    m2.q_2 modifier = base.g(androidx.compose.foundation.layout.d_2.a);
                    composer.U(-279754104);
                    Object cached = composer.K();
                    a2.w0_2 empty = a2.l_2.a;
                    if (cached == empty) {
                        // This is the only action in the class cast to Function1, a one-argument
                        // callback. It is passed as the second argument, right after the current
                        // text.
                        cached = new ValueSetterCallback(0, s);
                        composer.e0(cached);
                    }
                    Function1 onValueChange = (Function1) cached;
                    composer.p(false);
                    // The state's current String is the first argument. ThemeTokens.inputLabel and
                    // ThemeTokens.inputTrailing fill the sixth and tenth positions, and true the
                    // fifteenth; the rest are null, false or 0.
                    w1.c6_2.a(text,
                        onValueChange,
                        modifier,
                        false,
                        null,
                        ThemeTokens.inputLabel,
                        null,
                        null,
                        null,
                        ThemeTokens.inputTrailing,
                        false,
                        null,
                        null,
                        null,
                        true,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        1572912,
                        12583296,
                        8253368);
                }
                return result;
            }
            case 18: {
                a2.p_2 composer = (a2.p_2) rawComposer;
                if ((changedFlags & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    composer.U(1938109389);
                    Object cached = composer.K();
                    a2.w0_2 empty = a2.l_2.a;
                    if (cached == empty) {
                        cached = new ResetStateAction(16, s);
                        composer.e0(cached);
                    }
                    Function0 onClick = (Function0) cached;
                    composer.p(false);
                    // This follows the w1.m4_2.n button pattern with ResetStateAction tag 16 and
                    // ThemeTokens.actionIcon, and it likewise ignores the state's value.
                    w1.m4_2.n(onClick, null, false, null, null, null, ThemeTokens.actionIcon, composer, 805306374, 510);
                }
                return result;
            }
            case 19: {
                a2.p_2 composer = (a2.p_2) rawComposer;
                if ((changedFlags & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    boolean toggleValue = ((Boolean) s.getValue()).booleanValue();
                    composer.U(1892726094);
                    Object cached = composer.K();
                    a2.w0_2 empty = a2.l_2.a;
                    if (cached == empty) {
                        cached = new ResetStateAction(24, s);
                        composer.e0(cached);
                    }
                    Function0 onCheckedSelected = (Function0) cached;
                    composer.p(false);
                    // This matches case 15 except for ResetStateAction tag 24 and its U key.
                    t1.i_2.f(48, composer, onCheckedSelected, toggleValue);
                }
                return result;
            }
            case 20: {
                a2.p_2 composer = (a2.p_2) rawComposer;
                if ((changedFlags & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    String errorMsg = (String) s.getValue();
                    // An empty message draws nothing; for example, "" has length 0 and skips the
                    // whole block. A null value throws here.
                    if (errorMsg.length() > 0) {
                        composer.U(-1872221951);
                        boolean dirty1 = composer.f(s);
                        Object cached = composer.K();
                        a2.w0_2 empty = a2.l_2.a;
                        // Only in this case is the cached action also rebuilt when composer.f(s)
                        // returns true. A new ResetStateAction tag 25 can then replace a stored
                        // object even though K() did not return the sentinel.
                        if (dirty1 || cached == empty) {
                            cached = new ResetStateAction(25, s);
                            composer.e0(cached);
                        }
                        Function0 onClickError = (Function0) cached;
                        composer.p(false);
                        // This is the same w1.m4_2.j call that case 13 makes, here with
                        // FormComposables.formErrorLambda and the flag 196608 instead of 196614.
                        w1.m4_2.j(onClickError, null, false, null, FormComposables.formErrorLambda, composer, 196608, 30);
                    }
                }
                return result;
            }
            // Reached for index 21 and for any index not matched above, negative ones included. It
            // draws a toggle with ResetStateAction tag 26.
            default: {
                a2.p_2 composer = (a2.p_2) rawComposer;
                if ((changedFlags & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    boolean toggleValue = ((Boolean) s.getValue()).booleanValue();
                    composer.U(1348927224);
                    Object cached = composer.K();
                    a2.w0_2 empty = a2.l_2.a;
                    if (cached == empty) {
                        cached = new ResetStateAction(26, s);
                        composer.e0(cached);
                    }
                    Function0 onCheckedSelected = (Function0) cached;
                    composer.p(false);
                    t1.i_2.f(48, composer, onCheckedSelected, toggleValue);
                }
                return result;
            }
        }
    }
}
