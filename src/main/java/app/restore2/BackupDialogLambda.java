package app.restore2;

import app.applock.AppLockScreenKt;

import app.backup.BackupUtils;

import app.keydetail.KeyDetailHelpers;

import app.pairing2.KeyringScreensKt;

import app.pgp.KeyAlgorithm;

import java.util.List;

import kotlin.Unit;

import androidx.compose.ui.graphics.Color;

/**
 * One lambda type backs five composables. The constructor used fixes kind, and kind decides the
 * runtime types of extra, subtitle and callback. Kind 0 is showSettingsItem, 1 DualActionRow, 2
 * IconInfoRow, 3 OptionPicker, and 4 LockOptionRow.
 */
public final class BackupDialogLambda implements kotlin.jvm.functions.Function2 {
    // Selects which composable this lambda renders
    public final int kind;
    public final Object extra;
    public final String title;
    public final Object subtitle;
    public final Object callback;
    public final int changed;

    public BackupDialogLambda(androidx.compose.runtime.internal.ComposableLambda extra, String title, String subtitle, kotlin.jvm.functions.Function0 callback, int changed) {
        this.kind = 0;
        this.extra = extra;
        this.title = title;
        this.subtitle = subtitle;
        this.callback = callback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each cast must match the constructor that set kind, or it throws ClassCastException.
        switch (this.kind) {
            case 0: {
                androidx.compose.runtime.internal.ComposableLambda extra = (androidx.compose.runtime.internal.ComposableLambda) this.extra;
                String subtitle = (String) this.subtitle;
                kotlin.jvm.functions.Function0 callback = (kotlin.jvm.functions.Function0) this.callback;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                BackupUtils.showSettingsItem(extra, this.title, subtitle, callback, composer, changedFlags);
                break;
            }
            case 1: {
                String subtitle = (String) this.subtitle;
                kotlin.jvm.functions.Function0 callback = (kotlin.jvm.functions.Function0) this.callback;
                kotlin.jvm.functions.Function0 extra = (kotlin.jvm.functions.Function0) this.extra;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                KeyDetailHelpers.DualActionRow(this.title, subtitle, callback, extra, composer, changedFlags);
                break;
            }
            // Only kind 2 passes a constant 1 as the changed flags. It forwards the stored changed
            // value as an extra final argument instead.
            case 2: {
                String subtitle = (String) this.subtitle;
                Color extra = (Color) this.extra;
                androidx.compose.ui.graphics.vector.ImageVector callback = (androidx.compose.ui.graphics.vector.ImageVector) this.callback;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                KeyDetailHelpers.IconInfoRow(this.title, subtitle, extra, callback, composer, changedFlags, this.changed);
                break;
            }
            case 3: {
                List extra = (List) this.extra;
                KeyAlgorithm subtitle = (KeyAlgorithm) this.subtitle;
                kotlin.jvm.functions.Function1 callback = (kotlin.jvm.functions.Function1) this.callback;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                KeyringScreensKt.OptionPicker(this.title, extra, subtitle, callback, composer, changedFlags);
                break;
            }
            // This covers kind 4, and any other unlisted kind value is handled the same way.
            default: {
                String subtitle = (String) this.subtitle;
                androidx.compose.ui.graphics.vector.ImageVector extra = (androidx.compose.ui.graphics.vector.ImageVector) this.extra;
                kotlin.jvm.functions.Function0 callback = (kotlin.jvm.functions.Function0) this.callback;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AppLockScreenKt.LockOptionRow(this.title, subtitle, extra, callback, composer, changedFlags);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    public BackupDialogLambda(String title, String subtitle, Color extra, androidx.compose.ui.graphics.vector.ImageVector callback, int i, int changed) {
        this.kind = 2;
        this.title = title;
        this.subtitle = subtitle;
        this.extra = extra;
        this.callback = callback;
        this.changed = changed;
    }

    /**
     * This constructor and the kind 4 one have the same arity. The parameter types at the call
     * site pick between them: here the third parameter is a kotlin.jvm.functions.Function0, while kind 4 takes a androidx.compose.ui.graphics.vector.ImageVector
     * there.
     */
    public BackupDialogLambda(String title, String subtitle, kotlin.jvm.functions.Function0 callback, kotlin.jvm.functions.Function0 extra, int changed) {
        this.kind = 1;
        this.title = title;
        this.subtitle = subtitle;
        this.callback = callback;
        this.extra = extra;
        this.changed = changed;
    }

    public BackupDialogLambda(String title, String subtitle, androidx.compose.ui.graphics.vector.ImageVector extra, kotlin.jvm.functions.Function0 callback, int changed) {
        this.kind = 4;
        this.title = title;
        this.subtitle = subtitle;
        this.extra = extra;
        this.callback = callback;
        this.changed = changed;
    }

    public BackupDialogLambda(String title, List extra, KeyAlgorithm subtitle, kotlin.jvm.functions.Function1 callback, int changed) {
        this.kind = 3;
        this.title = title;
        this.extra = extra;
        this.subtitle = subtitle;
        this.callback = callback;
        this.changed = changed;
    }
}
