package app.keys2;

import com.zaldavia.android.provider.ApiConsentActivity;

import app.keydetail.ConsentAction;
import kotlin.Unit;
import app.compose.bridge.ComposeCalls;

public final class ApiConsentContent implements kotlin.jvm.functions.Function2 {
    public final ApiConsentActivity $activity;
    public final ApiClientAccess $owner;
    public final String $keyId;
    public final int $expiresAt;
    public final androidx.compose.runtime.MutableState $lastResult$delegate;

    public ApiConsentContent(ApiConsentActivity apiConsentActivity, ApiClientAccess owner, String str, int i, androidx.compose.runtime.MutableState lastResult) {
        this.$activity = apiConsentActivity;
        this.$owner = owner;
        this.$keyId = str;
        this.$expiresAt = i;
        this.$lastResult$delegate = lastResult;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        if ((((Number) o1).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The consent button is enabled only while the stored last result is false.
            boolean enabled = !(Boolean) this.$lastResult$delegate.getValue();
            composer.startReplaceGroup(1336179470);
            ApiConsentActivity activity = this.$activity;
            boolean activityChanged = composer.changed(activity);
            ApiClientAccess owner = this.$owner;
            // The non-short-circuit | runs all four checks on every pass. The action is rebuilt
            // only when one of them differs or nothing was stored.
            boolean anyChanged = activityChanged | composer.changedInstance(owner) | composer.changed(this.$keyId) | composer.changed(this.$expiresAt);
            Object actionValue = composer.rememberedValue();
            if (anyChanged || actionValue == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                // This is variant 2 of ConsentAction, and it captures the same lastResult state
                // that disables the button.
                ConsentAction consentAction = new ConsentAction(activity, this.$lastResult$delegate, owner, this.$keyId, this.$expiresAt, 2);
                composer.updateRememberedValue(consentAction);
                actionValue = consentAction;
            }
            kotlin.jvm.functions.Function0 onClick = (kotlin.jvm.functions.Function0) actionValue;
            composer.endReplaceGroup();
            app.compose.bridge.ComposeCalls.Button(onClick, null, enabled, null, null, null, ProviderComposables.headerLambda, composer, 805306368, 506);
        }
        return Unit.INSTANCE;
    }
}
