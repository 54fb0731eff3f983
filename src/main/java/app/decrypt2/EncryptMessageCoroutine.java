/*
 * Coroutine body that builds a MIME bundle and encrypts it. The body text and attachments from the
 * settings are written as a mixed MIME part into a scratch file named bundle.mime, the encrypt
 * state is updated with the bundle size, and the bundle is then streamed through a
 * ProgressInputStream into KeyRingParser.encryptStream, writing message.asc in the same folder.
 * Signing inputs are the selected key id, recipient subkey choices and, when keyInfo is set, its
 * composite signing suite, secret and fingerprint. The bundle file is then deleted, and the result
 * is a Pair holding either the armored text or the message file.
 */
package app.decrypt2;

import app.activity.compat.AttachmentOpenStream;
import app.batchsave.ProgressInputStream;
import app.pgp.KeyRingParser;
import app.share.ActionInvoker;
import app.shared.PgpHelpers;
import app.util.MiscUtils;
import collections.CollectionUtils2;
import com.zaldavia.android.ZaldaViaApp;
import com.zaldavia.android.crypto.pqc.CompositeKeyFacade;
import com.zaldavia.android.crypto.pqc.CompositeSignSuite;

import continuations.Continuation;
import coroutineimpl.SuspendLambda;
import coroutines.CoroutineScope;
import coroutines.Job;
import coroutines.JobKey;
import files.FileUtils;
import flow.MutableStateFlow2;
import functions.Function2;
import intrinsics.CoroutineSingletons;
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
import mime.MimeAttachmentDraft;
import mime.MimeBuilderKt;
import org.bouncycastle.openpgp.PGPSecretKeyRing;
import results.ResultUtils;
import streams.Closeables;
import util.collections.Charsets;
import util.collections.StringUtils;

public final class EncryptMessageCoroutine extends SuspendLambda implements Function2 {
    /**
     * Inverted before use: true passes false as the last boolean argument of encryptStream.
     */
    public final boolean skipSigning;
    public final List extraKeys;
    /**
     * Optional; when null, the signing suite, secret and fingerprint passed to encryptStream are
     * all null.
     */
    public final CompositeKeyFacade.Info keyInfo;
    public final List recipients;
    public final PGPSecretKeyRing secretRing;
    public final BundleSummaryState settings;
    public final DecryptViewModel store;
    /**
     * Added to the bundle length for the state update and also handed to ProgressUpdate.
     */
    public final long timestamp;
    public Object scope;
    public final String passphrase;

    public EncryptMessageCoroutine(DecryptViewModel viewModel, long j, BundleSummaryState summaryState, List list, PGPSecretKeyRing pGPSecretKeyRing, String str, List list2, CompositeKeyFacade.Info info, boolean z, Continuation continuation) {
        super(2, continuation);
        this.store = viewModel;
        this.timestamp = j;
        this.settings = summaryState;
        this.recipients = list;
        this.secretRing = pGPSecretKeyRing;
        this.passphrase = str;
        this.extraKeys = list2;
        this.keyInfo = info;
        this.skipSigning = z;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        CompositeKeyFacade.Info keyInfo1 = this.keyInfo;
        boolean z = this.skipSigning;
        EncryptMessageCoroutine coroutine = new EncryptMessageCoroutine(this.store, this.timestamp, this.settings, this.recipients, this.secretRing, this.passphrase, this.extraKeys, keyInfo1, z, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((EncryptMessageCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            BundleSummaryState settings = this.settings;
            DecryptViewModel store = this.store;
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultUtils.throwOnFailure(obj);
            Job job = (Job) ((CoroutineScope) this.scope).getCoroutineContext().get(JobKey.INSTANCE);
            ZaldaViaApp app = ZaldaViaApp.instance;
            // Scratch file for the plain MIME bundle; message.asc is later created beside it in
            // the same parent folder.
            File bundleFile = MiscUtils.createScratchFile(PgpHelpers.getInstance(), "bundle.mime", "encrypt");
            FileOutputStream bundleStream = new FileOutputStream(bundleFile);
            BufferedOutputStream bundleOut = new BufferedOutputStream(bundleStream, 8192);
            try {
                String body = settings.bundleBody;
                // A blank body is passed to writeMixed as null rather than as whitespace.
                if (StringUtils.isBlank(body)) {
                    body = null;
                }
                Iterable attachments = settings.bundleAttachments;
                // Presized with sizeOrDefault over the attachments, with 10 as the fallback.
                ArrayList drafts = new ArrayList<>(CollectionUtils2.sizeOrDefault(attachments, 10));
                for (Attachment attachment : (Iterable<Attachment>) attachments) {
                    // Each draft carries the file name, content type and an AttachmentOpenStream
                    // tied to the attachment's openStream method, not an already opened stream.
                    drafts.add(new MimeAttachmentDraft(attachment.fileName, attachment.contentType,
                            new AttachmentOpenStream(0, attachment, Attachment.class, "openStream", "openStream()Ljava/io/InputStream;", 0, 6)));
                }
                MimeBuilderKt.writeMixed(bundleOut, body, drafts, new ActionInvoker(job, 10, store));
            } catch (Throwable e) {
                Closeables.closeFinally(bundleOut, e);
                throw e;
            }
            bundleOut.close();
            MutableStateFlow2 encryptState = store.encryptState;
            BundleSummaryState current = (BundleSummaryState) encryptState.getValue();
            long length = bundleFile.length();
            long timestamp = this.timestamp;
            // The next state is copied from the current value with the bundle length plus
            // timestamp as one argument; a 5,000-byte bundle with timestamp 1,000 passes 6,000.
            BundleSummaryState updated = BundleSummaryState.copy(current, null, null, null, null, null, null, null, null, null, null, null, null, false,
                    false, false, null, null, null, false, null, null, null, null, null, null, 0L, length + timestamp, false,
                    false, false, null, null, false, null, false, false, false, false, null, null, null, null, false,
                    null, null, null, null, null, null, false, null, false, null, null, false, -268435457, 33554431);
            encryptState.getClass();
            encryptState.updateState(null, updated);
            File messageFile = new File(bundleFile.getParentFile(), "message.asc");
            // Rereads the finished bundle; its progress stream checks the Job through predicate
            // variant 0 and reports through ProgressUpdate with the same timestamp.
            FilterInputStream bundleIn = new ProgressInputStream(new FileInputStream(bundleFile), new NotCancelledPredicate(job, 0), new ProgressUpdate(store, timestamp, 1));
            try {
                BufferedOutputStream messageOut = new BufferedOutputStream(new FileOutputStream(messageFile), 8192);
                try {
                    KeyRingParser packetParser1 = store.packetParser;
                    Long signingKeyId = settings.selectedSigningKeyId;
                    Map subkeyChoices = settings.recipientSubkeyChoices;
                    CompositeKeyFacade.Info info = this.keyInfo;
                    CompositeSignSuite suite = info != null ? info.getSigningSuite() : null;
                    byte[] signingSecret = info != null ? info.getSigningSecret() : null;
                    byte[] signingFingerprint = info != null ? info.getSigningFingerprint() : null;
                    boolean z = !this.skipSigning;
                    KeyRingParser.encryptStream(packetParser1, bundleIn, messageOut, this.recipients, this.secretRing, this.passphrase, null, true, false, null, null, null, null,
                            false, signingKeyId, subkeyChoices, this.extraKeys, suite, signingSecret, signingFingerprint, z, 8064);
                } catch (Throwable e) {
                    Closeables.closeFinally(messageOut, e);
                    throw e;
                }
                messageOut.close();
            } catch (Throwable e) {
                Closeables.closeFinally(bundleIn, e);
                // On an encryption failure the scratch bundle is deleted before the exception is
                // rethrown.
                bundleFile.delete();
                throw e;
            }
            bundleIn.close();
            try {
                // The bundle is no longer needed here; an exception from the delete goes to
                // reportError rather than failing the result.
                bundleFile.delete();
            } catch (Throwable e) {
                ResultUtils.reportError(e);
            }
            // Small results are returned as text, larger ones stay in the file
            Pair pair;
            // 8,388,608 bytes is 8 MiB: at or below it the message is read as UTF-8 text and its
            // file deleted, giving Pair(text, null); above it the file stays on disk and the
            // result is Pair(null, file).
            if (messageFile.length() <= 8388608L) {
                String s = FileUtils.readText(messageFile, Charsets.UTF_8);
                try {
                    messageFile.delete();
                } catch (Throwable e) {
                    ResultUtils.reportError(e);
                }
                pair = new Pair(s, null);
            } else {
                pair = new Pair(null, messageFile);
            }
            return pair;
        } catch (Throwable thrown) {
            // Rethrows checked exceptions such as IOException unchanged, without declaring them.
            throw sneakyThrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
