/*
 * Adapts nine captured values to a two-argument composable callback. Each invoke hands them, in
 * constructor order, to KeyShareSheet.showKeyShareSheet with the composer and new flags, and
 * returns Unit. The three e_2 callbacks and the a_2 are passed through untouched, so this class
 * never calls them itself.
 */
package app.keydetail;

import app.compose.runtime.d_2;
import app.compose.runtime.p_2;
import kotlin.Unit;
import tb.a_2;
import tb.e_2;

public final class KeyOperationAction implements e_2 {
    public final String operationName;
    public final String operationTag;
    public final String operationLabel;
    public final int operationCode;
    public final boolean operationEnabled;
    public final e_2 operationOnSuccess;
    public final e_2 operationOnFailure;
    public final e_2 operationOnCancel;
    public final a_2 operationState;

    public KeyOperationAction(String name, String tag, String label, int code, boolean enabled, e_2 onSuccess, e_2 onFailure, e_2 onCancel, a_2 state, int flags) {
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
        // The cast fails unless the first argument is a p_2, and a null second argument throws on
        // unboxing. The second argument's value is otherwise ignored, and d_2.a0(1) supplies the
        // flags instead.
        p_2 composer = (p_2) composerArg;
        ((Integer) changed).intValue();
        int changedFlags = d_2.a0(1);
        KeyShareSheet.showKeyShareSheet(this.operationName, this.operationTag, this.operationLabel, this.operationCode, this.operationEnabled, this.operationOnSuccess, this.operationOnFailure, this.operationOnCancel, this.operationState, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
