package app.keydetail;

import app.keys3.CertificationRow;

import com.zaldavia.android.MainActivity;

import kotlin.Unit;

/**
 * Sign button for the certify dialog. When enabled is true a name is required: a name of only
 * spaces counts as entered, and a null name throws.
 */
public final class SignKeyDialogContent implements kotlin.jvm.functions.Function2 {
    public final CertificationRow keyPanel;
    public final androidx.compose.runtime.MutableState confirmState;
    public final boolean enabled;
    public final androidx.compose.runtime.MutableState nameState;
    public final KeyDetailViewModel state;
    public final MainActivity activity;
    public final String title;
    public final String subtitle;

    public SignKeyDialogContent(
            androidx.compose.runtime.MutableState confirmState,
            androidx.compose.runtime.MutableState nameState,
            MainActivity activity,
            String title,
            String subtitle,
            CertificationRow keyPanel,
            KeyDetailViewModel state,
            boolean enabled) {
        this.keyPanel = keyPanel;
        this.confirmState = confirmState;
        this.enabled = enabled;
        this.nameState = nameState;
        this.state = state;
        this.activity = activity;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        if ((((Number) changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
            composer.startReplaceGroup(-1522251915);
            // The single | keeps every check running on each pass instead of stopping at the first
            // true one. Any of the eight captured values changing rebuilds the callback.
            boolean z = composer.changed(this.keyPanel)
                    | composer.changed(this.confirmState)
                    | composer.changed(this.enabled)
                    | composer.changed(this.nameState)
                    | composer.changedInstance(this.state)
                    | composer.changedInstance(this.activity)
                    | composer.changed(this.title)
                    | composer.changed(this.subtitle);
            Object value = composer.rememberedValue();
            if (z || value == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                // KeyOpAction takes subtitle before title, the reverse of this constructor, so
                // keep that order when editing either.
                value = new KeyOpAction(
                        this.confirmState,
                        this.nameState,
                        this.activity,
                        this.subtitle,
                        this.title,
                        this.keyPanel,
                        this.state,
                        this.enabled);
                composer.updateRememberedValue(value);
            }
            kotlin.jvm.functions.Function0 actionCallback = (kotlin.jvm.functions.Function0) value;
            composer.endReplaceGroup();
            // Enabled when idle and, if a name is required, once one is entered.
            app.compose.bridge.ComposeCalls.Button(
                    actionCallback,
                    null,
                    !((KeyDetailUiState) this.confirmState.getValue()).isSubmitting
                            && (!this.enabled || ((String) this.nameState.getValue()).length() > 0),
                    null,
                    null,
                    null,
                    KeyPrefs.signButtonContent,
                    composer,
                    805306368,
                    506);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
