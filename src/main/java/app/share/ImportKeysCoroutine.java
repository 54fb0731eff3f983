/*
 * Runs one of two suspend key operations as a coroutine body. Variant 0 imports keys from shared
 * bytes through KeyRingParser, and variant 1 decrypts text through EncDecViewModel's keyService.
 * Each constructor fixes its variant and fills the same fields with different types, so create
 * must rebuild through the matching constructor and invokeSuspend must cast using the same layout.
 * invoke builds a fresh copy through create and starts it with Unit. The value returned is the
 * import or decrypt result.
 */
package app.share;

import app.cardui.CardScreenKt;
import app.decrypt2.DecryptUiState;
import app.decrypt2.EncDecViewModel;
import app.encrypt.BundleScreens;
import app.pgp.KeyRingParser;
import coroutines.Continuation;
import functions.Function2;
import java.util.List;
import java.util.concurrent.CancellationException;
import kotlin.Unit;
import org.bouncycastle.openpgp.PGPSecretKeyRing;
import results.ResultUtils;
import scopes.CoroutineScope;
import suspending.SuspendLambda;

public final class ImportKeysCoroutine extends SuspendLambda implements Function2 {
    public final int variant;
    /**
     * Holds the ShareTargetUiState for variant 0 and the passphrase String for variant 1.
     */
    public final Object action;
    public final List enabled;
    public final List extras;
    /**
     * Holds the first list passed to importKeys for variant 0, and the candidate secret key rings
     * for variant 1.
     */
    public final List filmText;
    /**
     * Holds the raw shared bytes for variant 0 and the DecryptUiState holding the input text for
     * variant 1.
     */
    public final Object modifier;
    /**
     * Holds a ShareTargetViewModel for variant 0 and an EncDecViewModel for variant 1, cast back
     * in create and invokeSuspend.
     */
    public final androidx.lifecycle.b1_2 viewModel;

    public ImportKeysCoroutine(ShareTargetViewModel shareTargetViewModel, byte[] bArr, List list, ShareTargetUiState shareTargetUiState, List list2, List list3, Continuation continuation) {
        super(2, continuation);
        this.variant = 0;
        this.viewModel = shareTargetViewModel;
        this.modifier = bArr;
        this.filmText = list;
        this.action = shareTargetUiState;
        this.enabled = list2;
        this.extras = list3;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        Continuation continuation2;
        switch (this.variant) {
            case 0:
                // Copies every captured field into a new instance bound to the given continuation,
                // restoring the types each constructor expects.
                continuation2 = new ImportKeysCoroutine((ShareTargetViewModel) this.viewModel, (byte[]) this.modifier, this.filmText, (ShareTargetUiState) this.action, this.enabled, this.extras, continuation);
                break;
            default:
                continuation2 = new ImportKeysCoroutine((EncDecViewModel) this.viewModel, this.filmText, (DecryptUiState) this.modifier, (String) this.action, this.enabled, this.extras, continuation);
                break;
        }
        return continuation2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // Both branches do the same thing: make a new instance for this scope and
                // continuation, then run its body with Unit as the resumed value.
                return ((ImportKeysCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((ImportKeysCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int variant = this.variant;
        Object action = this.action;
        Object modifier = this.modifier;
        androidx.lifecycle.b1_2 viewModel = this.viewModel;
        switch (variant) {
            case 0: {
                ResultUtils.throwOnFailure(obj);
                KeyRingParser parser = KeyRingParser.sharedInstance;
                byte[] normalized = BundleScreens.normalizeArmoredBytes((byte[]) modifier);
                String passphrase = ((ShareTargetUiState) action).passphrase;
                // An empty passphrase becomes null, so "" is passed as no passphrase, while "abc"
                // is passed as it is.
                String effectivePassphrase = passphrase.length() == 0 ? null : passphrase;
                return parser.importKeys(normalized, this.filmText, effectivePassphrase, this.enabled, this.extras);
            }
            default: {
                ResultUtils.throwOnFailure(obj);
                EncDecViewModel encDecViewModel = (EncDecViewModel) viewModel;
                String inputText = ((DecryptUiState) modifier).inputText;
                String passphrase = (String) action;
                List keyRings = this.filmText;
                int size = keyRings.size();
                List enabled = this.enabled;
                List extras = this.extras;
                // With one ring or none, the loop is skipped and decrypt runs once with the whole
                // list.
                if (size > 1) {
                    // Try each secret key ring on its own before falling back to all of them.
                    for (PGPSecretKeyRing ring : (List<PGPSecretKeyRing>) keyRings) {
                        try {
                            List single = CardScreenKt.singletonListOf(ring);
                            // Decrypts with a list holding only this ring. The first ring that
                            // succeeds returns its result at once, and any other failure is
                            // dropped so the next ring is tried.
                            return encDecViewModel.keyService.decrypt(EncDecViewModel.encodeInput(inputText), single, passphrase, enabled, extras);
                        } catch (CancellationException e) {
                            throw e;
                        } catch (Throwable e) {
                        }
                    }
                }
                // Reached when there is at most one ring or every single-ring attempt failed. For
                // example, three rings that all fail give three single-ring calls and then this
                // call with all three, and a failure here is not caught.
                return encDecViewModel.keyService.decrypt(EncDecViewModel.encodeInput(inputText), keyRings, passphrase, enabled, extras);
            }
        }
    }

    /**
     * Fixes variant 1 and fills the fields in the layout that create and invokeSuspend read back
     * for decryption.
     */
    public ImportKeysCoroutine(EncDecViewModel encDecViewModel, List list, DecryptUiState decryptUiState, String str, List list2, List list3, Continuation continuation) {
        super(2, continuation);
        this.variant = 1;
        this.viewModel = encDecViewModel;
        this.filmText = list;
        this.modifier = decryptUiState;
        this.action = str;
        this.enabled = list2;
        this.extras = list3;
    }
}
