/*
 * Composes the unlock button of the passphrase screen. The button is enabled only while the
 * passphrase state is non-empty, and its click action is a kind 0 PassphraseResultAction
 * remembered in the composition. The action is rebuilt only when requestId, activity or intent
 * changes, so ordinary recompositions reuse the same callback instance.
 */
package app.keys2;

import android.content.Intent;

import com.zaldavia.android.provider.ProviderPassphraseActivity;

import kotlin.Unit;

import app.compose.material.Button;
import app.compose.runtime.ComposerEmpty;
import app.compose.runtime.MutableValue;
import app.compose.runtime.UiComposer;
import app.functions.ActionCallback;
import app.functions.TwoArgCallback;

public final class PassphraseScreenLambda implements TwoArgCallback {
    public final long requestId;
    public final ProviderPassphraseActivity activity;
    public final Intent intent;
    public final MutableValue state;

    public PassphraseScreenLambda(long requestId, ProviderPassphraseActivity activity, Intent intent, MutableValue state) {
        this.requestId = requestId;
        this.activity = activity;
        this.intent = intent;
        this.state = state;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedFlags) {
        Unit unit = Unit.INSTANCE;
        UiComposer composer = (UiComposer) composerArg;
        // The body is skipped when the low two bits of changedFlags equal 2 and the composer
        // reports that it can skip.
        if ((((Number) changedFlags).intValue() & 3) != 2 || !composer.isSkipping()) {
            // state must hold a non-null String. An empty string disables the button.
            boolean hasPassphrase = ((String) this.state.getValue()).length() > 0;
            composer.startReplaceableGroup(-141913940);
            // The non-short-circuit | makes all three changed checks run every time, so the
            // composer's slot reads stay in step between compositions.
            boolean inputsChanged = composer.changedLong(this.requestId) | composer.changed(this.activity) | composer.changedInstance(this.intent);
            Object remembered = composer.rememberedValue();
            // ComposerEmpty.INSTANCE marks a slot that has never been written, so the first
            // composition always creates the action.
            if (inputsChanged || remembered == ComposerEmpty.INSTANCE) {
                remembered = new PassphraseResultAction(0, this.activity, this.intent, this.requestId, this.state);
                composer.updateRememberedValue(remembered);
            }
            ActionCallback onConfirm = (ActionCallback) remembered;
            composer.endReplaceableGroup(false);
            // PreviewComposables.firstLambda, which wraps the unlock-button content, is passed as
            // the button's content, and hasPassphrase controls whether the button is enabled.
            Button.textButton(onConfirm, null, hasPassphrase, null, null, null, PreviewComposables.firstLambda, composer, 805306368, 506);
        } else {
            composer.skipToGroupEnd();
        }
        return unit;
    }
}
