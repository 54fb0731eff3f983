package app.obleza;

import app.keydetail.KeyDetailFooter;
import app.keyring.ui.ComposeContentLambda;
import app.sharetarget.ConsentContent;
import app.theme.AppTheme;

import com.zaldavia.android.provider.ApiConsentActivity;

import kotlin.Unit;

import app.compose.bridge.DialogCalls;

public final class ApiConsentScreenLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;

    public final ApiConsentActivity activity;
    public final KeyFlowSteps state;
    public final String label;
    public final int index;
    public final boolean enabled;
    public final String subtitle;

    /**
     * kind 0 draws the content. Any other kind themes a new kind-0 copy.
     */
    public ApiConsentScreenLambda(ApiConsentActivity activity, KeyFlowSteps state, String label, int index, boolean enabled, String subtitle, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.state = state;
        this.label = label;
        this.index = index;
        this.enabled = enabled;
        this.subtitle = subtitle;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0:
                return invokeContent(composerArg, changedArg);
            default:
                return invokeThemed(composerArg, changedArg);
        }
    }

    private Object invokeThemed(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        // With low bits equal to 2 and composer.getSkipping() true, only composer.skipToGroupEnd() runs.
        if ((((Number) changedArg).intValue() & 3) == 2) {
            if (composer.getSkipping()) {
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }

        AppTheme.apply(app.compose.bridge.ComposeCalls.rememberComposableLambda(1967450973, new ApiConsentScreenLambda(this.activity, this.state, this.label, this.index, this.enabled, this.subtitle, 0), composer), composer, 6);

        return Unit.INSTANCE;
    }

    private Object invokeContent(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        if ((((Number) changedArg).intValue() & 3) == 2) {
            if (composer.getSkipping()) {
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }

        composer.startReplaceGroup(-274470308);
        Object checkedValue = composer.rememberedValue();
        Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();
        // The checked state starts false and is created once, when K() returns the sentinel. After
        // that it is reused.
        if (checkedValue == empty) {
            checkedValue = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.FALSE, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
            composer.updateRememberedValue(checkedValue);
        }
        androidx.compose.runtime.MutableState checked = (androidx.compose.runtime.MutableState) checkedValue;

        composer.endReplaceGroup();
        composer.startReplaceGroup(-274467036);
        ApiConsentActivity consentActivity = this.activity;
        boolean changed = composer.changed(consentActivity);
        Object closeAction = composer.rememberedValue();
        // Only a changed activity rebuilds the close action, which is always built with kind 0.
        if (changed || closeAction == empty) {
            closeAction = new ApiConsentCloseAction(consentActivity, 0);
            composer.updateRememberedValue(closeAction);
        }
        kotlin.jvm.functions.Function0 onDismiss = (kotlin.jvm.functions.Function0) closeAction;

        composer.endReplaceGroup();
        // The same checked state object goes to the confirm and dismiss contents, so both see the
        // same value.
        androidx.compose.runtime.internal.ComposableLambda confirmButton = app.compose.bridge.ComposeCalls.rememberComposableLambda(898558997, new ApiConsentComposable(consentActivity, this.state, this.label, this.index, checked), composer);
        androidx.compose.runtime.internal.ComposableLambda dismissButton = app.compose.bridge.ComposeCalls.rememberComposableLambda(841693651, new ComposeContentLambda(consentActivity, 10, checked), composer);
        androidx.compose.runtime.internal.ComposableLambda title = app.compose.bridge.ComposeCalls.rememberComposableLambda(784828305, new ConsentContent(this.subtitle, 1, this.enabled), composer);

        // enabled and subtitle feed both the title and the footer, so they stay consistent.
        DialogCalls.AlertDialog(onDismiss, confirmButton, null, dismissButton, null, title, app.compose.bridge.ComposeCalls.rememberComposableLambda(-1391088016, new KeyDetailFooter(this.enabled, this.subtitle, this.label, 6), composer), null,
                0L, 0L, 0L, 0L, 0.0F, null, composer, 1772592, 0, 16276);

        return Unit.INSTANCE;
    }
}
