package app.keydetail;

import kotlin.Unit;

// Renders one of four confirm buttons, chosen by index; each is disabled while its operation runs.
public final class ComposableLambdaBlock implements kotlin.jvm.functions.Function2 {
    /**
     * 0 picks confirm, 1 apply and 2 submit. Any other value, including a negative one, falls to
     * the save button.
     */
    public final int index;

    public final KeyDetailViewModel state;
    public final androidx.compose.runtime.MutableState stateFlow;

    /**
     * Keep the index in step with the KeyDetailActions2 code and the state flag each case reads:
     * 13 with isConfirming, 17 with isApplying, 21 with isSubmitting, 22 with isSaving.
     */
    public ComposableLambdaBlock(KeyDetailViewModel state, androidx.compose.runtime.MutableState stateFlow, int index) {
        this.index = index;
        this.state = state;
        this.stateFlow = stateFlow;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        switch (index) {
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                // The body runs unless the low two bits of changedArg equal 2 and composer.getSkipping()
                // returns true. In that case only composer.skipToGroupEnd() is called.
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
                    composer.startReplaceGroup(-1948248572);
                    boolean z = composer.changedInstance(state);
                    // The stored callback is reused. A new KeyDetailActions2 is built and stored
                    // only when composer.changedInstance(state) reports true or the stored value is androidx.compose.runtime.Composer.Companion.getEmpty().
                    Object value = composer.rememberedValue();
                    if (z || value == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        value = new KeyDetailActions2(state, 13);
                        composer.updateRememberedValue(value);
                    }
                    kotlin.jvm.functions.Function0 actionCallback = (kotlin.jvm.functions.Function0) value;
                    composer.endReplaceGroup();
                    // The enabled state is read from stateFlow on each pass. A value that is not a
                    // KeyDetailUiState throws ClassCastException.
                    app.compose.bridge.ComposeCalls.Button(
                            actionCallback,
                            null,
                            !((KeyDetailUiState) stateFlow.getValue()).isConfirming,
                            null,
                            null,
                            null,
                            KeyPrefs.confirmButtonContent,
                            composer,
                            805306368,
                            506);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 1: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
                    composer.startReplaceGroup(-1948140125);
                    boolean z = composer.changedInstance(state);
                    Object value = composer.rememberedValue();
                    if (z || value == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        value = new KeyDetailActions2(state, 17);
                        composer.updateRememberedValue(value);
                    }
                    kotlin.jvm.functions.Function0 actionCallback = (kotlin.jvm.functions.Function0) value;
                    composer.endReplaceGroup();
                    app.compose.bridge.ComposeCalls.Button(
                            actionCallback,
                            null,
                            !((KeyDetailUiState) stateFlow.getValue()).isApplying,
                            null,
                            null,
                            null,
                            KeyPrefs.applyButtonContent,
                            composer,
                            805306368,
                            506);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 2: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
                    composer.startReplaceGroup(-1522176854);
                    boolean z = composer.changedInstance(state);
                    Object value = composer.rememberedValue();
                    if (z || value == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        value = new KeyDetailActions2(state, 21);
                        composer.updateRememberedValue(value);
                    }
                    kotlin.jvm.functions.Function0 actionCallback = (kotlin.jvm.functions.Function0) value;
                    composer.endReplaceGroup();
                    app.compose.bridge.ComposeCalls.Button(
                            actionCallback,
                            null,
                            !((KeyDetailUiState) stateFlow.getValue()).isSubmitting,
                            null,
                            null,
                            null,
                            KeyPrefs.submitButtonContent,
                            composer,
                            805306368,
                            506);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            default: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
                    composer.startReplaceGroup(-1947295226);
                    boolean z = composer.changedInstance(state);
                    Object value = composer.rememberedValue();
                    if (z || value == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        value = new KeyDetailActions2(state, 22);
                        composer.updateRememberedValue(value);
                    }
                    kotlin.jvm.functions.Function0 actionCallback = (kotlin.jvm.functions.Function0) value;
                    composer.endReplaceGroup();
                    app.compose.bridge.ComposeCalls.Button(
                            actionCallback,
                            null,
                            !((KeyDetailUiState) stateFlow.getValue()).isSaving,
                            null,
                            null,
                            null,
                            KeyPrefs.saveButtonContent,
                            composer,
                            805306368,
                            506);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
