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

/**
 * Two constructors take their arguments in different orders. Both store into the same three
 * fields, and invoke casts subject and callback by kind.
 */
public final class CallbackLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final Object subject;
    public final kotlin.Function callback;
    public final boolean enabled;

    /**
     * The object must be a g6.d0_2 and also the type the chosen kind casts subject to, or invoke
     * throws ClassCastException. The kotlin.jvm.functions.Function0 is held in a ta.e_2 field.
     */
    public CallbackLambda(g6.d0_2 subject, kotlin.jvm.functions.Function0 callback, boolean enabled, int flags,
                          int kind) {
        this.kind = kind;
        this.subject = subject;
        this.callback = callback;
        this.enabled = enabled;
    }

    /**
     * changed must be an Integer. Kind 2 casts callback to kotlin.jvm.functions.Function1, and every other kind casts it
     * to kotlin.jvm.functions.Function0. Kinds 6 and above reach showStatefulItem.
     */
    @Override
    public final Object invoke(Object composerArg, Object changed) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changed).intValue();
        int composerFlags;
        switch (this.kind) {
            case 0: {
                KeyEntityKind entityKind = (KeyEntityKind) this.subject;
                kotlin.jvm.functions.Function0 cb = (kotlin.jvm.functions.Function0) this.callback;
                composerFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                PgpKeyUi.KeyRow(entityKind, cb, this.enabled,
                        composer, composerFlags);
                break;
            }
            case 1: {
                OptionKind option = (OptionKind) this.subject;
                kotlin.jvm.functions.Function0 cb = (kotlin.jvm.functions.Function0) this.callback;
                composerFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                PgpKeyUi.OptionRow(option, cb, this.enabled,
                        composer, composerFlags);
                break;
            }
            case 2: {
                PGPKeyEntity keyEntity = (PGPKeyEntity) this.subject;
                kotlin.jvm.functions.Function1 fn = (kotlin.jvm.functions.Function1) this.callback;
                composerFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                SignUiKt.keySignOption(keyEntity, this.enabled, fn,
                        composer, composerFlags);
                break;
            }
            case 3: {
                KeyKind keyKind = (KeyKind) this.subject;
                kotlin.jvm.functions.Function0 cb = (kotlin.jvm.functions.Function0) this.callback;
                composerFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                SignUiKt.radioOption(keyKind, this.enabled, cb, composer,
                        composerFlags);
                break;
            }
            case 4: {
                TrustLevel level = (TrustLevel) this.subject;
                kotlin.jvm.functions.Function0 cb = (kotlin.jvm.functions.Function0) this.callback;
                composerFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                app.pairing2.KeyUiHelpersKt.TrustLevelItem(level, this.enabled, cb,
                        composer, composerFlags);
                break;
            }
            case 5: {
                SettingsEntity settings = (SettingsEntity) this.subject;
                kotlin.jvm.functions.Function0 cb = (kotlin.jvm.functions.Function0) this.callback;
                composerFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                ClientScreensKt.toggleRow(settings, this.enabled, cb,
                        composer, composerFlags);
                break;
            }
            default: {
                ShareTargetViewModel viewModel = (ShareTargetViewModel) this.subject;
                kotlin.jvm.functions.Function0 cb = (kotlin.jvm.functions.Function0) this.callback;
                composerFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                EncryptComposables.showStatefulItem(viewModel, this.enabled, cb,
                        composer, composerFlags);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Accepts any subject. The same casting rules apply in invoke, so a mismatched kind throws
     * there rather than here.
     */
    public CallbackLambda(Object subject, boolean enabled, kotlin.Function callback, int flags, int kind) {
        this.kind = kind;
        this.subject = subject;
        this.enabled = enabled;
        this.callback = callback;
    }
}
