/*
 * Zero-argument click handler whose mode picks one of three jobs. Mode 0 builds a public_keys path
 * from the count and shares it through KeyDetailScreens.shareFile. Mode 1 tries
 * FileNameBuilder.saveFile and, only if that returns false, passes a ClipboardCopyLambda to
 * dc.c0_2.u. Any other mode sets a busy flag, then passes a ConsentResultCoroutine to dc.c0_2.u on
 * the activity's lifecycle. The untyped state and sheet fields change meaning with the mode, so
 * the constructor arguments must match it or the casts in invoke throw ClassCastException.
 */
package app.keydetail;

import android.content.Context;
import app.keys2.ApiClientAccess;
import app.keys2.ConsentResultCoroutine;
import app.pairing2.FileNameBuilder;
import app.pairing2.KeyDetailScreens;
import com.zaldavia.android.provider.ApiConsentActivity;
import kotlin.Unit;

/** Click handlers for exporting public keys and for granting API consent, chosen by mode. */
public final class ConsentAction implements tb.a_2 {
    public final int mode;
    public final Context context;
    /**
     * In modes 0 and 1 this is an ic.e_2 and sheet is a w1.a8_2. In any other mode it is an
     * a2.c1_2 busy flag and sheet is an ApiClientAccess.
     */
    public final Object state;
    public final Object sheet;
    public final String name;
    public final int count;

    public ConsentAction(Context context, Object state, Object sheet, String name, int count, int mode) {
        this.mode = mode;
        this.context = context;
        this.state = state;
        this.sheet = sheet;
        this.name = name;
        this.count = count;
    }

    /**
     * Always yields mode 1, keeping the scope in state and the animation config in sheet.
     */
    public ConsentAction(Context context, String name, int count, ic.e_2 scope, w1.a8_2 animationConfig) {
        mode = 1;
        this.context = context;
        this.name = name;
        this.count = count;
        state = scope;
        sheet = animationConfig;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                ic.e_2 scope = (ic.e_2) state;
                w1.a8_2 animationConfig = (w1.a8_2) sheet;
                String path = FileNameBuilder.buildPath("public_keys", String.valueOf(count), "");
                KeyDetailScreens.shareFile(context, scope, animationConfig, name, path);
                break;
            }
            case 1: {
                ic.e_2 scope = (ic.e_2) state;
                w1.a8_2 animationConfig = (w1.a8_2) sheet;
                String str = String.valueOf(count);
                Context context = this.context;
                if (!FileNameBuilder.saveFile(context, name, "public_keys", str)) {
                    dc.c0_2.u(scope, null, null, new ClipboardCopyLambda(animationConfig, context, null, 10), 3);
                }
                return Unit.INSTANCE;
            }
            default: {
                ApiConsentActivity activity = (ApiConsentActivity) context;
                a2.c1_2 busy = (a2.c1_2) state;
                ApiClientAccess client = (ApiClientAccess) sheet;
                // The flag is set to true before the hand-off, so it is already raised when
                // ConsentResultCoroutine is created.
                busy.setValue(Boolean.TRUE);
                dc.c0_2.u(androidx.lifecycle.v0_2.h(activity), null, null, new ConsentResultCoroutine(client, name, count, activity, null, 0), 3);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
