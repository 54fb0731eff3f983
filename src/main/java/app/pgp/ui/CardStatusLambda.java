/*
 * Content functions for the card operation screens, each taking an a2.p_2 and an int flag word.
 * Variants 0 and 2 show a progress row whose label depends on whether the activity's card
 * connection uses USB, and they read the progress numbers from the decrypt or the encrypt UI
 * state. Variant 1 shows a button whose click action is a CameraPermissionLambda of variant 0,
 * kept across calls through composer.K and composer.e0.
 */
package app.pgp.ui;

import app.adapter.ComposerEmpty;
import app.openpgp.card.Transport;
import app.ui.keys.EncryptComposables;
import app.ui.theme.ButtonComposables;
import com.zaldavia.android.MainActivity;
import com.zaldavia.android.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CardStatusLambda implements Function2 {
    public final int variant;
    public final MainActivity activity;
    public final a2.c1_2 state;

    public CardStatusLambda(MainActivity activity, a2.c1_2 state, int variant) {
        this.variant = variant;
        this.activity = activity;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                a2.p_2 composer = (a2.p_2) obj;
                // When the low two bits of the flag word equal 2 and composer.B() is true, only
                // composer.O() runs and nothing else is built. For example, a flag of 6 gives 6 &
                // 3 = 2, while 7 gives 3 and always takes the else branch.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    MainActivity mainActivity = this.activity;
                    // A null activity yields a null transport, which is not USB, so the hold-card
                    // string is chosen.
                    String label = (mainActivity != null ? mainActivity.getCardConnection().getTransport() : null) == Transport.USB
                            ? org.bouncycastle.jce.provider.a_2.k(composer, -874933859, R.string.card_usb_working, composer,
                            false)
                            : org.bouncycastle.jce.provider.a_2.k(composer, -874931709, R.string.card_decrypt_hold_card,
                            composer, false);
                    a2.u2_2 uiState = this.state;
                    // The state's current value must be a DecryptUiState here or the cast throws.
                    // It is read twice, once for each progress field.
                    EncryptComposables.showEncDecProgress(label, ((DecryptUiState) uiState.getValue()).cardProgress, ((DecryptUiState) uiState.getValue()).cardProgressTotal, composer, 0);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                a2.p_2 composer = (a2.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    composer.U(360167772);
                    MainActivity mainActivity = this.activity;
                    boolean changed = composer.h(mainActivity);
                    Object remembered = composer.K();
                    // A new action is created when composer.h reports the activity changed or
                    // composer.K() returns ComposerEmpty.EMPTY; otherwise the stored object is
                    // reused.
                    if (changed || remembered == ComposerEmpty.EMPTY) {
                        remembered = new CameraPermissionLambda(mainActivity, this.state, 0);
                        composer.e0(remembered);
                    }
                    Function0 onClick = (Function0) remembered;
                    composer.p(false);
                    ButtonComposables.Button(onClick, null, false, null, null, null, ComposeDefaults.cancelScanContent, composer, 805306368, 510);
                }
                return Unit.INSTANCE;
            }
            default: {
                a2.p_2 composer = (a2.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    MainActivity mainActivity = this.activity;
                    String label = (mainActivity != null ? mainActivity.getCardConnection().getTransport() : null) == Transport.USB
                            ? org.bouncycastle.jce.provider.a_2.k(composer, 360157685, R.string.card_usb_working, composer,
                            false)
                            : org.bouncycastle.jce.provider.a_2.k(composer, 360159832, R.string.card_sign_hold_card, composer,
                            false);
                    a2.u2_2 uiState = this.state;
                    // Same as variant 0, except that the value must be an EncryptUiState and the
                    // non-USB string is the sign prompt.
                    EncryptComposables.showEncDecProgress(label, ((EncryptUiState) uiState.getValue()).cardProgress, ((EncryptUiState) uiState.getValue()).cardProgressTotal, composer, 0);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
