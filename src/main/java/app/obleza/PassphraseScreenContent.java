/*
 * Supplies the composable body of the passphrase prompt as a two-argument function of a composer
 * and change flags. Mode 0 reads the context and remembers a file launcher whose result goes to a
 * DispatchFunction for the activity, a passphrase text state starting empty and a boolean state
 * starting false. It also remembers a submit PassphraseAction and a PassphraseDismissAction, then
 * passes them to ButtonComposables.dialog, with PassphraseScreen as the main content. The
 * passphrase state is shared by the button content, the submit action and the screen. Any other
 * mode renders a mode 0 copy inside AppScreens.themed.
 */
package app.obleza;

import android.content.Context;
import android.content.Intent;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.adapter.ComposeEmptySlot;
import app.adapter.Composer;
import app.adapter.ComposerEmpty;
import app.adapter.ComposerUtils;
import app.adapter.MutableState;
import app.bridge.ContentLambda;
import app.groups.ui.SwitchableButtonContent;
import app.keydetail.KeyDetailUtils;
import app.pgp.ui.DispatchFunction;
import app.screens.AppScreens;

import com.zaldavia.android.provider.ProviderPassphraseActivity;

import contracts.ResultContract;

import focus.FocusResult;

import functional.Callback;
import functional.Function1;
import functional.Function2;

import groups.ComposerGroups;

import kotlin.Unit;

import lambda.ComposableLambdas;

import launcher.ResultLauncher;

import widgets.ButtonComposables;

/**
 * Passphrase entry content for {@link ProviderPassphraseActivity}.
 *
 * <p>Mode 0 shows the passphrase dialog; any other mode wraps the mode 0 content in the app
 * screen theme.
 */
public final class PassphraseScreenContent implements Function2 {
    public final Intent intent;
    public final String message;
    public final ProviderPassphraseActivity activity;
    public final boolean userCanSkip;
    public final FileWriter passphraseWriter;
    public final boolean showSpinner;
    public final long timeout;
    public final int mode;

    public PassphraseScreenContent(ProviderPassphraseActivity activity, long timeout, Intent intent, FileWriter passphraseWriter, String message, boolean userCanSkip, boolean showSpinner, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.timeout = timeout;
        this.intent = intent;
        this.passphraseWriter = passphraseWriter;
        this.message = message;
        this.userCanSkip = userCanSkip;
        this.showSpinner = showSpinner;
    }

    @Override
    public final Object invoke(Object obj, Object num) {
        switch (mode) {
            case 0: {
                // Both remembered states below compare new values with this equality policy.
                ComposeEmptySlot policy = ComposeEmptySlot.equalityPolicy;
                Composer composer = (Composer) obj;
                // Low two bits equal to 2 with skipping allowed means the body is skipped and the
                // earlier output stays.
                if ((((Number) num).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
                    ResultContract config = new ResultContract(2);
                    composer.startReplaceGroup(110606192);
                    boolean activityChanged = composer.changed(this.activity);
                    Object onResult = composer.rememberedValue();
                    ComposeEmptySlot empty = ComposerEmpty.EMPTY;
                    // The result handler depends only on the activity; it is rebuilt when the
                    // activity changes or on first composition, when the slot holds EMPTY.
                    if (activityChanged || onResult == empty) {
                        onResult = new DispatchFunction(17, this.activity);
                        composer.updateRememberedValue(onResult);
                    }
                    composer.endGroup(false);
                    ResultLauncher launcher = KeyDetailUtils.rememberFileLauncher(config, (Function1) onResult, composer);
                    composer.startReplaceGroup(110614814);
                    Object passphraseValue = composer.rememberedValue();
                    // Created only on first composition and with no change keys, so the typed
                    // passphrase survives recompositions and input changes alike.
                    if (passphraseValue == empty) {
                        passphraseValue = ComposerUtils.mutableStateOf("", policy);
                        composer.updateRememberedValue(passphraseValue);
                    }
                    MutableState passphraseState = (MutableState) passphraseValue;
                    Object flagValue = ComposerGroups.rememberedValueInGroup(110619233, composer, false);
                    // Same pattern for the boolean state, which starts false; the group opened
                    // above is closed only after both states are set up.
                    if (flagValue == empty) {
                        flagValue = ComposerUtils.mutableStateOf(Boolean.FALSE, policy);
                        composer.updateRememberedValue(flagValue);
                    }
                    MutableState flagState = (MutableState) flagValue;
                    composer.endGroup(false);
                    FocusResult focus = ScreenState.rememberFocusResult(composer);
                    composer.startReplaceGroup(110629754);
                    // Keyed on timeout, activity and intent; the passphrase state is left out
                    // because it is the same remembered object on every pass.
                    boolean inputsChanged = composer.changedLong(this.timeout) | composer.changed(this.activity) | composer.changedInstance(this.intent);
                    Object submitValue = composer.rememberedValue();
                    if (inputsChanged || submitValue == empty) {
                        submitValue = new PassphraseAction(this.timeout, this.activity, this.intent, passphraseState);
                        composer.updateRememberedValue(submitValue);
                    }
                    Callback submitAction = (Callback) submitValue;
                    composer.endGroup(false);
                    composer.startReplaceGroup(110657611);
                    boolean activityChanged2 = composer.changed(this.activity);
                    Object dismissValue = composer.rememberedValue();
                    // The dismiss action needs only the activity, so only an activity change
                    // rebuilds it.
                    if (activityChanged2 || dismissValue == empty) {
                        dismissValue = new PassphraseDismissAction(this.activity, 0);
                        composer.updateRememberedValue(dismissValue);
                    }
                    composer.endGroup(false);
                    // The button content gets the submit action and the passphrase state, and
                    // PassphraseScreen gets the same submit action, the focus result, the launcher
                    // and both states, so the button and the screen work on one shared text state.
                    ButtonComposables.dialog((Callback) dismissValue, ComposableLambdas.rememberLambda(661735135, new SwitchableButtonContent(submitAction, passphraseState, 2),
                            composer), null, ComposableLambdas.rememberLambda(1642485917, new ContentLambda(23, this.activity), composer), null,
                            ComposableLambdas.rememberLambda(-1671730597, new ContentLambda(24, this.passphraseWriter), composer),
                            ComposableLambdas.rememberLambda(966128442, new PassphraseScreen(this.passphraseWriter, this.message, this.userCanSkip, submitAction,
                                    focus, this.showSpinner, context, this.intent, this.timeout, launcher, passphraseState, flagState), composer),
                            null, 0L, 0L, 0L, 0L, 0.0f, null, composer, 1772592, 0, 16276);
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                if ((((Number) num).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    boolean z = this.showSpinner;
                    ProviderPassphraseActivity activity = this.activity;
                    long timeout = this.timeout;
                    Intent intent = this.intent;
                    FileWriter passphraseWriter = this.passphraseWriter;
                    String message = this.message;
                    boolean canSkip = this.userCanSkip;

                    // Fields are passed in the constructor's order, with showSpinner seventh and
                    // the mode fixed at 0.
                    PassphraseScreenContent screenContent = new PassphraseScreenContent(activity, timeout, intent, passphraseWriter, message, canSkip, z, 0);

                    AppScreens.themed(ComposableLambdas.rememberLambda(1091548711, screenContent, composer),
                            composer, 6);
                }
                return Unit.INSTANCE;
            }
        }
    }

}
