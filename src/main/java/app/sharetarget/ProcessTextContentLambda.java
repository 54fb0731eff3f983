/*
 * Builds the composable tree for ProcessTextActivity in three nested levels that share one class.
 * Kind 2 and above applies AppTheme around a kind 1 instance, which fills the screen with a
 * Surface around a kind 0 instance that draws the screen. The screen level reads the view model
 * state and decides whether the result may go back to the caller. It then starts an effect when
 * that decision or the lock flag changes, shows the sign result dialog, and adds a lock screen
 * while lockedState is true.
 */
package app.sharetarget;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.Modifier;
import androidx.lifecycle.ViewModelLazy;

import androidx.compose.runtime.State;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.Composer;
import app.compose.bridge.ComposeCalls;
import androidx.compose.runtime.MutableState;
import app.ui.keys.EncryptComposables;

import com.zaldavia.android.ui.share.ProcessTextActivity;

import app.compose.bridge.JavaComposables;

import effects.ResultEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import androidx.compose.material3.MaterialTheme;

import app.cards.ui.AppLockScreenKt;

import app.screens.AppScreensKt;

public final class ProcessTextContentLambda implements Function2 {
    public final int kind;
    public final ProcessTextActivity activity;

    static Unit screenContent(ProcessTextActivity context, Composer composer, int changed) {
        MutableState lockedState = context.lockedState;
        ViewModelLazy viewModel = context.viewModel;
        // When the two low bits of changed equal 2 and the composer reports it may skip, nothing
        // is emitted and the previous output stays in place.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            int i2 = ProcessTextActivity.resultCancelled;
            State uiState = ComposeCalls.collectAsState(((ComposeViewModel) viewModel.getValue()).getState(), composer);

            boolean canShareValue;
            // Sharing is considered only in the Result phase, and every other phase forces false.
            // For example, a screen that is not read-only and was opened by a calling activity
            // gives true for an output of 262144 chars and false for 262145.
            if (((ProcessTextUiState) uiState.getValue()).getPhase() == KeyStage.Result) {
                boolean readOnly = context.readOnly;
                boolean hasCaller = context.getCallingActivity() != null;
                int length = ((ProcessTextUiState) uiState.getValue()).getOutput().length();
                // Results can only be returned to a calling activity, and only up to 256 KiB
                canShareValue = !readOnly && hasCaller && length <= 262144;
            } else {
                canShareValue = false;
            }
            Boolean shareKey = canShareValue;
            Boolean booleanValue = (Boolean) lockedState.getValue();

            // The effect block is remembered. It is rebuilt only when canShare, the activity
            // instance or the collected state object changes, or when the slot is still empty on
            // first composition.
            composer.startReplaceGroup(1180162155);
            boolean keysChanged = composer.changed(canShareValue) | composer.changedInstance(context) | composer.changed(uiState);
            Object nextSlot = composer.rememberedValue();
            Object composeEmptySlot = Composer.Companion.getEmpty();
            if (keysChanged || nextSlot == composeEmptySlot) {
                ResultEffect effect = new ResultEffect(1, context, uiState, null, canShareValue);
                composer.updateRememberedValue(effect);
                nextSlot = effect;
            }
            Function2 effectBlock = (Function2) nextSlot;
            composer.endReplaceGroup();
            // LaunchedEffect restarts its block whenever either key changes, that is the share
            // decision or the lock flag. A new block alone does not restart it.
            EffectsKt.LaunchedEffect(shareKey, booleanValue, effectBlock, composer, 0);
            ComposeViewModel value = (ComposeViewModel) viewModel.getValue();
            // The close callback (kind 0: cancel and finish) is remembered per activity instance,
            // so SignResultDialog gets the same object across recompositions.
            composer.startReplaceGroup(1180170565);
            boolean activityChanged = composer.changedInstance(context);
            Object nextSlot2 = composer.rememberedValue();
            if (activityChanged || nextSlot2 == composeEmptySlot) {
                nextSlot2 = new ProcessTextActionCallback(context, 0);
                composer.updateRememberedValue(nextSlot2);
            }
            Function0 onClose = (Function0) nextSlot2;
            composer.endReplaceGroup();
            EncryptComposables.SignResultDialog(value, canShareValue, onClose, composer, 0);
            // The lock screen is composed after the dialog and only while locked. Its kind 1
            // callback sets lockedState to false, which drops this branch on the next
            // recomposition.
            if ((Boolean) lockedState.getValue()) {
                composer.startReplaceGroup(1180178935);
                boolean activityChanged2 = composer.changedInstance(context);
                Object nextSlot3 = composer.rememberedValue();
                if (activityChanged2 || nextSlot3 == composeEmptySlot) {
                    nextSlot3 = new ProcessTextActionCallback(context, 1);
                    composer.updateRememberedValue(nextSlot3);
                }
                Function0 onUnlock = (Function0) nextSlot3;
                composer.endReplaceGroup();
                AppLockScreenKt.LockScreen(onUnlock, composer, 0);
            }
        }
        return Unit.INSTANCE;
    }

    static Unit surfaceContent(ProcessTextActivity context, Composer composer, int changed) {
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The Surface fills the whole window with a color taken from the current MaterialTheme
            // color scheme and hosts a remembered kind 0 lambda.
            JavaComposables.Surface(SizeKt.fillMaxSize(Modifier.Companion, 1.0F), null, JavaComposables.background(MaterialTheme.INSTANCE.getColorScheme(composer, 0)), 0L, 0.0F,
                    0.0F, (Function2) ComposeCalls.rememberComposableLambda(1669723598, new ProcessTextContentLambda(context, 0), composer), composer, 12582918, 122);
        }
        return Unit.INSTANCE;
    }

    static Unit themedContent(ProcessTextActivity context, Composer composer, int changed) {
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // AppTheme wraps a remembered kind 1 lambda, so the theme applies to the Surface and
            // everything inside it.
            AppScreensKt.AppTheme((Function2) ComposeCalls.rememberComposableLambda(50346995, new ProcessTextContentLambda(context, 1), composer), composer, 6);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object t1, Object t2) {
        Composer composer = (Composer) t1;
        int changed = ((Number) t2).intValue();
        // t2 carries the changed bitmask into each level. Kind 0 draws the screen, kind 1 the
        // surface, and any other value the theme.
        switch (kind) {
            case 0: 
                return screenContent(activity, composer, changed);
            case 1: 
                return surfaceContent(activity, composer, changed);
            default: 
                return themedContent(activity, composer, changed);
        }
    }

    public ProcessTextContentLambda(ProcessTextActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
