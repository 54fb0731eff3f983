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

/**
 * Card-operation content: variant 0 shows decrypt progress, 1 a cancel-scan button, and 2 sign
 * progress. state holds a DecryptUiState in variant 0 and an EncryptUiState in variant 2, and the
 * variant 1 handler sets it to false, so each variant needs a matching holder.
 */
public final class CardStatusLambda implements Function2 {
    public final int variant;
    public final MainActivity activity;
    public final androidx.compose.runtime.MutableState state;

    public CardStatusLambda(MainActivity activity, androidx.compose.runtime.MutableState state, int variant) {
        this.variant = variant;
        this.activity = activity;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    MainActivity mainActivity = this.activity;
                    // Only a USB transport selects the working text. A null activity counts as not
                    // USB and shows the hold-card prompt.
                    String label = (mainActivity != null ? mainActivity.getCardConnection().getTransport() : null) == Transport.USB
                            ? app.compose.bridge.ComposeCalls.groupedStringResource(composer, -874933859, R.string.card_usb_working, composer,
                            false)
                            : app.compose.bridge.ComposeCalls.groupedStringResource(composer, -874931709, R.string.card_decrypt_hold_card,
                            composer, false);
                    androidx.compose.runtime.State uiState = this.state;
                    // Progress and total are read from the state through two separate getValue
                    // calls.
                    EncryptComposables.showEncDecProgress(label, ((DecryptUiState) uiState.getValue()).cardProgress, ((DecryptUiState) uiState.getValue()).cardProgressTotal, composer, 0);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    composer.startReplaceGroup(360167772);
                    MainActivity mainActivity = this.activity;
                    boolean changed = composer.changedInstance(mainActivity);
                    Object remembered = composer.rememberedValue();
                    // The handler is rebuilt when composer.changedInstance(mainActivity) returns true or nothing
                    // is stored yet; otherwise the stored one is reused.
                    if (changed || remembered == ComposerEmpty.EMPTY) {
                        remembered = new CameraPermissionLambda(mainActivity, this.state, 0);
                        composer.updateRememberedValue(remembered);
                    }
                    Function0 onClick = (Function0) remembered;
                    composer.endReplaceGroup();
                    ButtonComposables.Button(onClick, null, false, null, null, null, ComposeDefaults.cancelScanContent, composer, 805306368, 510);
                }
                return Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    MainActivity mainActivity = this.activity;
                    String label = (mainActivity != null ? mainActivity.getCardConnection().getTransport() : null) == Transport.USB
                            ? app.compose.bridge.ComposeCalls.groupedStringResource(composer, 360157685, R.string.card_usb_working, composer,
                            false)
                            : app.compose.bridge.ComposeCalls.groupedStringResource(composer, 360159832, R.string.card_sign_hold_card, composer,
                            false);
                    androidx.compose.runtime.State uiState = this.state;
                    // Same layout as variant 0, but reading EncryptUiState.
                    EncryptComposables.showEncDecProgress(label, ((EncryptUiState) uiState.getValue()).cardProgress, ((EncryptUiState) uiState.getValue()).cardProgressTotal, composer, 0);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
