/*
 * Stores the arguments for one of six screen composables in four untyped slots plus action and
 * callback, and issues the call once invoke receives a composer. Kinds 0, 1, 3 and 5 come from
 * constructors that set them directly. Kinds 2 and 4 can only come from the constructor that takes
 * kind as a parameter. Every case passes a2.d_2.a0(1) as its flags, whatever changed holds.
 */
package app.bridge;

import android.content.SharedPreferences;

import app.clients.ClientScreensKt;
import app.ui.keys.EncryptComposables;
import app.intake.IncomingContentParser;
import app.keydetail.KeyDetailViewModel;
import app.keydetail.KeyringViewModel;
import app.keys.KeyFormState;
import app.onboarding.OnboardingState;
import app.passentry.PassEntryScreens;
import app.settings.SettingsSections;
import app.sharetarget.ProcessTextUiState;

import com.zaldavia.android.data.ApiClientEntity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public final class FlowLambda implements hb.e_2 {
    /**
     * Picks the case in invoke. Any value outside 0 to 4 goes to the default case, which expects
     * the six hb.a_2 values stored by the kind 5 constructor.
     */
    public final int kind;
    public final Object secondary;
    public final Object primary;
    public final Object tertiary;
    public final hb.a_2 action;
    public final Object extra;
    /**
     * Declared as ta.e_2, but it holds an hb.a_2 from most constructors and an hb.c_2 from the
     * kind 3 one. Each case casts it back to what its constructor stored.
     */
    public final ta.e_2 callback;

    /**
     * Slot layout for kind 0 is title in primary, items in secondary, selected in tertiary and
     * state in extra, matching the casts in case 0.
     */
    public FlowLambda(String title, List items, List selected, KeyFormState state,
                      hb.a_2 action, hb.a_2 callback, int flags) {
        this.kind = 0;
        this.primary = title;
        this.secondary = items;
        this.tertiary = selected;
        this.extra = state;
        this.action = action;
        this.callback = callback;
    }

    /**
     * Kind 1 keeps the two hb.c_2 functions in tertiary and extra; case 1 passes them after the
     * dismiss callback.
     */
    public FlowLambda(String id, KeyDetailViewModel viewModel, hb.a_2 action, hb.a_2 callback,
                      hb.c_2 fnA, hb.c_2 fnB, int flags) {
        this.kind = 1;
        this.primary = id;
        this.secondary = viewModel;
        this.action = action;
        this.callback = callback;
        this.tertiary = fnA;
        this.extra = fnB;
    }

    /**
     * Carries kinds 2 and 4. Case 2 reads primary, secondary and tertiary as OnboardingState,
     * SharedPreferences and KeyringViewModel. Case 4 reads primary as ProcessTextUiState and
     * secondary and tertiary as hb.c_2. Both read extra as hb.a_2, so a kind that does not fit the
     * objects passed makes the casts throw.
     */
    public FlowLambda(Object primary, Object secondary, Object tertiary, hb.a_2 action, hb.a_2 callback,
                      hb.a_2 extra, int flags, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.action = action;
        this.callback = callback;
        this.extra = extra;
    }

    /**
     * Kind 3 swaps the first two slots: client goes to secondary, id goes to primary, and fnB is
     * kept in callback. Case 3 restores the order client, id, list when calling ClientListDialog.
     */
    public FlowLambda(ApiClientEntity client, String id, ArrayList list, hb.a_2 action,
                      hb.c_2 fnA, hb.c_2 fnB, int flags) {
        this.kind = 3;
        this.secondary = client;
        this.primary = id;
        this.tertiary = list;
        this.action = action;
        this.extra = fnA;
        this.callback = fnB;
    }

    /**
     * All six arguments are hb.a_2. They are stored in the order the default case hands them to
     * t1.f_2.b: action, callback, primary, secondary, tertiary, extra.
     */
    public FlowLambda(hb.a_2 action, hb.a_2 callback, hb.a_2 primary, hb.a_2 secondary,
                      hb.a_2 tertiary, hb.a_2 extra, int flags) {
        this.kind = 5;
        this.action = action;
        this.callback = callback;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        a2.p_2 composer = (a2.p_2) composerArg;
        ((Integer) changed).intValue();
        int composerFlags;
        switch (this.kind) {
            case 0: {
                String label = (String) this.primary;
                List pairA = (List) this.secondary;
                List pairB = (List) this.tertiary;
                KeyFormState state = (KeyFormState) this.extra;
                hb.a_2 dismiss = (hb.a_2) this.callback;
                composerFlags = a2.d_2.a0(1);
                IncomingContentParser.KeySelectionContent(label, pairA, pairB, state, this.action, dismiss,
                        composer, composerFlags);
                break;
            }
            case 1: {
                String id = (String) this.primary;
                KeyDetailViewModel vm = (KeyDetailViewModel) this.secondary;
                hb.a_2 dismiss = (hb.a_2) this.callback;
                hb.c_2 fnA = (hb.c_2) this.tertiary;
                hb.c_2 fnB = (hb.c_2) this.extra;
                composerFlags = a2.d_2.a0(1);
                PassEntryScreens.showPassEntry(id, vm, this.action, dismiss, fnA, fnB, composer, composerFlags);
                break;
            }
            case 2: {
                OnboardingState ob = (OnboardingState) this.primary;
                SharedPreferences prefs = (SharedPreferences) this.secondary;
                KeyringViewModel vm = (KeyringViewModel) this.tertiary;
                hb.a_2 dismiss = (hb.a_2) this.callback;
                hb.a_2 next = (hb.a_2) this.extra;
                composerFlags = a2.d_2.a0(1);
                SettingsSections.PreferencesSection(ob, prefs, vm, this.action, dismiss, next, composer, composerFlags);
                break;
            }
            case 3: {
                ApiClientEntity client = (ApiClientEntity) this.secondary;
                String id = (String) this.primary;
                ArrayList list = (ArrayList) this.tertiary;
                hb.c_2 fnA = (hb.c_2) this.extra;
                hb.c_2 fnB = (hb.c_2) this.callback;
                composerFlags = a2.d_2.a0(1);
                ClientScreensKt.ClientListDialog(client, id, list, this.action,
                        fnA, fnB, composer, composerFlags);
                break;
            }
            case 4: {
                ProcessTextUiState state = (ProcessTextUiState) this.primary;
                hb.c_2 fnA = (hb.c_2) this.secondary;
                hb.c_2 fnB = (hb.c_2) this.tertiary;
                hb.a_2 dismiss = (hb.a_2) this.callback;
                hb.a_2 next = (hb.a_2) this.extra;
                composerFlags = a2.d_2.a0(1);
                EncryptComposables.showKeyList(state, fnA, fnB, this.action,
                        dismiss, next, composer, composerFlags);
                break;
            }
            default: {
                hb.a_2 d0 = (hb.a_2) this.callback;
                hb.a_2 callA = (hb.a_2) this.primary;
                hb.a_2 b0 = (hb.a_2) this.secondary;
                hb.a_2 c0 = (hb.a_2) this.tertiary;
                hb.a_2 e0 = (hb.a_2) this.extra;
                composerFlags = a2.d_2.a0(1);
                t1.f_2.b(this.action, d0, callA, b0, c0, e0,
                        composer, composerFlags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
