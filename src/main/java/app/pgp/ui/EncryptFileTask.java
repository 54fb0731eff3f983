/*
 * Encrypts one input into a file as a coroutine body and returns that file. It picks the output,
 * either the given file or a new scratch file. It opens the input from inputOpener, or else from
 * uri through the ContentResolver, and wraps it in a ProgressInputStream tied to the Job and to a
 * handler built over the view model. Encryption runs through the view model's ArmorParser with the
 * recipients, key ring, passphrase, composite signing values and armored flag; app preferences
 * decide compression and Argon2. Output is closed before input, and on failure each opened stream
 * goes to closeSuppressed.
 */
package app.pgp.ui;

import android.content.ContentResolver;
import android.net.Uri;
import app.batch.ProgressInputStream;
import app.cards.ui.ResultUtils;
import app.intake.IncomingContentParser;
import app.pgp.ArmorParser;
import lc.SignUiKt;
import app.ui.util.AppHelpers;
import com.zaldavia.android.R;
import com.zaldavia.android.crypto.pqc.CompositeSignSuite;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import org.bouncycastle.openpgp.PGPSecretKeyRing;

public final class EncryptFileTask extends SuspendLambda implements Function2 {
    /**
     * CoroutineScope stored by create; it is read only to look up the Job.
     */
    public Object scope;
    public final File outputFile;
    public final String fileName;
    public final Function0 inputOpener;
    public final Uri uri;
    public final CryptoViewModel service;
    /**
     * Input length, used only to decide on compression; a negative value counts as unknown.
     */
    public final long size;
    public final List recipients;
    public final PGPSecretKeyRing secretKeyRing;
    public final String passphrase;
    public final String subject;
    public final String hint;
    public final Long expiry;
    public final Map options;
    public final List subkeys;
    public final CompositeSignSuite signingSuite;
    public final byte[] signingSecret;
    public final byte[] signingFingerprint;
    public final boolean armored;

    public EncryptFileTask(File outputFile, String fileName, Function0 inputOpener, Uri uri,
                           CryptoViewModel service, long size, List recipients,
                           PGPSecretKeyRing secretKeyRing, String passphrase, String subject,
                           String hint, Long expiry, Map options, List subkeys,
                           CompositeSignSuite signingSuite, byte[] signingSecret,
                           byte[] signingFingerprint, boolean armored, Continuation completion) {
        super(2, completion);
        this.outputFile = outputFile;
        this.fileName = fileName;
        this.inputOpener = inputOpener;
        this.uri = uri;
        this.service = service;
        this.size = size;
        this.recipients = recipients;
        this.secretKeyRing = secretKeyRing;
        this.passphrase = passphrase;
        this.subject = subject;
        this.hint = hint;
        this.expiry = expiry;
        this.options = options;
        this.subkeys = subkeys;
        this.signingSuite = signingSuite;
        this.signingSecret = signingSecret;
        this.signingFingerprint = signingFingerprint;
        this.armored = armored;
    }

    /**
     * Copies every captured value into a new task and stores the scope argument, so invokeSuspend
     * runs on a new instance for each call.
     */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        byte[] signingFingerprint = this.signingFingerprint;
        boolean armored = this.armored;
        EncryptFileTask task = new EncryptFileTask(outputFile, fileName, inputOpener, uri,
                service, size, recipients, secretKeyRing, passphrase, subject, hint, expiry,
                options, subkeys, signingSuite, signingSecret, signingFingerprint, armored,
                completion);
        task.scope = value;
        return task;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        return ((EncryptFileTask) create((CoroutineScope) a, (Continuation) b))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultUtils.throwOnFailure(result);
            Job job = (Job) ((CoroutineScope) this.scope).getCoroutineContext().get(Job.Key);
            File out = this.outputFile;
            // When no output file is given, a scratch file is made from fileName and the tag
            // encrypt, and that file is what the task returns.
            if (out == null) {
                out = SignUiKt.createScratchFile(AppHelpers.getInstance(), this.fileName, "encrypt");
            }
            ContentResolver contentResolver = AppHelpers.getInstance().getContentResolver();
            Function0 callback = this.inputOpener;
            InputStream input;
            // inputOpener wins when it is present and yields a stream; only a missing opener, or a
            // null stream from it, falls back to uri.
            if (callback == null || (input = (InputStream) callback.invoke()) == null) {
                Uri uri = this.uri;
                input = uri != null ? contentResolver.openInputStream(uri) : null;
                // If there is no opener stream and no uri, or the resolver gives no stream for the
                // uri, the result is an IOException with the localized cannot-open message.
                if (input == null) {
                    throw new IOException(AppHelpers.getInstance()
                            .getString(R.string.encdec_error_cannot_open_selected_file));
                }
            }
            // Progress goes through KeyActionHandler3 with kind 5 over the same view model, and
            // the session lambda holds the Job, which may be null.
            FilterInputStream input2 = new ProgressInputStream(input, new SessionActiveLambda(job, 3),
                    new KeyActionHandler3(this.service, 5));
            try {
                // FileOutputStream truncates an existing out before writing; bytes sit in the
                // 8192-byte buffer until close.
                BufferedOutputStream bufOut = new BufferedOutputStream(new FileOutputStream(out), 8192);
                try {
                    ArmorParser format = this.service.pgpFormat;
                    // compress_large_files defaults to false when it is absent from the
                    // preferences.
                    boolean compress = this.service.getAppPrefs().getBoolean("compress_large_files", false);
                    // Without the preference, only inputs of known size up to 16 MiB are compressed.
                    boolean canCompress = true;
                    if (!compress) {
                        long s = this.size;
                        // Examples: size -1 fails the 0 > s test and 20,000,000 exceeds
                        // 16,777,216, so both turn compression off; 1,000,000 keeps it on.
                        if (0 > s || s > 16777216) {
                            canCompress = false;
                        }
                    }
                    // use_argon2 is read again on each run and defaults to false; the fixed false,
                    // the three nulls and the trailing 1792 are passed as they are.
                    ArmorParser.encryptStream(format, input2, bufOut, this.recipients, this.secretKeyRing,
                            this.passphrase, this.subject, false, canCompress, null, null, null,
                            this.hint, this.service.getAppPrefs().getBoolean("use_argon2", false),
                            this.expiry, this.options, this.subkeys, this.signingSuite,
                            this.signingSecret, this.signingFingerprint, this.armored, 1792);
                } catch (Throwable t) {
                    try {
                        throw t;
                    } finally {
                        IncomingContentParser.closeSuppressed(bufOut, t);
                    }
                }
                // Closing the buffered stream flushes and closes out before the input side is
                // closed.
                bufOut.close();
            } catch (Throwable t) {
                try {
                    throw t;
                } finally {
                    IncomingContentParser.closeSuppressed(input2, t);
                }
            }
            input2.close();
            // Returns out, which is the scratch file when outputFile was null.
            return out;
        } catch (Throwable thrown) {
            // Errors, checked IOException included, leave unwrapped through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them, as Kotlin callers expect.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
