/*
 * Builds the composable tree for ShareTargetActivity in three nested levels of one class. The
 * theme level (kind 2 and above) wraps AppTheme around a kind 1 instance, which puts a full-size
 * Surface around a kind 0 instance that draws the share screen. The screen level passes the view
 * model and a remembered finish callback to ShareTargetScreen, then adds a lock screen whenever
 * lockedState is true.
 */
package app.sharetarget;

import androidx.compose.foundation.layout.SizeKt;

import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;

import com.zaldavia.android.ui.share.ShareTargetActivity;

import app.compose.bridge.ComposeCalls;
import app.compose.bridge.JavaComposables;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import androidx.compose.material3.MaterialTheme;

import app.cards.ui.AppLockScreenKt;

import app.screens.AppScreensKt;

public final class ShareTargetContentLambda implements Function2 {
    public final int kind;
    public final ShareTargetActivity activity;

    public static Unit screenContent(ShareTargetActivity context, Composer composer, int changed) {
        // Skips the body when the two low bits of changed equal 2 and the composer allows
        // skipping, which keeps the previous output.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            int i2 = ShareTargetActivity.resultCancelled;
            ShareTargetViewModel value = (ShareTargetViewModel) context.viewModel.getValue();
            // The finish callback (kind 0) is stored in a composer slot. It is rebuilt only when
            // the activity instance changes or the slot is still empty, so ShareTargetScreen sees
            // a stable object.
            composer.startReplaceGroup(472931965);
            boolean activityChanged = composer.changedInstance(context);
            Object nextSlot = composer.rememberedValue();
            Object composeEmptySlot = Composer.Companion.getEmpty();
            if (activityChanged || nextSlot == composeEmptySlot) {
                nextSlot = new ShareTargetActionCallback(context, 0);
                composer.updateRememberedValue(nextSlot);
            }
            Function0 onFinish = (Function0) nextSlot;
            composer.endReplaceGroup();
            ShareTargetScreensKt.ShareTargetScreen(value, onFinish, composer, 0);
            // The lock screen is composed only while locked, after the main screen. Its kind 1
            // callback clears lockedState, which removes it on the next recomposition.
            if ((Boolean) context.lockedState.getValue()) {
                composer.startReplaceGroup(472939427);
                boolean activityChanged2 = composer.changedInstance(context);
                Object nextSlot2 = composer.rememberedValue();
                if (activityChanged2 || nextSlot2 == composeEmptySlot) {
                    nextSlot2 = new ShareTargetActionCallback(context, 1);
                    composer.updateRememberedValue(nextSlot2);
                }
                Function0 onUnlock = (Function0) nextSlot2;
                composer.endReplaceGroup();
                AppLockScreenKt.LockScreen(onUnlock, composer, 0);
            }
        }
        return Unit.INSTANCE;
    }

    static Unit surfaceContent(ShareTargetActivity context, Composer composer, int changed) {
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Hosts a remembered kind 0 lambda inside a Surface that fills the window and is
            // colored from the current MaterialTheme color scheme.
            JavaComposables.Surface(SizeKt.fillMaxSize(Modifier.Companion, 1.0F), null, JavaComposables.background(MaterialTheme.INSTANCE.getColorScheme(composer, 0)), 0L, 0.0F,
                    0.0F, (Function2) ComposeCalls.rememberComposableLambda(1636816718, new ShareTargetContentLambda(context, 0), composer), composer, 12582918, 122);
        }
        return Unit.INSTANCE;
    }

    static Unit themedContent(ShareTargetActivity context, Composer composer, int changed) {
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // AppTheme wraps a remembered kind 1 lambda, so the theme covers both the Surface and
            // the screen.
            AppScreensKt.AppTheme((Function2) ComposeCalls.rememberComposableLambda(17440115, new ShareTargetContentLambda(context, 1), composer), composer, 6);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object t1, Object t2) {
        Composer composer = (Composer) t1;
        int changed = ((Number) t2).intValue();
        // t2 is the changed bitmask. Kind 0 is the screen, kind 1 the surface, and anything else
        // the theme.
        switch (kind) {
            case 0: 
                return screenContent(activity, composer, changed);
            case 1: 
                return surfaceContent(activity, composer, changed);
            default: 
                return themedContent(activity, composer, changed);
        }
    }

    public ShareTargetContentLambda(ShareTargetActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
