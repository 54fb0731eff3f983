package app.obleza;

import app.keydetail.KeyDetailScreenContent;
import app.keydetail.UiActionRunner;
import app.keyring.ui.ComposeContentLambda;
import app.pgp.ui.ActionTask;
import app.theme.AppTheme;

import com.zaldavia.android.provider.ProviderX25519Activity;

import kotlin.Unit;

import app.compose.bridge.DialogCalls;

/**
 * kind 0 draws the dialog content. Every other kind wraps a new kind-0 instance in AppTheme.apply.
 */
public final class X25519ComposeLambda implements kotlin.jvm.functions.Function2 {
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
     * Unboxes the value, so this throws NullPointerException if the state holds null instead of a
     * Boolean.
     */
    public static final boolean readBoolean(androidx.compose.runtime.MutableState mutableState) {
        return (Boolean) mutableState.getValue();
    }

    private Object invokeContent(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;

        // When the low two bits of changedArg equal 2 and composer.getSkipping() is true, only composer.skipToGroupEnd()
        // runs and nothing is drawn.
        if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Object policy = androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy();
            composer.startReplaceGroup(1011826472);
            Object textValue = composer.rememberedValue();
            Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();
            // Built only when K() returns the androidx.compose.runtime.Composer.Companion.getEmpty() sentinel, then stored with e0. Later calls
            // therefore get the same text state back, starting from "".
            if (textValue == empty) {
                textValue = androidx.compose.runtime.SnapshotStateKt.mutableStateOf("", policy);
                composer.updateRememberedValue(textValue);
            }
            androidx.compose.runtime.MutableState textState = (androidx.compose.runtime.MutableState) textValue;

            composer.endReplaceGroup();
            composer.startReplaceGroup(1011828427);
            Object flagValue = composer.rememberedValue();
            // Same pattern for the flag, which starts as false.
            if (flagValue == empty) {
                flagValue = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.FALSE, policy);
                composer.updateRememberedValue(flagValue);
            }
            androidx.compose.runtime.MutableState flagState = (androidx.compose.runtime.MutableState) flagValue;

            composer.endReplaceGroup();
            ProviderX25519Activity context = this.activity;
            androidx.compose.runtime.MutableState busy = context.busyFlag;
            androidx.compose.runtime.MutableState done = context.doneFlag;
            androidx.compose.runtime.MutableState error = context.errorFlag;
            composer.startReplaceGroup(1011835051);
            // Uses | rather than || so every f and h call runs on each pass. Changing to || would
            // skip checks after the first true one.
            boolean changed = composer.changed(busy) | composer.changed(error) | composer.changedInstance(context);
            PendingOperation operation = this.state;
            changed = changed | composer.changedInstance(operation);
            KeyHandle handle = this.keyHandle;
            changed = changed | composer.changedInstance(handle);
            Object task = composer.rememberedValue();
            // The task is rebuilt when a check reports true or nothing is stored yet. done is not
            // checked, so a different done flag alone keeps the old task.
            if (changed || task == empty) {
                task = new ActionTask(context, operation, handle, busy, error, textState, 5);
                composer.updateRememberedValue(task);
            }
            kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0) task;

            composer.endReplaceGroup();
            composer.startReplaceGroup(1011841315);
            boolean dismissChanged = composer.changed(busy) | composer.changedInstance(context);
            Object runner = composer.rememberedValue();
            // Only busy and the activity are checked here. The runner is built with kind 22.
            if (dismissChanged || runner == empty) {
                runner = new UiActionRunner(context, 22, busy);
                composer.updateRememberedValue(runner);
            }
            kotlin.jvm.functions.Function0 onDismiss = (kotlin.jvm.functions.Function0) runner;

            composer.endReplaceGroup();
            androidx.compose.runtime.internal.ComposableLambda confirmButton = app.compose.bridge.ComposeCalls.rememberComposableLambda(531103706, new KeyDetailScreenContent(action, busy, error, textState), composer);
            androidx.compose.runtime.internal.ComposableLambda dismissButton = app.compose.bridge.ComposeCalls.rememberComposableLambda(-1961727720, new ComposeContentLambda(context, 12, busy), composer);
            androidx.compose.runtime.internal.ComposableLambda title = CardComposables.titleContent;
            // textState and busy go into both the confirm content and the info content, so both
            // read and write the same objects.
            DialogCalls.AlertDialog(onDismiss, confirmButton, null, dismissButton, null, title,
                    app.compose.bridge.ComposeCalls.rememberComposableLambda(741476085, new X25519KeyInfoContent(this.label, handle, this.hint, this.index, action, error, done, textState, busy, flagState), composer),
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
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        if ((((Number) changedArg).intValue() & 3) == 2) {
            if (composer.getSkipping()) {
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        // Each call builds a fresh kind-0 instance from the same fields, so the content always
        // sees this object's current values.
        AppTheme.apply(app.compose.bridge.ComposeCalls.rememberComposableLambda(321495330, new X25519ComposeLambda(this.activity, this.state, this.keyHandle, this.label, this.hint, this.index, 0), composer), composer, 6);
        return Unit.INSTANCE;
    }
}
