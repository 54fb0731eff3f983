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

/**
 * Five constructors feed one invoke. Each stores its arguments in subject, callback and action by
 * its own rule, and kind must select the case whose casts fit them.
 */
public final class RouteLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final Object subject;
    public final Object callback;
    public final Object action;
    public final boolean enabled;

    public RouteLambda(ComposableBody body, kotlin.jvm.functions.Function1 onChange, kotlin.jvm.functions.Function0 onClick, boolean enabled, int flags) {
        this.kind = 0;
        this.subject = body;
        this.callback = onChange;
        this.action = onClick;
        this.enabled = enabled;
    }

    /**
     * Fits kind 1, where value must be a String, and kind 6, where value must be an kotlin.jvm.functions.Function1. value
     * lands in callback.
     */
    public RouteLambda(String name, Object value, boolean enabled, kotlin.jvm.functions.Function0 onClick, int flags, int kind) {
        this.kind = kind;
        this.subject = name;
        this.callback = value;
        this.enabled = enabled;
        this.action = onClick;
    }

    /**
     * Always kind 5. summary is stored in action, not callback.
     */
    public RouteLambda(boolean enabled, kotlin.jvm.functions.Function1 onChange, String title, String summary, int flags) {
        this.kind = 5;
        this.enabled = enabled;
        this.callback = onChange;
        this.subject = title;
        this.action = summary;
    }

    public RouteLambda(Enum item, boolean enabled, kotlin.jvm.functions.Function1 onChange, kotlin.jvm.functions.Function0 onClick,
                       int flags, int kind) {
        this.kind = kind;
        this.subject = item;
        this.enabled = enabled;
        this.callback = onChange;
        this.action = onClick;
    }

    /**
     * value goes to action and callback goes to callback. Kind 4 reads both as kotlin.jvm.functions.Function0, while the
     * default case reads action as a String and callback as an kotlin.jvm.functions.Function1.
     */
    public RouteLambda(PGPKeyEntity entity, boolean enabled, Object value, kotlin.Function callback, int flags,
                       int kind) {
        this.kind = kind;
        this.subject = entity;
        this.enabled = enabled;
        this.action = value;
        this.callback = callback;
    }

    /**
     * changed must be an Integer or the cast throws ClassCastException.
     */
    @Override
    public final Object invoke(Object composerArg, Object changed) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changed).intValue();
        int composerFlags;
        switch (this.kind) {
            case 0: {
                ComposableBody body = (ComposableBody) this.subject;
                kotlin.jvm.functions.Function1 fn = (kotlin.jvm.functions.Function1) this.callback;
                kotlin.jvm.functions.Function0 cb = (kotlin.jvm.functions.Function0) this.action;
                composerFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                PgpKeyUi.SignerLookupFoundContent(body, fn, cb,
                        this.enabled, composer, composerFlags);
                break;
            }
            case 1: {
                String str = (String) this.subject;
                String str2 = (String) this.callback;
                kotlin.jvm.functions.Function0 cb = (kotlin.jvm.functions.Function0) this.action;
                composerFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                SignUiKt.subkeyOption(str, str2, this.enabled, cb, composer, composerFlags);
                break;
            }
            case 2: {
                DetailItem di = (DetailItem) this.subject;
                kotlin.jvm.functions.Function1 fn = (kotlin.jvm.functions.Function1) this.callback;
                kotlin.jvm.functions.Function0 cb = (kotlin.jvm.functions.Function0) this.action;
                // Cases 2 and 3 pass 3457, case 6 passes 49, and all other cases pass 1. Every one
                // of these values is odd.
                composerFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(3457);
                SubkeyDialogKt.SubkeyCard(di, this.enabled, fn, cb,
                        composer, composerFlags);
                break;
            }
            case 3: {
                DetailContent dc = (DetailContent) this.subject;
                kotlin.jvm.functions.Function1 fn = (kotlin.jvm.functions.Function1) this.callback;
                kotlin.jvm.functions.Function0 cb = (kotlin.jvm.functions.Function0) this.action;
                composerFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(3457);
                KeyDetailUtils.ContentBox(dc, this.enabled, fn, cb, composer, composerFlags);
                break;
            }
            case 4: {
                PGPKeyEntity keyEntity = (PGPKeyEntity) this.subject;
                kotlin.jvm.functions.Function0 cb = (kotlin.jvm.functions.Function0) this.action;
                kotlin.jvm.functions.Function0 cb2 = (kotlin.jvm.functions.Function0) this.callback;
                composerFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                // action is passed before callback here, the opposite of the field order.
                KeyDetailUtils.EncryptSaveDialog(keyEntity, this.enabled,
                        cb, cb2, composer, composerFlags);
                break;
            }
            case 5: {
                kotlin.jvm.functions.Function1 fn = (kotlin.jvm.functions.Function1) this.callback;
                String str1 = (String) this.subject;
                String str2 = (String) this.action;
                composerFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                KeyringScreenKt.ToggleOption(this.enabled, fn, str1, str2,
                        composer, composerFlags);
                break;
            }
            case 6: {
                String str = (String) this.subject;
                kotlin.jvm.functions.Function1 fn = (kotlin.jvm.functions.Function1) this.callback;
                kotlin.jvm.functions.Function0 cb = (kotlin.jvm.functions.Function0) this.action;
                composerFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(49);
                EncryptComposables.InputRow(str, fn, this.enabled, cb, composer, composerFlags);
                break;
            }
            // Reached for kind 7 or for any other kind outside 0 to 6.
            default: {
                PGPKeyEntity keyEntity = (PGPKeyEntity) this.subject;
                String str = (String) this.action;
                kotlin.jvm.functions.Function1 fn = (kotlin.jvm.functions.Function1) this.callback;
                composerFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                ScreenState.obleZaRow(keyEntity, this.enabled, str, fn, composer, composerFlags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
