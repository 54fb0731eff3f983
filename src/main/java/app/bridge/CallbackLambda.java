/*
 * Defers a call to one of seven row composables until invoke receives a composer. Subject,
 * callback and enabled are stored as given, and kind picks which composable receives them. Before
 * the call, subject and callback are cast to the types that composable takes. Both constructors
 * store the same values and differ only in parameter order and in the declared types of subject
 * and callback.
 */
package app.bridge;

import app.clients.ClientScreensKt;
import app.ui.keys.EncryptComposables;
import app.keysettings.SettingsEntity;
import app.pgp.ui2.PgpKeyUi;
import app.sharetarget.ShareTargetViewModel;
import lc.SignUiKt;
import app.keyring.KeyKind;
import app.trust.TrustLevel;

import com.zaldavia.android.data.PGPKeyEntity;

import kotlin.Unit;

public final class CallbackLambda implements hb.e_2 {
    /**
     * Cases 0 to 5 each name one composable; any other value reaches the default
     * ShareTargetViewModel case.
     */
    public final int kind;
    public final Object subject;
    /**
     * Declared as ta.e_2 but read back as hb.a_2 in most cases and as hb.c_2 in case 2. The stored
     * object must match the cast of the case its kind selects, or invoke throws
     * ClassCastException.
     */
    public final ta.e_2 callback;
    public final boolean enabled;

    /**
     * Narrows subject to g6.d0_2 and callback to hb.a_2, while kind is still taken from the
     * caller.
     */
    public CallbackLambda(g6.d0_2 subject, hb.a_2 callback, boolean enabled, int flags,
                          int kind) {
        this.kind = kind;
        this.subject = subject;
        this.callback = callback;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        a2.p_2 composer = (a2.p_2) composerArg;
        ((Integer) changed).intValue();
        int composerFlags;
        switch (this.kind) {
            case 0: {
                KeyEntityKind entityKind = (KeyEntityKind) this.subject;
                hb.a_2 cb = (hb.a_2) this.callback;
                composerFlags = a2.d_2.a0(1);
                PgpKeyUi.KeyRow(entityKind, cb, this.enabled,
                        composer, composerFlags);
                break;
            }
            case 1: {
                OptionKind option = (OptionKind) this.subject;
                hb.a_2 cb = (hb.a_2) this.callback;
                composerFlags = a2.d_2.a0(1);
                PgpKeyUi.OptionRow(option, cb, this.enabled,
                        composer, composerFlags);
                break;
            }
            case 2: {
                PGPKeyEntity keyEntity = (PGPKeyEntity) this.subject;
                // Case 2 alone casts the callback to hb.c_2. Like cases 3 to 6, it passes enabled
                // ahead of the callback, whereas cases 0 and 1 pass it after.
                hb.c_2 fn = (hb.c_2) this.callback;
                composerFlags = a2.d_2.a0(1);
                SignUiKt.keySignOption(keyEntity, this.enabled, fn,
                        composer, composerFlags);
                break;
            }
            case 3: {
                KeyKind keyKind = (KeyKind) this.subject;
                hb.a_2 cb = (hb.a_2) this.callback;
                composerFlags = a2.d_2.a0(1);
                SignUiKt.radioOption(keyKind, this.enabled, cb, composer,
                        composerFlags);
                break;
            }
            case 4: {
                TrustLevel level = (TrustLevel) this.subject;
                hb.a_2 cb = (hb.a_2) this.callback;
                composerFlags = a2.d_2.a0(1);
                nb.r_2.o(level, this.enabled, cb,
                        composer, composerFlags);
                break;
            }
            case 5: {
                SettingsEntity settings = (SettingsEntity) this.subject;
                hb.a_2 cb = (hb.a_2) this.callback;
                composerFlags = a2.d_2.a0(1);
                ClientScreensKt.toggleRow(settings, this.enabled, cb,
                        composer, composerFlags);
                break;
            }
            default: {
                ShareTargetViewModel viewModel = (ShareTargetViewModel) this.subject;
                hb.a_2 cb = (hb.a_2) this.callback;
                composerFlags = a2.d_2.a0(1);
                EncryptComposables.showStatefulItem(viewModel, this.enabled, cb,
                        composer, composerFlags);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    public CallbackLambda(Object subject, boolean enabled, ta.e_2 callback, int flags, int kind) {
        this.kind = kind;
        this.subject = subject;
        this.enabled = enabled;
        this.callback = callback;
    }
}
