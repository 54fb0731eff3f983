/*
 * Runs one of three settings click actions chosen by kind: a short toast confirming the passphrase
 * cache was cleared, a short toast confirming the card PIN cache was cleared, or opening a fixed
 * web address.
 */
package app.applock;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.zaldavia.android.R;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.ResultKt;

public final class SettingsClickAction implements Function0<Object> {
    public final int kind;
    public final Context context;

    public SettingsClickAction(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Context context = this.context;
        switch (i) {
            case 0:
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(context, context.getString(R.string.settings_passphrase_cache_cleared_toast), 0).show();
                break;
            case 1:
                Toast.makeText(context, context.getString(R.string.settings_card_pin_cache_cleared_toast), 0).show();
                break;
            // Every kind other than 0 and 1 opens the address through an ACTION_VIEW intent.
            default:
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://github.com/sample-dev/sample-app/releases/latest")));
                } catch (Throwable th) {
                    ResultKt.createFailure(th);
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
