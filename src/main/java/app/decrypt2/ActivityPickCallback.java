/*
 * Run action that detaches the result handler from the held MainActivity by calling
 * setResultHandler(null). The switch1 selector picks a branch, but all three branches perform the
 * same step, so any value gives the same effect.
 */
package app.decrypt2;

import app.compose.runtime.Action;
import com.zaldavia.android.MainActivity;

public final class ActivityPickCallback implements Action {
    /**
     * Branch selector: 0, 1 and any other value each reach a branch doing identical work.
     */
    public final int switch1;
    public final MainActivity activity;

    public ActivityPickCallback(MainActivity mainActivity, int i) {
        this.switch1 = i;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        int i = this.switch1;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                // A null activity makes run do nothing.
                if (mainActivity != null) {
                    int stable = MainActivity.stableFlag;
                    mainActivity.setResultHandler(null);
                }
                return;
            case 1:
                if (mainActivity != null) {
                    int stable = MainActivity.stableFlag;
                    mainActivity.setResultHandler(null);
                }
                return;
            default:
                if (mainActivity != null) {
                    int stable = MainActivity.stableFlag;
                    mainActivity.setResultHandler(null);
                }
                return;
        }
    }
}
