package app.pgp.ui;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import androidx.compose.runtime.Composer;
import com.zaldavia.android.MainActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.compose.bridge.ComposeCalls;

public final class DialogContent implements Function2 {
    public final String comment;
    public final Context context;
    public final String email;
    public final String fingerprint;
    public final MutableState flagState;
    public final MutableState keyState;
    public final String keyId;
    public final MutableState errorState;
    public final String name;
    public final String passphrase;
    public final CryptoViewModel service;
    public final MainActivity activity;
    public final String userId;
    public final MutableState textState;

    public DialogContent(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, Context context, CryptoViewModel cryptoViewModel, MainActivity mainActivity, String str, String str2, String str3, String str4, String str5, String str6, String str7) {
        this.keyState = mutableState;
        this.service = cryptoViewModel;
        this.activity = mainActivity;
        this.fingerprint = str;
        this.userId = str2;
        this.email = str3;
        this.name = str4;
        this.context = context;
        this.comment = str5;
        this.passphrase = str6;
        this.keyId = str7;
        this.textState = mutableState2;
        this.flagState = mutableState3;
        this.errorState = mutableState4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // When the low two bits of the flags equal 2 and composer.B() is true, the body is skipped
        // through composer.O() and nothing is emitted.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The control is enabled only while textState holds a non-empty String. A null or
            // non-String value throws here.
            boolean z = ((String) this.textState.getValue()).length() > 0;
            // U and p(false) bracket the remembered-action block and must stay paired around it.
            composer.startReplaceGroup(359779624);
            MutableState mutableState = this.keyState;
            // These checks use | rather than ||, so every f/h call runs on every pass.
            // Short-circuiting would skip the later checks.
            boolean changed = composer.changed(mutableState) | composer.changedInstance(this.service) | composer.changedInstance(this.activity);
            String seed = this.fingerprint;
            boolean changed2 = changed | composer.changed(seed);
            String userId = this.userId;
            boolean changed3 = changed2 | composer.changed(userId);
            String email = this.email;
            boolean changed4 = changed3 | composer.changed(email);
            String name = this.name;
            boolean changed5 = changed4 | composer.changed(name);
            Context context = this.context;
            boolean changedInstance = changed5 | composer.changedInstance(context);
            String comment = this.comment;
            boolean changed6 = changedInstance | composer.changed(comment);
            String passphrase = this.passphrase;
            boolean changed7 = changed6 | composer.changed(passphrase);
            String keyId = this.keyId;
            boolean changed8 = changed7 | composer.changed(keyId);
            // flagState, errorState and textState are not in the change checks above. A change to
            // them alone does not rebuild the action.
            MutableState mutableState2 = this.flagState;
            MutableState mutableState3 = this.errorState;
            MutableState mutableState4 = this.textState;
            Object rememberedValue = composer.rememberedValue();
            // The action is rebuilt when any checked input changed, or when nothing has been
            // remembered yet (l_2.a).
            if (changed8 || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new DialogConfirmAction(mutableState2, mutableState4, mutableState, mutableState3, context, this.service, this.activity, keyId, seed, userId, email, name, comment, passphrase);
                composer.updateRememberedValue(rememberedValue);
            }
            composer.endReplaceGroup();
            ComposeCalls.Button((Function0) rememberedValue, null, z, null, null, null, ComposableSingletons.cachedLambda12, composer, 805306368, 506);
        }
        return Unit.INSTANCE;
    }
}
