/*
 * Groups three share and crypto button handlers behind one no-argument action, reading the Object
 * fields differently for each constructor. Mode 0 sets a busy flag and launches a
 * KeyActionCoroutine that carries the file, bytes and result states. Mode 1 reads and clears a
 * fingerprint field, then reports the chosen defaults, the resolved option and an optional
 * fingerprint to whichever of two callbacks applies. Mode 2 checks that the share screen has an
 * activity, a card identity and input bytes, marks the screen as processing and starts a card
 * operation over USB or a card session, showing an error when it cannot start.
 */
package app.pgp.ui;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.zaldavia.android.ui.share.ShareTargetActivity;

import java.io.File;
import java.util.Set;

import app.adapter.ComposeState;
import app.adapter.CompositionKey;
import app.adapter.KeyActionCoroutine;
import app.adapter.MutableState;
import app.keydetail.SubkeyDialogKt;
import app.pgp.PgpDefaults;
import app.sharetarget.PassphraseStage;
import app.sharetarget.ShareTargetScreensKt;
import app.sharetarget.ShareTargetUiState;
import app.sharetarget.ShareTargetViewModel;
import app.usb.UsbExecutor;
import card.CardSession;
import collections.CollectionUtils;
import coroutines.Builders;
import flow.MutableStateFlow;
import functional.Callback;
import functional.Callback3;
import functional.Function4;
import input.InputSource;
import kotlin.Unit;
import scopes.CoroutineScope;
import share.SharedInput;
import text.Strings;

public final class SharedAction implements Callback {
    public final int mode;
    public final Object payload;
    public final Object fileOrText;
    public final Object primaryText;
    public final Object secondaryText;
    public final Object activityOrState;
    public final MutableState stateHolder;
    public final Object context;
    public final Object scope;

    /**
     * Mode 0: stateHolder is the busy flag, and activityOrState and secondaryText are the result
     * and error states handed to the coroutine.
     */
    public SharedAction(CoroutineScope scope, MutableState stateHolder, Context context, String primaryText, File fileOrText, byte[] payload, MutableState activityOrState, MutableState secondaryText) {
        this.mode = 0;
        this.scope = scope;
        this.stateHolder = stateHolder;
        this.context = context;
        this.primaryText = primaryText;
        this.fileOrText = fileOrText;
        this.payload = payload;
        this.activityOrState = activityOrState;
        this.secondaryText = secondaryText;
    }

    /**
     * Mode 2: scope holds the view model, activityOrState the activity, and primaryText and
     * secondaryText the two error messages to choose from when something is missing.
     */
    public SharedAction(ShareTargetViewModel view, ShareTargetActivity activity, String primaryText, String secondaryText, MutableState stateHolder, String fileOrText, Context context, String payload) {
        this.mode = 2;
        this.scope = view;
        this.activityOrState = activity;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.stateHolder = stateHolder;
        this.fileOrText = fileOrText;
        this.context = context;
        this.payload = payload;
    }

    /**
     * Mode 1: stateHolder holds the fingerprint text and activityOrState a second text state.
     * invoke clears both.
     */
    public SharedAction(Function4 scope, Callback3 context, MutableState stateHolder, MutableState activityOrState, MutableState secondaryText, MutableState primaryText, MutableState fileOrText, MutableState payload) {
        this.mode = 1;
        this.scope = scope;
        this.context = context;
        this.stateHolder = stateHolder;
        this.activityOrState = activityOrState;
        this.secondaryText = secondaryText;
        this.primaryText = primaryText;
        this.fileOrText = fileOrText;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                CoroutineScope coroutineScope = (CoroutineScope) this.scope;
                Context context = (Context) this.context;
                String str = (String) this.primaryText;
                File file = (File) this.fileOrText;
                byte[] encrypted = (byte[]) this.payload;
                MutableState result = (MutableState) this.activityOrState;
                MutableState err = (MutableState) this.secondaryText;
                // Set to true before the launch so the busy state shows at once. The same
                // stateHolder is also given to the coroutine.
                this.stateHolder.setValue(Boolean.TRUE);
                Builders.launch(coroutineScope, null, null, new KeyActionCoroutine(context, str, file, encrypted, result, err, this.stateHolder, null, 3), 3);
                return unit;
            case 1:
                Function4 onOk = (Function4) this.scope;
                Callback3 onOkBool = (Callback3) this.context;
                MutableState cached = (MutableState) this.activityOrState;
                MutableState passphrase = (MutableState) this.secondaryText;
                MutableState enabledAlgorithm = (MutableState) this.primaryText;
                MutableState keyserverUrl = (MutableState) this.fileOrText;
                MutableState expiryDate = (MutableState) this.payload;
                Set options = SubkeyDialogKt.options;
                // Takes the fingerprint before the field is cleared, so the value reported below
                // is the one present before this click.
                String fp = (String) this.stateHolder.getValue();
                this.stateHolder.setValue("");
                cached.setValue("");
                // The four-argument callback is used when present and also gets the expiry text.
                // Otherwise onOkBool is called without it, so if both are null the call throws a
                // NullPointerException.
                if (onOk != null) {
                    // A fingerprint for which Strings.isBlank is true is passed as null; any other
                    // text is passed as captured.
                    onOk.invoke((PgpDefaults) ((ComposeState) passphrase).getValue(), SubkeyDialogKt.resolve(enabledAlgorithm, keyserverUrl), (String) ((ComposeState) expiryDate).getValue(), Strings.isBlank(fp) ^ true ? fp : null);
                    return unit;
                }
                onOkBool.invoke((PgpDefaults) ((ComposeState) passphrase).getValue(), SubkeyDialogKt.resolve(enabledAlgorithm, keyserverUrl), Strings.isBlank(fp) ^ true ? fp : null);
                return unit;
            default:
                ShareTargetViewModel viewModel = (ShareTargetViewModel) this.scope;
                ShareTargetActivity activity = (ShareTargetActivity) this.activityOrState;
                Context context2 = (Context) this.context;
                String primaryMessage = (String) this.primaryText;
                String secondaryMessage = (String) this.secondaryText;
                String fileOrTextValue = (String) this.fileOrText;
                String payloadText = (String) this.payload;
                CompositionKey localKey = ShareTargetScreensKt.localKey;
                // The passphrase and card identity come from the state in stateHolder, while the
                // input bytes come from the view model's own state flow. These are two separate
                // sources.
                ShareTargetUiState uiState = (ShareTargetUiState) this.stateHolder.getValue();
                String passphrase2 = uiState.passphrase;
                String cardIdent = uiState.cardIdent;
                // Only when readBytes gives null is the shared attachment checked, to choose which
                // message to show.
                byte[] cryptoFlags = ShareTargetViewModel.readBytes(((ShareTargetUiState) viewModel.uiState.getValue()).input);
                boolean hasProcessedAttachment = false;
                if (cryptoFlags == null) {
                    InputSource source = ((ShareTargetUiState) this.stateHolder.getValue()).input;
                    SharedInput sharedInput = source instanceof SharedInput ? (SharedInput) source : null;
                    hasProcessedAttachment = (sharedInput != null ? sharedInput.attachment : null) != null;
                }
                // A missing activity, card identity or input ends here. When the bytes are null, a
                // share with an attachment shows primaryMessage and any other shows
                // secondaryMessage. For example, a null cardIdent with bytes present shows
                // secondaryMessage, because the attachment check runs only when the bytes are
                // null.
                if (activity == null || cardIdent == null || cryptoFlags == null) {
                    viewModel.showError(hasProcessedAttachment ? primaryMessage : secondaryMessage);
                    return unit;
                }
                // mark the screen as processing
                MutableStateFlow flow = viewModel.uiState;
                // This compare-and-set loop re-reads the state until the copy with stage
                // Processing replaces exactly the value it was built from. A concurrent update
                // therefore is not overwritten with stale fields.
                ShareTargetUiState value;
                do {
                    value = (ShareTargetUiState) flow.getValue();
                } while (!flow.compareAndSet(value, ShareTargetUiState.copy(value, PassphraseStage.Processing, null, null, null, null, null, null, null,
                        null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                        false, false, null, null, null, false, null, false, null, null, null, -2, 0)));
                // The success handler gets the card identity, file or text value, passphrase and
                // input bytes. The failure handler gets the activity, view model, context and
                // payload text.
                KeycardActionLambda onSuccess = new KeycardActionLambda(cardIdent, fileOrTextValue, passphrase2, cryptoFlags, 14);
                KeycardActionLambda onFailure = new KeycardActionLambda(activity, viewModel, context2, payloadText, 15);
                UsbManager systemService = activity.getSystemService(UsbManager.class);
                boolean executed = true;
                // Uses the first attached USB device only if the system has already granted
                // permission for it. Otherwise it falls back to a card session, and executed
                // records whether that session could start.
                UsbDevice dev = systemService != null ? (UsbDevice) CollectionUtils.firstOrNull(InputSource.usbDevices(systemService)) : null;
                if (systemService != null && dev != null && systemService.hasPermission(dev)) { UsbExecutor.postToWorker(systemService, dev, onSuccess, onFailure); }
                else executed = new CardSession(activity).connect(onSuccess, onFailure, 0L, null);
                // Only the card-session path can set executed to false; the USB worker path always
                // counts as started.
                if (!executed) viewModel.showError(secondaryMessage);
                return unit;
        }
    }
}
