/*
 * Gives ShareTargetActivity a no-argument callback whose behaviour is picked by the id fixed at
 * construction; every call returns Unit.
 */
package app.share;

import com.zaldavia.android.ui.share.ShareTargetActivity;

import kotlin.Unit;

public final class ShareActivityCallback implements tb.a_2 {
    public final int $r8$classId;
    public final ShareTargetActivity $this_apply;

    public ShareActivityCallback(ShareTargetActivity shareTargetActivity, int i) {
        this.$r8$classId = i;
        this.$this_apply = shareTargetActivity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        int i = this.$r8$classId;
        ShareTargetActivity shareTargetActivity = this.$this_apply;
        // 0 closes the activity, any other id hides the dialog
        switch (i) {
            case 0:
                // Id 0 ends the activity through finish.
                shareTargetActivity.finish();
                return unit;
            default:
                int i2 = ShareTargetActivity.DEFAULT_CODE;
                // Writing FALSE to shareEnabled switches off the block that ShareScreenContent id
                // 0 draws only while that flag is true.
                shareTargetActivity.shareEnabled.setValue(Boolean.FALSE);
                return unit;
        }
    }
}
