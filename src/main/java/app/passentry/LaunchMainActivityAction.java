/*
 * No-argument callback that, on invoke, hands off to openPassPonyApp when kind is 0 and restarts
 * MainActivity for any other kind, then calls onDone and returns Unit. The constructor's int fixes
 * kind, and kind never changes afterwards.
 */
package app.passentry;

import android.content.Context;
import android.content.Intent;

import com.zaldavia.android.MainActivity;

import kotlin.Unit;

import app.sharetarget.ShareTargetScreensKt;
import lc.SignUiKt;

public final class LaunchMainActivityAction implements hb.a_2 {
    public final int kind;
    public final Context context;
    public final hb.a_2 onDone;

    @Override
    public final Object invoke() {
        // Kinds other than 0 and 1 reach the default branch, which starts MainActivity with the
        // same flags as kind 1.
        switch (kind) {
            case 0:
             SignUiKt.openPassPonyApp(context);
             onDone.invoke();
             break;
            case 1:
             // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP
             Intent intent = new Intent(context, MainActivity.class);
             // NEW_TASK lets a non-activity Context start the activity. CLEAR_TOP removes
             // activities stacked above an existing MainActivity instead of adding another copy.
             intent.addFlags(335544320);
             context.startActivity(intent);
             onDone.invoke();
             break;
            default:
             a2.a0_2 keyStore = ShareTargetScreensKt.LocalKeyStore;
             intent = new Intent(context, MainActivity.class);
             intent.addFlags(335544320);
             context.startActivity(intent);
             // onDone runs only after startActivity returns, so an exception from the launch skips
             // it.
             onDone.invoke();
             break;
        }
        return Unit.INSTANCE;
    }

    public LaunchMainActivityAction(Context context, hb.a_2 onDone, int i) {
        this.kind = i;
        this.context = context;
        this.onDone = onDone;
    }
}
