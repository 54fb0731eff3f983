/*
 * Runs as a coroutine body that bundles a message and its attachments, encrypts the bundle and
 * hands back the result. It writes a MIME bundle to a scratch file and publishes the bundle size
 * plus baseSize into the view model's state. It then streams the bundle through a
 * progress-reporting input into an armored message.asc beside it, using the view model's
 * ArmorParser. The result is a Pair holding either the message text or the message file, never
 * both.
 */
package app.pgp.ui;

import com.zaldavia.android.ZaldaViaApp;
import com.zaldavia.android.crypto.pqc.CompositeKeyFacade;
import com.zaldavia.android.crypto.pqc.CompositeSignSuite;

import app.batch.ProgressInputStream;
import app.bridge.ActionLambda;
import app.callbacks.ActionDispatcher;
import app.intake.IncomingContentParser;
import app.mime.NamedSource;
import app.mime.TextCodec;
import app.pgp.ArmorParser;
import lc.SignUiKt;
import app.ui.util.AppHelpers;
import hb.Function2;
import pb.Charsets;
import rb.CoroutineScope;
import rb.Job;
import app.cards.ui.ResultUtils;
import xa.Continuation;
import ya.CoroutineSingletons;
import za.SuspendLambda;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;

import org.bouncycastle.openpgp.PGPSecretKeyRing;

public final class EncryptMessageLambda extends SuspendLambda implements Function2 {
    /**
     * Set by create to the CoroutineScope; invokeSuspend reads its context to find the running
     * Job.
     */
    public Object scope;
    public final EncryptViewModel viewModel;
    /**
     * Added to the bundle length for the size stored in state, and also handed to the
     * PinStatusException given to ProgressInputStream.
     */
    public final long baseSize;
    public final EncryptUiState uiState;
    public final List recipients;
    public final PGPSecretKeyRing signingRing;
    public final String passphrase;
    public final List extraKeys;
    public final CompositeKeyFacade.Info compositeInfo;
    /**
     * Encryption receives the inverse of this as its unsigned flag.
     */
    public final boolean signed;

    public EncryptMessageLambda(EncryptViewModel viewModel, long baseSize, EncryptUiState uiState, List recipients,
            PGPSecretKeyRing signingRing, String passphrase, List extraKeys, CompositeKeyFacade.Info compositeInfo,
            boolean signed, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.baseSize = baseSize;
        this.uiState = uiState;
        this.recipients = recipients;
        this.signingRing = signingRing;
        this.passphrase = passphrase;
        this.extraKeys = extraKeys;
        this.compositeInfo = compositeInfo;
        this.signed = signed;
    }

    /**
     * Builds a fresh instance with the same captured values and the given scope, so each launch
     * runs on its own object.
     */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        CompositeKeyFacade.Info compositeInfo = this.compositeInfo;
        boolean signed = this.signed;
        EncryptMessageLambda lambda = new EncryptMessageLambda(viewModel, baseSize, uiState, recipients, signingRing,
                passphrase, extraKeys, compositeInfo, signed, completion);
        lambda.scope = value;
        return lambda;
    }

    /**
     * Casts its arguments to CoroutineScope and Continuation and runs the body at once. The body
     * contains no suspension point, so the returned value is the final Pair.
     */
    @Override
    public final Object invoke(Object value, Object completion) {
        return ((EncryptMessageLambda) create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            EncryptUiState uiState = this.uiState;
            EncryptViewModel viewModel = this.viewModel;
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultUtils.throwOnFailure(result);
            // The Job comes from the scope's context so that the bundle writer and the progress
            // callbacks below can work with it.
            Job job = (Job) ((CoroutineScope) scope).getCoroutineContext().get(rb.w_2.b);
            ZaldaViaApp app = ZaldaViaApp.instance;

            // Write the MIME bundle to a scratch file first.
            File bundleFile = SignUiKt.createScratchFile(AppHelpers.getInstance(), "bundle.mime", "encrypt");
            FileOutputStream bundleStream = new FileOutputStream(bundleFile);
            BufferedOutputStream bundleOutput = new BufferedOutputStream(bundleStream, 8192);
            try {
                String body = uiState.bundleBody;
                // A blank body, for example only spaces and newlines, reaches writeEntries as null
                // rather than as text.
                if (pb.l_2.isBlank(body)) {
                    body = null;
                }
                Iterable attachments = uiState.bundleAttachments;
                // Presized to the attachment count when the collection reports one, otherwise to
                // 10.
                ArrayList sources = new ArrayList<>(ua.n_2.collectionSizeOrDefault(attachments, 10));
                for (Attachment attachment : (Iterable<Attachment>) attachments) {
                    // Each attachment is passed with a reference to its openStream method rather
                    // than an open stream, so its data is opened only when writeEntries calls that
                    // reference.
                    sources.add(new NamedSource(attachment.name, attachment.contentType,
                            new ActionDispatcher(0, attachment, Attachment.class, "openStream", "openStream()Ljava/io/InputStream;", 0, 2)));
                }
                TextCodec.writeEntries(bundleOutput, body, sources, new ActionLambda(job, 3, viewModel));
            } catch (Throwable e) {
                // On failure the stream is closed through closeSuppressed together with the error,
                // and the error is then rethrown; on success the stream is closed after the try.
                try {
                    throw e;
                } finally {
                    IncomingContentParser.closeSuppressed(bundleOutput, e);
                }
            }
            bundleOutput.close();

            ub.r0_2 stateFlow = viewModel.uiState;
            EncryptUiState current = (EncryptUiState) stateFlow.getValue();
            long length = bundleFile.length();
            long baseSize = this.baseSize;
            // Builds a copy of the current state that carries the bundle length plus baseSize. A
            // 40,000-byte bundle with a baseSize of 2,000 gives 42,000.
            EncryptUiState updated = EncryptUiState.copy$default(current, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                    false, false, false, null, null, null, false, null, null, null, null, null, null, 0L, length + baseSize,
                    false, false, false, null, null, false, null, false, false, false, false, null, null, null, null,
                    false, null, null, null, null, null, null, false, null, false, null, null, false, -1073741825,
                    134217727);
            stateFlow.m(null, updated);

            // Encrypt the bundle into message.asc next to it.
            File messageFile = new File(bundleFile.getParentFile(), "message.asc");
            List recipients = this.recipients;
            PGPSecretKeyRing signingRing = this.signingRing;
            String passphrase = this.passphrase;
            List extraKeys = this.extraKeys;
            boolean signed = this.signed;
            // Reading the bundle reports progress through two callbacks, one holding the Job and
            // one holding the view model and baseSize.
            FilterInputStream input = new ProgressInputStream(new FileInputStream(bundleFile), new SessionActiveLambda(job, 0),
                    new PinStatusException(viewModel, baseSize, 1));
            try {
                FileOutputStream messageStream = new FileOutputStream(messageFile);
                BufferedOutputStream output = new BufferedOutputStream(messageStream, 8192);
                try {
                    ArmorParser format = viewModel.pgpFormat;
                    Long signingKeyId = uiState.selectedSigningKeyId;
                    Map subkeyChoices = uiState.recipientSubkeyChoices;
                    CompositeKeyFacade.Info info = this.compositeInfo;
                    // Without composite info, the suite, the secret and the fingerprint all go to
                    // encryption as null.
                    CompositeSignSuite suite = info != null ? info.getSigningSuite() : null;
                    byte[] signingSecret = info != null ? info.getSigningSecret() : null;
                    byte[] signingFingerprint = info != null ? info.getSigningFingerprint() : null;
                    boolean unsigned = !signed;
                    // Streams the bundle into the armored output for the recipients and extra
                    // keys. The signing ring, passphrase, chosen signing key id and per-recipient
                    // subkey choices go with it.
                    ArmorParser.encrypt$default(format, input, output, recipients, signingRing, passphrase, null, true, false, null, null, null, null,
                            false, signingKeyId, subkeyChoices, extraKeys, suite, signingSecret, signingFingerprint, unsigned, 8064);
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        IncomingContentParser.closeSuppressed(output, e);
                    }
                }
                output.close();
            } catch (Throwable e) {
                // If reading or writing fails, the input is closed and the bundle file deleted
                // before the error propagates.
                try {
                    throw e;
                } finally {
                    IncomingContentParser.closeSuppressed(input, e);
                    bundleFile.delete();
                }
            }
            input.close();
            // The bundle is deleted after encryption completes, or when encryption fails. A failure
            // to delete is logged and skipped.
            try {
                bundleFile.delete();
            } catch (Throwable e) {
                ResultUtils.logIgnored(e);
            }

            // Messages up to 8 MiB are returned as text, larger ones as a file.
            Pair pair;
            // The test is inclusive, so exactly 8,388,608 bytes still becomes text. A text result
            // also deletes message.asc, while a file result leaves it in place for the caller.
            if (messageFile.length() <= 8388608L) {
                String text = eb.j_2.readText(messageFile, Charsets.UTF_8);
                try {
                    messageFile.delete();
                } catch (Throwable e) {
                    ResultUtils.logIgnored(e);
                }
                pair = new Pair(text, null);
            } else {
                pair = new Pair(null, messageFile);
            }
            return pair;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Throws the given throwable unchecked by casting it to the inferred type parameter; it never
     * returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
