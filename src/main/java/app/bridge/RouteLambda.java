/*
 * Defers one of eight row, card or dialog composables until invoke receives a composer, keeping
 * the arguments in subject, callback, action and enabled. Five constructors fill those slots
 * differently, and some take kind from the caller. The value stored in each slot must therefore
 * match the cast made by the case that kind selects. Most cases pass a2.d_2.a0(1) as flags; cases
 * 2 and 3 pass a2.d_2.a0(3457), and case 6 passes a2.d_2.a0(49).
 */
package app.bridge;

import app.ui.keys.EncryptComposables;
import app.keydetail.DetailContent;
import app.keydetail.DetailItem;
import app.keydetail.KeyDetailUtils;
import app.keydetail.KeyringScreenKt;
import app.keydetail.SubkeyDialogKt;
import app.obleza.ScreenState;
import app.pgp.ui2.PgpKeyUi;
import lc.SignUiKt;

import com.zaldavia.android.data.PGPKeyEntity;

import kotlin.Unit;

public final class RouteLambda implements hb.e_2 {
    /**
     * Values 0 to 6 have their own cases; anything else, including 7, reaches the default
     * ScreenState.obleZaRow case.
     */
    public final int kind;
    public final Object subject;
    /**
     * Typed as Object because the cases read it as different types. Cases 0, 2, 3, 5, 6 and the
     * default read an hb.c_2, case 1 reads a String and case 4 reads an hb.a_2.
     */
    public final Object callback;
    public final Object action;
    public final boolean enabled;

    public RouteLambda(ComposableBody body, hb.c_2 onChange, hb.a_2 onClick, boolean enabled, int flags) {
        this.kind = 0;
        this.subject = body;
        this.callback = onChange;
        this.action = onClick;
        this.enabled = enabled;
    }

    /**
     * The value argument lands in callback, which case 1 reads as a String and case 6 as an
     * hb.c_2, so the kind given must fit the type of value.
     */
    public RouteLambda(String name, Object value, boolean enabled, hb.a_2 onClick, int flags, int kind) {
        this.kind = kind;
        this.subject = name;
        this.callback = value;
        this.enabled = enabled;
        this.action = onClick;
    }

    /**
     * Fixes kind 5 and keeps summary in the action slot, which case 5 reads back as a String.
     */
    public RouteLambda(boolean enabled, hb.c_2 onChange, String title, String summary, int flags) {
        this.kind = 5;
        this.enabled = enabled;
        this.callback = onChange;
        this.subject = title;
        this.action = summary;
    }

    /**
     * Puts onChange in callback and onClick in action, which fits the cases that read callback as
     * hb.c_2 and action as hb.a_2.
     */
    public RouteLambda(Enum item, boolean enabled, hb.c_2 onChange, hb.a_2 onClick,
                       int flags, int kind) {
        this.kind = kind;
        this.subject = item;
        this.enabled = enabled;
        this.callback = onChange;
        this.action = onClick;
    }

    /**
     * Stores value in action and the ta.e_2 in callback. Case 4 reads both as hb.a_2, while the
     * default case reads action as a String and callback as an hb.c_2.
     */
    public RouteLambda(PGPKeyEntity entity, boolean enabled, Object value, ta.e_2 callback, int flags,
                       int kind) {
        this.kind = kind;
        this.subject = entity;
        this.enabled = enabled;
        this.action = value;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        a2.p_2 composer = (a2.p_2) composerArg;
        ((Integer) changed).intValue();
        int composerFlags;
        switch (this.kind) {
            case 0: {
                ComposableBody body = (ComposableBody) this.subject;
                hb.c_2 fn = (hb.c_2) this.callback;
                hb.a_2 cb = (hb.a_2) this.action;
                composerFlags = a2.d_2.a0(1);
                PgpKeyUi.SignerLookupFoundContent(body, fn, cb,
                        this.enabled, composer, composerFlags);
                break;
            }
            case 1: {
                String str = (String) this.subject;
                String str2 = (String) this.callback;
                hb.a_2 cb = (hb.a_2) this.action;
                composerFlags = a2.d_2.a0(1);
                SignUiKt.subkeyOption(str, str2, this.enabled, cb, composer, composerFlags);
                break;
            }
            case 2: {
                DetailItem di = (DetailItem) this.subject;
                hb.c_2 fn = (hb.c_2) this.callback;
                hb.a_2 cb = (hb.a_2) this.action;
                composerFlags = a2.d_2.a0(3457);
                SubkeyDialogKt.SubkeyCard(di, this.enabled, fn, cb,
                        composer, composerFlags);
                break;
            }
            case 3: {
                DetailContent dc = (DetailContent) this.subject;
                hb.c_2 fn = (hb.c_2) this.callback;
                hb.a_2 cb = (hb.a_2) this.action;
                composerFlags = a2.d_2.a0(3457);
                KeyDetailUtils.ContentBox(dc, this.enabled, fn, cb, composer, composerFlags);
                break;
            }
            case 4: {
                PGPKeyEntity keyEntity = (PGPKeyEntity) this.subject;
                hb.a_2 cb = (hb.a_2) this.action;
                // Case 4 passes action ahead of callback to EncryptSaveDialog.
                hb.a_2 cb2 = (hb.a_2) this.callback;
                composerFlags = a2.d_2.a0(1);
                KeyDetailUtils.EncryptSaveDialog(keyEntity, this.enabled,
                        cb, cb2, composer, composerFlags);
                break;
            }
            case 5: {
                hb.c_2 fn = (hb.c_2) this.callback;
                String str1 = (String) this.subject;
                String str2 = (String) this.action;
                composerFlags = a2.d_2.a0(1);
                KeyringScreenKt.ToggleOption(this.enabled, fn, str1, str2,
                        composer, composerFlags);
                break;
            }
            case 6: {
                String str = (String) this.subject;
                hb.c_2 fn = (hb.c_2) this.callback;
                hb.a_2 cb = (hb.a_2) this.action;
                composerFlags = a2.d_2.a0(49);
                EncryptComposables.InputRow(str, fn, this.enabled, cb, composer, composerFlags);
                break;
            }
            default: {
                PGPKeyEntity keyEntity = (PGPKeyEntity) this.subject;
                String str = (String) this.action;
                hb.c_2 fn = (hb.c_2) this.callback;
                composerFlags = a2.d_2.a0(1);
                ScreenState.obleZaRow(keyEntity, this.enabled, str, fn, composer, composerFlags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
