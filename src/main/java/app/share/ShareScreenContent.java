package app.share;

import app.ui2.MainScreenKt;
import com.zaldavia.android.ui.share.ShareTargetActivity;

import kotlin.Unit;

/**
 * Three nested layers chosen by the id. Id 2 wraps id 1 in AppTheme. Id 1 passes a new id 0
 * instance as content. Id 0 draws the share screen and the optional dialog.
 */
public final class ShareScreenContent implements kotlin.jvm.functions.Function2 {
    public final int $r8$classId;
    public final ShareTargetActivity $this_ShareScreen$inlined;

    public ShareScreenContent(ShareTargetActivity shareTargetActivity, int i) {
        this.$r8$classId = i;
        this.$this_ShareScreen$inlined = shareTargetActivity;
    }

    @Override
    public final Object invoke(Object one, Object two) {
        Object callback;
        Unit unit = Unit.INSTANCE;
        int classId = this.$r8$classId;
        ShareTargetActivity shareTargetActivity = this.$this_ShareScreen$inlined;
        switch (classId) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) one;
                // When (flags & 3) == 2 and composer.getSkipping() is true, only composer.skipToGroupEnd() runs and
                // nothing below is composed.
                if ((((Number) two).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return unit;
                }
                int i3 = ShareTargetActivity.DEFAULT_CODE;
                ShareTargetViewModel shareTargetViewModel = (ShareTargetViewModel) shareTargetActivity.viewModel.getValue();
                composer.startReplaceGroup(472931965);
                boolean changed = composer.changedInstance(shareTargetActivity);
                Object rememberedValue = composer.rememberedValue();
                Object composerEmpty2 = androidx.compose.runtime.Composer.Companion.getEmpty();
                // The finish callback is rebuilt only when the activity instance changed or
                // nothing is stored yet. Otherwise the stored instance is reused across
                // recompositions.
                if (changed || rememberedValue == composerEmpty2) {
                    rememberedValue = new ShareActivityCallback(shareTargetActivity, 0);
                    composer.updateRememberedValue(rememberedValue);
                }
                composer.endReplaceGroup();
                ShareTargetKt.shareTargetScreen(shareTargetViewModel, (kotlin.jvm.functions.Function0) rememberedValue, composer, 0);
                // The dialog exists only while shareEnabled is true. Its callback (id 1) sets the
                // flag back to false.
                if (((Boolean) shareTargetActivity.shareEnabled.getValue()).booleanValue()) {
                    composer.startReplaceGroup(472939427);
                    boolean changed2 = composer.changedInstance(shareTargetActivity);
                    Object rememberedValue2 = composer.rememberedValue();
                    if (changed2 || rememberedValue2 == composerEmpty2) {
                        rememberedValue2 = new ShareActivityCallback(shareTargetActivity, 1);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    callback = (kotlin.jvm.functions.Function0) rememberedValue2;
                    kotlin.jvm.functions.Function0 actionCallback = (kotlin.jvm.functions.Function0) callback;
                    composer.endReplaceGroup();
                    g6.d0_2.f(actionCallback, composer, 0);
                }
                return unit;
            case 1:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) one;
                if ((((Number) two).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                    return unit;
                }
                // The content lambda here is a new id 0 instance bound to the same activity.
                app.compose.bridge.JavaComposables.Surface(androidx.compose.foundation.layout.SizeKt.fillMaxSize(androidx.compose.ui.Modifier.Companion, 1.0F), null, app.compose.bridge.JavaComposables.background(app.compose.bridge.ComposeCalls.colorScheme(composer2)), 0L, 0.0f, 0.0f, (kotlin.jvm.functions.Function2) app.compose.bridge.ComposeCalls.rememberComposableLambda(1636816718, new ShareScreenContent(shareTargetActivity, 0), composer2), composer2, 12582918, 122);
                return unit;
            default:
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) one;
                if ((((Number) two).intValue() & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                    return unit;
                }
                MainScreenKt.AppTheme(app.compose.bridge.ComposeCalls.rememberComposableLambda(17440115, new ShareScreenContent(shareTargetActivity, 1), composer3), composer3, 6);
                return unit;
        }
    }
}
