/*
 * Builds the X25519 provider dialog for ProviderX25519Activity. Any kind other than 0 wraps a
 * kind-0 copy with the same fields in AppTheme.apply. The kind-0 copy holds a text state that
 * starts empty and a Boolean state that starts false. It reads the activity's busyFlag, doneFlag
 * and errorFlag and builds an ActionTask and a UiActionRunner from them, and these feed m4_2.a
 * together with the content lambdas. One ActionTask object goes to both KeyDetailScreenContent and
 * X25519KeyInfoContent. textState goes to ActionTask and to both of those lambdas.
 */
package app.obleza;

import app.keydetail.KeyDetailScreenContent;
import app.keydetail.UiActionRunner;
import app.keyring.ui.ComposeContentLambda;
import app.pgp.ui.ActionTask;
import app.theme.AppTheme;

import com.zaldavia.android.provider.ProviderX25519Activity;

import kotlin.Unit;

import w1.m4_2;

public final class X25519ComposeLambda implements hb.e_2 {
    public final int kind;

    public final ProviderX25519Activity activity;
    public final PendingOperation state;
    public final KeyHandle keyHandle;
    public final String label;
    public final String hint;
    public final int index;

    public X25519ComposeLambda(ProviderX25519Activity activity, PendingOperation state, KeyHandle keyHandle, String label, String hint, int index, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.state = state;
        this.keyHandle = keyHandle;
        this.label = label;
        this.hint = hint;
        this.index = index;
    }

    /**
     * Casts the state's value to Boolean and unboxes it, so a null value throws
     * NullPointerException.
     */
    public static final boolean readBoolean(a2.c1_2 mutableState) {
        return (Boolean) mutableState.getValue();
    }

    private Object invokeContent(Object composerArg, Object changedArg) {
        a2.p_2 composer = (a2.p_2) composerArg;

        // When the skip condition holds, only composer.O() runs. The method has a single exit, so
        // both paths reach the final return of Unit.
        if ((((Number) changedArg).intValue() & 3) == 2 && composer.B()) {
            composer.O();
        } else {
            a2.w0_2 policy = a2.w0_2.f;
            composer.U(1011826472);
            Object textValue = composer.K();
            a2.w0_2 empty = a2.l_2.a;
            // The text state is created only when K() returns the marker. No input is compared, so
            // this code never replaces it once it is built.
            if (textValue == empty) {
                textValue = a2.d_2.N("", policy);
                composer.e0(textValue);
            }
            a2.c1_2 textState = (a2.c1_2) textValue;

            composer.p(false);
            composer.U(1011828427);
            Object flagValue = composer.K();
            // The Boolean state follows the same pattern and is handed only to
            // X25519KeyInfoContent.
            if (flagValue == empty) {
                flagValue = a2.d_2.N(Boolean.FALSE, policy);
                composer.e0(flagValue);
            }
            a2.c1_2 flagState = (a2.c1_2) flagValue;

            composer.p(false);
            ProviderX25519Activity context = this.activity;
            // These flags are read from the activity on every pass rather than created here, so
            // the lambdas below work on the activity's own objects.
            a2.j1_2 busy = context.busyFlag;
            a2.j1_2 done = context.doneFlag;
            a2.j1_2 error = context.errorFlag;
            composer.U(1011835051);
            // Plain | makes all five comparisons run on every pass. The task is rebuilt when busy,
            // error, the activity, the operation or the key handle reports a change, or when K()
            // returned the marker. textState and doneFlag are not compared.
            boolean changed = composer.f(busy) | composer.f(error) | composer.h(context);
            PendingOperation operation = this.state;
            changed = changed | composer.h(operation);
            KeyHandle handle = this.keyHandle;
            changed = changed | composer.h(handle);
            Object task = composer.K();
            if (changed || task == empty) {
                task = new ActionTask(context, operation, handle, busy, error, textState, 5);
                composer.e0(task);
            }
            hb.a_2 action = (hb.a_2) task;

            composer.p(false);
            composer.U(1011841315);
            // The dismiss runner depends only on busy and the activity, so a change to the
            // operation or key handle keeps the existing runner.
            boolean dismissChanged = composer.f(busy) | composer.h(context);
            Object runner = composer.K();
            if (dismissChanged || runner == empty) {
                runner = new UiActionRunner(context, 22, busy);
                composer.e0(runner);
            }
            hb.a_2 onDismiss = (hb.a_2) runner;

            composer.p(false);
            // This receives the same action instance as the key info content below, so both refer
            // to one task object.
            i2.b_2 confirmButton = i2.g_2.b(531103706, new KeyDetailScreenContent(action, busy, error, textState), composer);
            i2.b_2 dismissButton = i2.g_2.b(-1961727720, new ComposeContentLambda(context, 12, busy), composer);
            // A static lambda from CardComposables, used as is rather than built on each pass.
            i2.b_2 title = CardComposables.titleContent;
            m4_2.a(onDismiss, confirmButton, null, dismissButton, null, title,
                    i2.g_2.b(741476085, new X25519KeyInfoContent(this.label, handle, this.hint, this.index, action, error, done, textState, busy, flagState), composer),
                    null, 0L, 0L, 0L, 0L, 0.0F, null, composer, 1772592, 0, 16276);
        }

        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0:
                return invokeContent(composerArg, changedArg);
            default:
                return invokeThemed(composerArg, changedArg);
        }
    }

    private Object invokeThemed(Object composerArg, Object changedArg) {
        a2.p_2 composer = (a2.p_2) composerArg;
        if ((((Number) changedArg).intValue() & 3) == 2) {
            if (composer.B()) {
                composer.O();
                return Unit.INSTANCE;
            }
        }
        // The copy carries all six fields with kind 0, so its invokeContent sees the same
        // activity, operation, key handle, label, hint and index.
        AppTheme.apply(i2.g_2.b(321495330, new X25519ComposeLambda(this.activity, this.state, this.keyHandle, this.label, this.hint, this.index, 0), composer), composer, 6);
        return Unit.INSTANCE;
    }
}
