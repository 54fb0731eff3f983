/*
 * Zero-argument callback for ProcessTextActivity. Kind 0 cancels and closes the activity, and any
 * other kind lifts the app lock by setting lockedState to false.
 */
package app.sharetarget;

import com.zaldavia.android.ui.share.ProcessTextActivity;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class ProcessTextActionCallback implements Function0 {
    public final int kind;
    public final ProcessTextActivity activity;
    @Override
    public final Object invoke() {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        ProcessTextActivity active = this.activity;
        switch (i) {
            case 0: 
                // Result code 0 is Android's RESULT_CANCELED, so a caller waiting on this activity
                // gets no output before finish closes it.
                active.setResult(0);
                active.finish();
                return unit;
            default: 
                int i2 = ProcessTextActivity.resultCancelled;
                active.lockedState.setValue(Boolean.FALSE);
                return unit;
        }
    }
    public ProcessTextActionCallback(ProcessTextActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }
}
