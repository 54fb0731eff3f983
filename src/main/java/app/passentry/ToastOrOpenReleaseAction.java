/*
 * Click callback whose behavior is chosen by kind. Kind 0 calls openPassPonyApp. Kinds 1 and 2
 * show a short toast with the passphrase-cache-cleared or card-PIN-cache-cleared string. Any other
 * kind opens a releases web page with an ACTION_VIEW intent. Each path returns Unit.
 */
package app.passentry;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.zaldavia.android.R;

import kotlin.Unit;

import lc.SignUiKt;

public final class ToastOrOpenReleaseAction implements hb.a_2 {
    public final int kind;
    public final Context context;

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                SignUiKt.openPassPonyApp(context);
                break;
            case 1:
                // A duration of 0 is Toast.LENGTH_SHORT.
                Toast.makeText(context, context.getString(R.string.settings_passphrase_cache_cleared_toast), 0).show();
                break;
            case 2:
                Toast.makeText(context, context.getString(R.string.settings_card_pin_cache_cleared_toast), 0).show();
                break;
            default:
                try {
                    Context context = this.context;
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://updates.example/project/releases/latest")));
                } catch (Throwable th) {
                    // Any failure from startActivity, such as no app being able to handle the view
                    // intent, is caught and passed to t1.c_2.k, so invoke still returns normally.
                    t1.c_2.k(th);
                }
                break;
        }
        return Unit.INSTANCE;
    }

    public ToastOrOpenReleaseAction(Context context, int i) {
        this.kind = i;
        this.context = context;
    }

}
