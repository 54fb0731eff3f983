/*
 * Content lambdas for the card-operation activity; variant 0 builds the screen, and variant 1 only
 * wraps a variant-0 instance with the same fields in Theme.AppTheme. Variant 0 keeps a card state
 * created from the fingerprint. It looks up the first USB device through the activity's
 * cardSession, checks permission for it, and starts an effect keyed on that device. It then passes
 * a back action and four content lambdas to k4_2.a, handing the activity's status, error and busy
 * holders to those lambdas.
 */
package app.keys2;

import android.hardware.usb.UsbDevice;

import app.share.ComposeTextContent;
import com.zaldavia.android.provider.ProviderCardOpActivity;
import kotlin.Unit;
import theme.Theme;
import usb.UsbPermissionManager;
import w1.k4_2;

// One class for two composable lambdas; variant selects the body
public final class ProviderCardOpContent implements tb.e_2 {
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
                    a2.p_2 composer = (a2.p_2) o;
                    // Both variants use the same skip rule: if the low two bits of the second
                    // argument equal 2 and composer.B() is true, no body runs.
                    if ((((Number) o1).intValue() & 3) == 2 && composer.B()) {
                        composer.O();
                    } else {
                        composer.U(491210300);
                        Object cardStateValue = composer.K();
                        a2.w0_2 empty = a2.l_2.a;
                        // The card state is created only while the slot still holds the a2.l_2.a
                        // marker, so a later change to $fingerprint does not replace it.
                        if (cardStateValue == empty) {
                            a2.w0_2 policy = a2.w0_2.f;
                            cardStateValue = a2.d_2.N(this.$fingerprint, policy);
                            composer.e0(cardStateValue);
                        }
                        a2.c1_2 cardState = (a2.c1_2) cardStateValue;
                        composer.p(false);
                        r2.n_2 remembered = h6.e0_2.a0(composer);
                        ProviderCardOpActivity activity = this.$activity;
                        a2.j1_2 statusText = activity.statusText;
                        a2.j1_2 errorText = activity.errorText;
                        a2.j1_2 busy = activity.busy;
                        int attempt = ((Number) activity.attemptCount.getValue()).intValue();
                        composer.U(491228700);
                        // A change in activity.attemptCount is what triggers a fresh device
                        // lookup; without one, the earlier UsbDevice (or null) is reused.
                        boolean attemptChanged = composer.d(attempt);
                        Object deviceValue = composer.K();
                        if (attemptChanged || deviceValue == empty) {
                            UsbPermissionManager usbPermissionManager = activity.cardSession;
                            deviceValue = usbPermissionManager != null ? usbPermissionManager.firstDevice() : null;
                            composer.e0(deviceValue);
                        }
                        UsbDevice device = (UsbDevice) deviceValue;
                        composer.p(false);
                        boolean permitted;
                        if (device != null) {
                            UsbPermissionManager usbPermissionManager2 = activity.cardSession;
                            // permitted is false when there is no device or no session, so
                            // hasPermission is reached only with both present.
                            permitted = usbPermissionManager2 != null && usbPermissionManager2.hasPermission(device);
                        } else {
                            permitted = false;
                        }
                        composer.U(491235448);
                        // The effect object is rebuilt whenever the device or the activity differs
                        // from the previous call, and it is then handed with the device to
                        // a2.d_2.f.
                        boolean deviceChanged = composer.h(device) | composer.h(activity);
                        Object effectValue = composer.K();
                        if (deviceChanged || effectValue == empty) {
                            effectValue = new androidx.lifecycle.q_2(device, activity, null, 2);
                            composer.e0(effectValue);
                        }
                        tb.e_2 effect = (tb.e_2) effectValue;
                        composer.p(false);
                        a2.d_2.f(composer, device, effect);
                        composer.U(491244830);
                        boolean activityChanged = composer.h(activity);
                        Object backValue = composer.K();
                        if (activityChanged || backValue == empty) {
                            // The back action is rebuilt only when the activity itself changes.
                            backValue = new CardOpAction(activity, 2);
                            composer.e0(backValue);
                        }
                        tb.a_2 backAction = (tb.a_2) backValue;
                        composer.p(false);
                        // CardOpContent receives every value computed above: the view state, card
                        // state, the value from h6.e0_2.a0, the activity, the device, the
                        // permitted flag and the three activity holders.
                        k4_2.a(backAction, i2.g_2.b(698401488, new KeyDetailContent(permitted, cardState, activity, busy), composer), null,
                                i2.g_2.b(-1237520370, new ComposeLambda(activity, 1, busy), composer), null,
                                i2.g_2.b(1121525068, new ComposeTextContent(this.$userId, 1), composer),
                                i2.g_2.b(153564139, new CardOpContent(this.$viewState, cardState, remembered, activity, device, permitted, busy, statusText, errorText), composer), null,
                                0L, 0L, 0L, 0L, 0.0F, null, composer, 1772592, 16276);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    a2.p_2 composer = (a2.p_2) o;
                    if ((((Number) o1).intValue() & 3) == 2 && composer.B()) {
                        composer.O();
                    } else {
                        PendingOp viewState = this.$viewState;
                        // Builds a new variant-0 instance from the same fields on each call and
                        // passes it to Theme.AppTheme.
                        Theme.AppTheme(i2.g_2.b(2139542552, new ProviderCardOpContent(this.$activity, this.$fingerprint, this.$userId, viewState, 0), composer), composer, 6);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
