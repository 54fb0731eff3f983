package app.keys2;

import android.hardware.usb.UsbDevice;

import app.share.ComposeTextContent;
import com.zaldavia.android.provider.ProviderCardOpActivity;
import kotlin.Unit;
import theme.Theme;
import usb.UsbPermissionManager;
import app.compose.bridge.JavaComposables;

// One class for two composable lambdas; variant selects the body
public final class ProviderCardOpContent implements kotlin.jvm.functions.Function2 {
    /**
     * Only 0 builds the card screen. Any other value wraps a fresh variant-0 instance in
     * Theme.AppTheme, passing the same captured values.
     */
    public final int variant;
    public final ProviderCardOpActivity $activity;
    public final String $fingerprint;
    public final String $userId;
    public final PendingOp $viewState;

    public ProviderCardOpContent(ProviderCardOpActivity providerCardOpActivity, String str, String str2, PendingOp pendingOp, int variant) {
        this.variant = variant;
        this.$activity = providerCardOpActivity;
        this.$fingerprint = str;
        this.$userId = str2;
        this.$viewState = pendingOp;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (this.variant) {
            case 0:
                {
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
                    // When the low two bits of the second argument equal 2 and composer.getSkipping() holds,
                    // the body is skipped and composer.skipToGroupEnd() runs instead.
                    if ((((Number) o1).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // Each composer.U call below is closed by composer.endReplaceGroup() before the
                        // next one starts. Keep the pairs balanced when adding or moving steps.
                        composer.startReplaceGroup(491210300);
                        Object cardStateValue = composer.rememberedValue();
                        Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();
                        // The card state is built from $fingerprint only when nothing was stored
                        // yet. A different $fingerprint on a later pass does not reset it.
                        if (cardStateValue == empty) {
                            Object policy = androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy();
                            cardStateValue = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(this.$fingerprint, policy);
                            composer.updateRememberedValue(cardStateValue);
                        }
                        androidx.compose.runtime.MutableState cardState = (androidx.compose.runtime.MutableState) cardStateValue;
                        composer.endReplaceGroup();
                        Object focusValue = composer.rememberedValue(); if (focusValue == empty) { focusValue = new androidx.compose.ui.focus.FocusRequester(); composer.updateRememberedValue(focusValue); } androidx.compose.ui.focus.FocusRequester remembered = (androidx.compose.ui.focus.FocusRequester) focusValue;
                        ProviderCardOpActivity activity = this.$activity;
                        androidx.compose.runtime.MutableState statusText = activity.statusText;
                        androidx.compose.runtime.MutableState errorText = activity.errorText;
                        androidx.compose.runtime.MutableState busy = activity.busy;
                        int attempt = ((Number) activity.attemptCount.getValue()).intValue();
                        composer.startReplaceGroup(491228700);
                        // A new attempt count forces the device lookup to run again. Bumping
                        // activity.attemptCount is how a newly attached device gets picked up.
                        boolean attemptChanged = composer.changed(attempt);
                        Object deviceValue = composer.rememberedValue();
                        if (attemptChanged || deviceValue == empty) {
                            UsbPermissionManager usbPermissionManager = activity.cardSession;
                            // With no cardSession the device is null, which in turn makes
                            // permitted false below.
                            deviceValue = usbPermissionManager != null ? usbPermissionManager.firstDevice() : null;
                            composer.updateRememberedValue(deviceValue);
                        }
                        UsbDevice device = (UsbDevice) deviceValue;
                        composer.endReplaceGroup();
                        boolean permitted;
                        if (device != null) {
                            UsbPermissionManager usbPermissionManager2 = activity.cardSession;
                            permitted = usbPermissionManager2 != null && usbPermissionManager2.hasPermission(device);
                        } else {
                            permitted = false;
                        }
                        composer.startReplaceGroup(491235448);
                        // The non-short-circuit | makes both checks run on every pass, rather than
                        // stopping at the first one that reports a change.
                        boolean deviceChanged = composer.changedInstance(device) | composer.changedInstance(activity);
                        Object effectValue = composer.rememberedValue();
                        // The effect object is rebuilt whenever the device or the activity
                        // differs, and it is handed to a2.d_2.f together with the device.
                        if (deviceChanged || effectValue == empty) {
                            effectValue = new androidx.lifecycle.q_2(device, activity, null, 2);
                            composer.updateRememberedValue(effectValue);
                        }
                        kotlin.jvm.functions.Function2 effect = (kotlin.jvm.functions.Function2) effectValue;
                        composer.endReplaceGroup();
                        androidx.compose.runtime.EffectsKt.LaunchedEffect(device, effect, composer, 0);
                        composer.startReplaceGroup(491244830);
                        boolean activityChanged = composer.changedInstance(activity);
                        Object backValue = composer.rememberedValue();
                        if (activityChanged || backValue == empty) {
                            backValue = new CardOpAction(activity, 2);
                            composer.updateRememberedValue(backValue);
                        }
                        kotlin.jvm.functions.Function0 backAction = (kotlin.jvm.functions.Function0) backValue;
                        composer.endReplaceGroup();
                        JavaComposables.AlertDialog(backAction, app.compose.bridge.ComposeCalls.rememberComposableLambda(698401488, new KeyDetailContent(permitted, cardState, activity, busy), composer), null,
                                app.compose.bridge.ComposeCalls.rememberComposableLambda(-1237520370, new ComposeLambda(activity, 1, busy), composer), null,
                                app.compose.bridge.ComposeCalls.rememberComposableLambda(1121525068, new ComposeTextContent(this.$userId, 1), composer),
                                app.compose.bridge.ComposeCalls.rememberComposableLambda(153564139, new CardOpContent(this.$viewState, cardState, remembered, activity, device, permitted, busy, statusText, errorText), composer), null,
                                0L, 0L, 0L, 0L, 0.0F, null, composer, 1772592, 16276);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
                    if ((((Number) o1).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        PendingOp viewState = this.$viewState;
                        // This must pass variant 0. Any other value would land back in this branch
                        // and wrap the theme again.
                        Theme.AppTheme(app.compose.bridge.ComposeCalls.rememberComposableLambda(2139542552, new ProviderCardOpContent(this.$activity, this.$fingerprint, this.$userId, viewState, 0), composer), composer, 6);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
