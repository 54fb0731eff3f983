package app.sharetarget;

import androidx.compose.foundation.layout.SizeKt;
import androidx.lifecycle.ViewModelLazy;

import app.adapter.ComposeEmptySlot;
import app.adapter.ComposeState;
import app.adapter.Composer;
import app.adapter.ComposerEmpty;
import app.adapter.ComposerUtils;
import app.adapter.MutableState;
import app.ui.keys.EncryptComposables;

import com.zaldavia.android.ui.share.ProcessTextActivity;

import composable.ComposableLambdas;

import effects.ResultEffect;

import functional.Callback;
import functional.Function2;

import kotlin.Unit;

import material.ColorScheme;
import material.LocalColors;
import material.ThemedSurface;

import app.cards.ui.ErrorState;

import theme.AppTheme;

/**
 * Three nested bodies for ProcessTextActivity. Kind 2+ applies the theme around kind 1, kind 1
 * lays a surface around kind 0, and kind 0 draws the screen.
 */
public final class ProcessTextContentLambda implements Function2 {
    public final int kind;
    public final ProcessTextActivity activity;

    static Unit screenContent(ProcessTextActivity context, Composer composer, int changed) {
        MutableState lockedState = context.lockedState;
        ViewModelLazy viewModel = context.viewModel;
        // When the low two bits of changed equal 2 and the composer reports skipping, the whole
        // body is skipped and the previous output stays.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            int i2 = ProcessTextActivity.resultCancelled;
            ComposeState uiState = ComposerUtils.collectAsState(((ComposeViewModel) viewModel.getValue()).state, composer);

            boolean canShareValue;
            // Sharing is allowed only in the Result phase. length() counts chars, so the limit is
            // 262144 characters of output, not bytes.
            if (((ProcessTextUiState) uiState.getValue()).phase == KeyStage.Result) {
                boolean readOnly = context.readOnly;
                boolean hasCaller = context.getCallingActivity() != null;
                int length = ((ProcessTextUiState) uiState.getValue()).output.length();
                // Results can only be returned to a calling activity, and only up to 256 KiB
                canShareValue = !readOnly && hasCaller && length <= 262144;
            } else {
                canShareValue = false;
            }
            Boolean shareKey = canShareValue;
            Boolean booleanValue = (Boolean) lockedState.getValue();

            // The effect block is rebuilt only when the share flag, the activity or the state
            // object changes, or when the slot is still empty. Otherwise the cached block is
            // reused.
            composer.startReplaceGroup(1180162155);
            boolean keysChanged = composer.changed(canShareValue) | composer.changedInstance(context) | composer.changedObject(uiState);
            Object nextSlot = composer.rememberedValue();
            ComposeEmptySlot composeEmptySlot = ComposerEmpty.EMPTY;
            if (keysChanged || nextSlot == composeEmptySlot) {
                ResultEffect effect = new ResultEffect(1, context, uiState, null, canShareValue);
                composer.updateRememberedValue(effect);
                nextSlot = effect;
            }
            Function2 effectBlock = (Function2) nextSlot;
            composer.end(false);
            // The effect is keyed on the share flag and the lock flag, so it restarts whenever
            // either of them changes.
            ComposerUtils.LaunchedEffect(shareKey, booleanValue, effectBlock, composer);
            ComposeViewModel value = (ComposeViewModel) viewModel.getValue();
            // The close callback is cached per activity instance, so recomposition hands
            // SignResultDialog the same object each time.
            composer.startReplaceGroup(1180170565);
            boolean activityChanged = composer.changedInstance(context);
            Object nextSlot2 = composer.rememberedValue();
            if (activityChanged || nextSlot2 == composeEmptySlot) {
                nextSlot2 = new ProcessTextActionCallback(context, 0);
                composer.updateRememberedValue(nextSlot2);
            }
            Callback onClose = (Callback) nextSlot2;
            composer.end(false);
            EncryptComposables.SignResultDialog(value, canShareValue, onClose, composer, 0);
            // The overlay exists only while lockedState is true. Its kind 1 callback sets the flag
            // back to false.
            if ((Boolean) lockedState.getValue()) {
                composer.startReplaceGroup(1180178935);
                boolean activityChanged2 = composer.changedInstance(context);
                Object nextSlot3 = composer.rememberedValue();
                if (activityChanged2 || nextSlot3 == composeEmptySlot) {
                    nextSlot3 = new ProcessTextActionCallback(context, 1);
                    composer.updateRememberedValue(nextSlot3);
                }
                Callback onUnlock = (Callback) nextSlot3;
                composer.end(false);
                ErrorState.show(onUnlock, composer, 0);
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Fills the whole screen with the theme background and draws screenContent inside.
     */
    static Unit surfaceContent(ProcessTextActivity context, Composer composer, int changed) {
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ThemedSurface.surface(SizeKt.FillWholeMaxSize, null, ((ColorScheme) composer.consume(LocalColors.KEY)).background, 0L, 0.0F,
                    0.0F, ComposableLambdas.composableLambda(1669723598, new ProcessTextContentLambda(context, 0), composer), composer, 12582918, 122);
        }
        return Unit.INSTANCE;
    }

    /**
     * Outermost layer: AppTheme wraps surfaceContent.
     */
    static Unit themedContent(ProcessTextActivity context, Composer composer, int changed) {
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            AppTheme.wrap(ComposableLambdas.composableLambda(50346995, new ProcessTextContentLambda(context, 1), composer), composer, 6);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object t1, Object t2) {
        Composer composer = (Composer) t1;
        int changed = ((Number) t2).intValue();
        // Kind 0 draws the screen and kind 1 the surface. Any other kind draws the themed wrapper,
        // which creates kind 1, which creates kind 0.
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
