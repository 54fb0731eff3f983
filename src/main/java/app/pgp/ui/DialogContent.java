/*
 * Renders a confirm control through m4_2.n, enabled only when the text in textState is non-empty.
 * Its click handler is a DialogConfirmAction built from the captured key details, states, context,
 * view model and activity. The handler is cached in the composer: it is rebuilt only when one of
 * the captured inputs reports a change or nothing has been remembered yet, and otherwise the
 * stored instance is reused. The constructor stores its arguments by position, so the second state
 * becomes textState, the third flagState and the fourth errorState.
 */
package app.pgp.ui;

import android.content.Context;

import app.adapter.c1_2;
import app.adapter.l_2;
import app.adapter.p_2;
import com.zaldavia.android.MainActivity;
import hb.a_2;
import hb.e_2;
import kotlin.Unit;
import w1.m4_2;

public final class DialogContent implements e_2 {
    public final String comment;
    public final Context context;
    public final String email;
    public final String fingerprint;
    public final c1_2 flagState;
    public final c1_2 keyState;
    public final String keyId;
    public final c1_2 errorState;
    public final String name;
    public final String passphrase;
    public final CryptoViewModel service;
    public final MainActivity activity;
    public final String userId;
    public final c1_2 textState;

    public DialogContent(c1_2 mutableState, c1_2 mutableState2, c1_2 mutableState3, c1_2 mutableState4, Context context, CryptoViewModel cryptoViewModel, MainActivity mainActivity, String str, String str2, String str3, String str4, String str5, String str6, String str7) {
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
        p_2 composer = (p_2) obj;
        // The body is skipped through composer.O() when the low two bits of the flags equal 2 and
        // composer.B() is true. Flags of 6 (binary 110) can take that path; flags of 7 never do.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
            composer.O();
        } else {
            // textState must hold a non-null String, since the cast and length() throw otherwise;
            // an empty string leaves the control disabled.
            boolean z = ((String) this.textState.getValue()).length() > 0;
            composer.U(359779624);
            c1_2 mutableState = this.keyState;
            // Bitwise | rather than || makes every composer.f and composer.h call run, even after
            // an earlier one returns true.
            boolean changed = composer.f(mutableState) | composer.h(this.service) | composer.h(this.activity);
            String seed = this.fingerprint;
            boolean changed2 = changed | composer.f(seed);
            String userId = this.userId;
            boolean changed3 = changed2 | composer.f(userId);
            String email = this.email;
            boolean changed4 = changed3 | composer.f(email);
            String name = this.name;
            boolean changed5 = changed4 | composer.f(name);
            Context context = this.context;
            boolean changedInstance = changed5 | composer.h(context);
            String comment = this.comment;
            boolean changed6 = changedInstance | composer.f(comment);
            String passphrase = this.passphrase;
            boolean changed7 = changed6 | composer.f(passphrase);
            String keyId = this.keyId;
            boolean changed8 = changed7 | composer.f(keyId);
            c1_2 mutableState2 = this.flagState;
            c1_2 mutableState3 = this.errorState;
            c1_2 mutableState4 = this.textState;
            Object rememberedValue = composer.K();
            if (changed8 || rememberedValue == l_2.a) {
                // The argument order differs from the fields: keyId comes before the fingerprint
                // held in seed.
                rememberedValue = new DialogConfirmAction(mutableState2, mutableState4, mutableState, mutableState3, context, this.service, this.activity, keyId, seed, userId, email, name, comment, passphrase);
                composer.e0(rememberedValue);
            }
            composer.p(false);
            m4_2.n((a_2) rememberedValue, null, z, null, null, null, ComposableSingletons.cachedLambda12, composer, 805306368, 506);
        }
        return Unit.INSTANCE;
    }
}
