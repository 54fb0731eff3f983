package app.keydetail;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Two-argument callback that forwards its captured values to KeyShareSheet.showKeyShareSheet,
 * along with the composer it receives.
 */
public final class KeyOperationAction implements Function2 {
    public final String operationName;
    public final String operationTag;
    public final String operationLabel;
    public final int operationCode;
    public final boolean operationEnabled;
    public final Function2 operationOnSuccess;
    public final Function2 operationOnFailure;
    public final Function2 operationOnCancel;
    public final Function0 operationState;

    /**
     * flags is accepted but never stored or read.
     */
    public KeyOperationAction(String name, String tag, String label, int code, boolean enabled, Function2 onSuccess, Function2 onFailure, Function2 onCancel, Function0 state, int flags) {
        this.operationName = name;
        this.operationTag = tag;
        this.operationLabel = label;
        this.operationCode = code;
        this.operationEnabled = enabled;
        this.operationOnSuccess = onSuccess;
        this.operationOnFailure = onFailure;
        this.operationOnCancel = onCancel;
        this.operationState = state;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        ((Integer) changed).intValue();
        int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        KeyShareSheet.showKeyShareSheet(this.operationName, this.operationTag, this.operationLabel, this.operationCode, this.operationEnabled, this.operationOnSuccess, this.operationOnFailure, this.operationOnCancel, this.operationState, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
