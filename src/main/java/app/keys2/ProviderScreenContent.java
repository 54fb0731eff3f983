/*
 * Builds the API consent dialog for a consent activity. Any non-zero kind wraps the content in
 * appTheme by creating a kind 0 ProviderScreenContent with the same fields. Kind 0 then composes
 * an alert dialog from a dismiss action plus four content lambdas built from ApiConsentContent,
 * ApiConsentPassphraseSection, ProviderConsentContent and ProviderScreenLambda. A remembered
 * Boolean mutable state is given to both ApiConsentContent and ApiConsentPassphraseSection, so the
 * two read and write the same flag.
 */
package app.keys2;

import com.zaldavia.android.provider.ApiConsentActivity;

import kotlin.Unit;

import app.compose.lambdas.ComposableLambdas;
import app.compose.material.Button;
import app.compose.runtime.ComposerEmpty;
import app.compose.runtime.MutableValue;
import app.compose.runtime.RuntimeFunctions;
import app.compose.runtime.RuntimeSentinel;
import app.compose.runtime.UiComposer;
import app.functions.ActionCallback;
import app.functions.TwoArgCallback;
import app.share.ProviderConsentContent;
import app.ui2.MainScreenKt;

public final class ProviderScreenContent implements TwoArgCallback {
    /**
     * 0 composes the dialog itself; any other value wraps a kind 0 copy of this object in the app
     * theme.
     */
    public final int kind;
    public final ApiConsentActivity activity;
    public final ApiClientAccess callbacks;
    public final String title2;
    public final int text;
    public final boolean title1;
    public final String summary;

    public ProviderScreenContent(ApiConsentActivity activity, ApiClientAccess callbacks, String title2, int text, boolean title1, String summary, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.callbacks = callbacks;
        this.title2 = title2;
        this.text = text;
        this.title1 = title1;
        this.summary = summary;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedFlags) {
        int kind = this.kind;
        int text = this.text;
        Unit unit = Unit.INSTANCE;
        String summary = this.summary;
        ApiConsentActivity activity = this.activity;
        ApiClientAccess callbacks = this.callbacks;
        String title2 = this.title2;
        boolean title1 = this.title1;
        switch (kind) {
            case 0:
                UiComposer composer = (UiComposer) composerArg;
                // The dialog is composed unless the low two bits of changedFlags equal 2 and the
                // composer can skip.
                if ((((Number) changedFlags).intValue() & 3) != 2 || !composer.isSkipping()) {
                    composer.startReplaceableGroup(-274470308);
                    Object remembered = composer.rememberedValue();
                    RuntimeSentinel empty = ComposerEmpty.INSTANCE;
                    // The state is created only when the slot is empty and has no inputs to
                    // compare against. It therefore starts false and keeps its value across
                    // recompositions while this group stays in the composition.
                    if (remembered == empty) {
                        remembered = RuntimeFunctions.mutableStateOf(Boolean.FALSE, RuntimeSentinel.defaultPolicy);
                        composer.updateRememberedValue(remembered);
                    }
                    MutableValue dialogState = (MutableValue) remembered;
                    composer.endReplaceableGroup(false);
                    composer.startReplaceableGroup(-274467036);
                    boolean activityChanged = composer.changed(activity);
                    Object dismissValue = composer.rememberedValue();
                    // The dismiss action is rebuilt whenever the activity instance changes, so it
                    // never holds a previous activity.
                    if (activityChanged || dismissValue == empty) {
                        dismissValue = new ApiConsentDismissAction(activity, 0);
                        composer.updateRememberedValue(dismissValue);
                    }
                    ActionCallback onDismiss = (ActionCallback) dismissValue;
                    composer.endReplaceableGroup(false);
                    // The four composableLambda calls use fixed keys, and ProviderConsentContent
                    // receives kind 1 while ProviderScreenLambda receives kind 0. All of them
                    // share the same title, summary and text values that this instance holds.
                    Button.alertDialog(onDismiss, ComposableLambdas.composableLambda(898558997, new ApiConsentContent(activity, callbacks, title2, text, dialogState), composer), null, ComposableLambdas.composableLambda(841693651, new ApiConsentPassphraseSection(activity, 0, dialogState), composer), null, ComposableLambdas.composableLambda(784828305, new ProviderConsentContent(summary, 1, title1), composer), ComposableLambdas.composableLambda(-1391088016, new ProviderScreenLambda(title1, summary, title2, 0), composer), null, 0L, 0L, 0L, 0L, 0.0f, null, composer, 1772592, 16276);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            default:
                UiComposer themeComposer = (UiComposer) composerArg;
                if ((((Number) changedFlags).intValue() & 3) != 2 || !themeComposer.isSkipping()) {
                    // Each pass here builds a new kind 0 instance from every field, so the themed
                    // body sees exactly the values given to this one. The instance is wrapped with
                    // its own fixed key and 6 is passed as the flags.
                    MainScreenKt.appTheme(ComposableLambdas.composableLambda(1967450973, new ProviderScreenContent(activity, callbacks, title2, text, title1, summary, 0), themeComposer), themeComposer, 6);
                } else {
                    themeComposer.skipToGroupEnd();
                }
                break;
        }
        return unit;
    }
}
