/*
 * Zero-argument callback for ShareTargetActivity. Kind 0 finishes the activity, and any other kind
 * clears the app lock by setting lockedState to false.
 */
package app.sharetarget;

import com.zaldavia.android.ui.share.ShareTargetActivity;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class ShareTargetActionCallback implements Function0 {
    public final int kind;
    public final ShareTargetActivity activity;
    @Override
    public final Object invoke() {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        ShareTargetActivity active = this.activity;
        switch (i) {
            case 0: 
                // Only finish is called here and no result code is set first, so the caller sees
                // whatever result was set earlier, or the default.
                active.finish();
                return unit;
            default: 
                int i2 = ShareTargetActivity.resultCancelled;
                active.lockedState.setValue(Boolean.FALSE);
                return unit;
        }
    }
    public ShareTargetActionCallback(ShareTargetActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }
}
