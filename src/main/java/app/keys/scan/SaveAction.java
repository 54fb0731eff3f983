/*
 * When enabled, reads the passphrase text, resets four state holders, then calls
 * AppHelpers.runWithPin with that text and an ActionHandler that receives most of the states, the
 * launcher and the original callback. When enabled is false, invoke does nothing and just returns
 * Unit.
 */
package app.keys.scan;

import app.compose.runtime.h1_2;
import android.content.Context;
import androidx.compose.runtime.MutableState;
import app.ui.AppHelpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SaveAction implements Function0 {
    public final boolean enabled;
    public final Context context;
    public final j.j_2 owner;
    public final MutableState passphrase;
    public final MutableState email;
    public final MutableState name;
    public final MutableState comment;
    public final MutableState progress;
    public final Function0 action;
    public final h1_2 launcher;
    public final MutableState message;

    public SaveAction(boolean enabled, Context context, j.j_2 owner, MutableState passphrase, MutableState email, MutableState name, MutableState comment, MutableState progress, Function0 action, h1_2 launcher, MutableState message) {
        this.enabled = enabled;
        this.context = context;
        this.owner = owner;
        this.passphrase = passphrase;
        this.email = email;
        this.name = name;
        this.comment = comment;
        this.progress = progress;
        this.action = action;
        this.launcher = launcher;
        this.message = message;
    }

    @Override
    public final Object invoke() {
        if (this.enabled) {
            MutableState passphrase = this.passphrase;
            // The passphrase is read before any state changes, so later writes cannot affect the
            // value handed to runWithPin; a non-String value would fail this cast.
            String value = (String) passphrase.getValue();
            MutableState email = this.email;
            Boolean on = Boolean.TRUE;
            email.setValue(on);
            Boolean off = Boolean.FALSE;
            MutableState name = this.name;
            name.setValue(off);
            MutableState comment = this.comment;
            comment.setValue(off);
            MutableState progress = this.progress;
            // progress is cleared here but, unlike the other holders, is not handed to
            // ActionHandler.
            progress.setValue(null);
            AppHelpers.runWithPin(this.context, this.owner, value, new ActionHandler(this.action, passphrase, email, name, this.launcher, this.message, comment));
        }
        return Unit.INSTANCE;
    }
}
