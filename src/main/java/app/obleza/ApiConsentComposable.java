package app.obleza;

import app.keydetail.KeyDetailCallback;

import com.zaldavia.android.provider.ApiConsentActivity;

import kotlin.Unit;

import app.compose.bridge.ComposeCalls;

public final class ApiConsentComposable implements kotlin.jvm.functions.Function2 {
    public final ApiConsentActivity activity;
    public final KeyFlowSteps state;
    public final String title;
    public final int index;
    public final androidx.compose.runtime.MutableState checked;

    public ApiConsentComposable(ApiConsentActivity activity, KeyFlowSteps state, String title, int index, androidx.compose.runtime.MutableState checked) {
        this.activity = activity;
        this.state = state;
        this.title = title;
        this.index = index;
        this.checked = checked;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        if ((((Number) changedArg).intValue() & 3) == 2) {
            if (composer.getSkipping()) {
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }

        // The button is enabled only while checked is false. Unboxing throws if the state holds
        // null.
        boolean enabled = !(Boolean) this.checked.getValue();

        composer.startReplaceGroup(1336179470);
        ApiConsentActivity consentActivity = this.activity;
        boolean changed = composer.changed(consentActivity);
        KeyFlowSteps steps = this.state;
        // index is checked with d and title with f. checked is not checked, so the callback keeps
        // the state object it was built with.
        changed = changed | composer.changedInstance(steps) | composer.changed(this.title) | composer.changed(this.index);
        Object remembered = composer.rememberedValue();
        // The callback is rebuilt when any check is true or nothing is stored yet. Every check
        // runs because | does not short-circuit.
        if (changed || remembered == androidx.compose.runtime.Composer.Companion.getEmpty()) {
            KeyDetailCallback callback = new KeyDetailCallback(consentActivity, this.checked, steps, this.title, this.index, 2);
            composer.updateRememberedValue(callback);
            remembered = callback;
        }
        kotlin.jvm.functions.Function0 onClick = (kotlin.jvm.functions.Function0) remembered;

        composer.endReplaceGroup();
        app.compose.bridge.ComposeCalls.Button(onClick, null, enabled, null, null, null, ComposeLambdas.first, composer, 805306368, 506);

        return Unit.INSTANCE;
    }
}
