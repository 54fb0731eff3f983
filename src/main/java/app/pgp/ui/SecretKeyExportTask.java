/*
 * Runs one armored encryption of keyData as a coroutine body and returns whatever
 * ArmorParser.armorOutput yields. The file name, signing key id and recipient subkey choices come
 * from the captured EncryptUiState. The composite signing suite, secret and fingerprint come from
 * signingInfo when it is present. The body has no suspension point and no catch, so any exception
 * from armorOutput reaches the caller as is.
 */
package app.pgp.ui;

import app.cards.ui.ResultUtils;
import app.pgp.ArmorParser;
import com.zaldavia.android.crypto.pqc.CompositeKeyFacade;
import com.zaldavia.android.crypto.pqc.CompositeSignSuite;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import org.bouncycastle.openpgp.PGPSecretKeyRing;

public final class SecretKeyExportTask extends SuspendLambda implements Function2 {
    public final CryptoViewModel service;
    public final byte[] keyData;
    public final List recipients;
    public final PGPSecretKeyRing secretKeyRing;
    public final String passphrase;
    public final EncryptUiState keyState;
    public final List subkeys;
    public final CompositeKeyFacade.Info signingInfo;
    public final boolean unsigned;

    public SecretKeyExportTask(CryptoViewModel service, byte[] keyData, List recipients,
                               PGPSecretKeyRing secretKeyRing, String passphrase,
                               EncryptUiState keyState, List subkeys,
                               CompositeKeyFacade.Info signingInfo, boolean unsigned,
                               Continuation completion) {
        super(2, completion);
        this.service = service;
        this.keyData = keyData;
        this.recipients = recipients;
        this.secretKeyRing = secretKeyRing;
        this.passphrase = passphrase;
        this.keyState = keyState;
        this.subkeys = subkeys;
        this.signingInfo = signingInfo;
        this.unsigned = unsigned;
    }

    /**
     * Rebuilds the task with the same captured values; the scope argument is dropped because the
     * body never reads it.
     */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        CompositeKeyFacade.Info signingInfo = this.signingInfo;
        boolean unsigned = this.unsigned;
        return new SecretKeyExportTask(service, keyData, recipients, secretKeyRing,
                passphrase, keyState, subkeys, signingInfo, unsigned, completion);
    }

    /**
     * Runs the body at once with Unit as the resume value.
     */
    @Override
    public final Object invoke(Object a, Object b) {
        return ((SecretKeyExportTask) create((CoroutineScope) a, (Continuation) b))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(result);
        ArmorParser format = service.pgpFormat;
        // keyState is read when the body runs, not when the task is created.
        EncryptUiState state = this.keyState;
        String name = state.selectedFileName;
        Long signingKeyId = state.selectedSigningKeyId;
        Map subkeyChoices = state.recipientSubkeyChoices;
        // A null signingInfo turns all three composite signing arguments to null together.
        CompositeSignSuite signingSuite = this.signingInfo != null
                ? this.signingInfo.getSigningSuite() : null;
        byte[] signingSecret = this.signingInfo != null
                ? this.signingInfo.getSigningSecret() : null;
        byte[] signingFingerprint = this.signingInfo != null
                ? this.signingInfo.getSigningFingerprint() : null;
        // unsigned is inverted into the signed argument, so unsigned true sends false.
        boolean signed = !this.unsigned;
        // The three nulls, the false and the trailing 65648 are fixed for this call.
        Object data = ArmorParser.armorOutput(format, this.keyData, this.recipients,
                this.secretKeyRing, this.passphrase, null, null, null, name, false,
                signingKeyId, subkeyChoices, this.subkeys, signingSuite, signingSecret,
                signingFingerprint, signed, 65648);
        return data;
    }
}
