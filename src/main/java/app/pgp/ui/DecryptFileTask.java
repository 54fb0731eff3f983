/*
 * Decrypts a selected file into outputFile as a coroutine body. It opens the source twice through
 * openInput: first to find the PGP header offset, then to read from that offset on. The second
 * stream is wrapped in a ProgressInputStream tied to the coroutine's Job and the handler context.
 * It then goes, with the recipient, name, key and signer lists, to the view model's ArmorParser,
 * which writes through a buffered file stream. The body never suspends, so the decrypt result is
 * returned directly; on failure each opened stream is passed to closeSuppressed before the error
 * propagates.
 */
package app.pgp.ui;

import app.batch.ProgressInputStream;
import app.cards.ui.ComposeScreens;
import app.cards.ui.ResultUtils;
import app.intake.IncomingContentParser;
import app.pgp.ArmorParser;
import app.pgp.DecryptStreamResult;
import app.ui.util.AppHelpers;
import com.zaldavia.android.R;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

public final class DecryptFileTask extends SuspendLambda implements Function2 {
    /**
     * Holds the CoroutineScope stored by create; invokeSuspend reads it only to find the Job.
     */
    public Object input;
    public final Function0 openInput;
    public final KeyActionHandler3 context;
    public final File outputFile;
    public final CryptoViewModel service;
    public final List recipients;
    public final String name;
    public final List keys;
    public final List signers;

    public DecryptFileTask(Function0 openInput, KeyActionHandler3 context, File outputFile,
                           CryptoViewModel service, List recipients, String name,
                           List keys, List signers, Continuation completion) {
        super(2, completion);
        this.openInput = openInput;
        this.context = context;
        this.outputFile = outputFile;
        this.service = service;
        this.recipients = recipients;
        this.name = name;
        this.keys = keys;
        this.signers = signers;
    }

    /**
     * Makes a new task with the same captured values and stores the scope argument in input, so
     * each invocation runs on its own instance.
     */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        List keys = this.keys;
        List signers = this.signers;
        DecryptFileTask task = new DecryptFileTask(openInput, context, outputFile, service,
                recipients, name, keys, signers, completion);
        task.input = value;
        return task;
    }

    /**
     * Builds a task for the given scope and continuation and runs its body at once, with Unit as
     * the resume value.
     */
    @Override
    public final Object invoke(Object a, Object b) {
        return ((DecryptFileTask) create((CoroutineScope) a, (Continuation) b))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultUtils.throwOnFailure(result);
            CoroutineScope scope = (CoroutineScope) this.input;
            // Job is null when the scope's context has no Job element; it is only handed on to the
            // progress stream.
            Job job = (Job) scope.getCoroutineContext().get(Job.Key);

            // Find PGP header offset in first pass
            long headerOffset;
            // openInput must give a new stream on each call, because this first stream is used up
            // finding the header and closed before the second call.
            InputStream headerStream = (InputStream) openInput.invoke();
            if (headerStream != null) {
                try {
                    headerOffset = ComposeScreens.findPgpHeaderOffset(headerStream);
                } catch (Throwable t) {
                    try {
                        throw t;
                    } finally {
                        IncomingContentParser.closeSuppressed(headerStream, t);
                    }
                }
                headerStream.close();
            } else {
                // With no first stream the offset is -1, which the skip step below treats like 0,
                // so reading starts at the beginning.
                headerOffset = -1L;
            }

            // Second pass: open and skip to header
            InputStream raw = (InputStream) openInput.invoke();
            // A null second stream becomes an IOException carrying the localized cannot-open
            // message.
            if (raw == null) {
                throw new IOException(AppHelpers.getInstance()
                        .getString(R.string.encdec_error_cannot_open_selected_file));
            }
            // If skipping throws, raw is handed to closeSuppressed and the error rethrown; on
            // success raw stays open for the progress wrapper.
            try {
            if (headerOffset > 0) {
                long remaining = headerOffset;
                // Example: with offset 100, a skip of 60 leaves 40; if skip then returns 0, one
                // byte is read to make progress and 39 remain; a read at end of stream stops the
                // loop, so a file shorter than the offset is read from its end.
                while (remaining > 0) {
                    long skipped = raw.skip(remaining);
                    if (skipped <= 0) {
                        if (raw.read() < 0) break;
                        remaining--;
                    } else {
                        remaining -= skipped;
                    }
                }
            }
            } catch (Throwable t) {
                try {
                    throw t;
                } finally {
                    IncomingContentParser.closeSuppressed(raw, t);
                }
            }

            // From here on the progress wrapper is the stream that gets closed, both on success
            // and on failure.
            FilterInputStream input = new ProgressInputStream(raw,
                    new SessionActiveLambda(job, 2), new DispatchFunction(2, context));
            DecryptStreamResult data;
            try {
                // FileOutputStream creates outputFile or truncates it; the 8192-byte buffer holds
                // output until close flushes it.
                BufferedOutputStream bufOut = new BufferedOutputStream(
                        new FileOutputStream(this.outputFile), 8192);
                try {
                    ArmorParser parser = this.service.pgpFormat;
                    data = parser.decryptStream(input, bufOut, this.recipients,
                            this.name, this.keys, this.signers, false, null);
                } catch (Throwable t) {
                    try {
                        throw t;
                    } finally {
                        IncomingContentParser.closeSuppressed(bufOut, t);
                    }
                }
                // The output is closed before the input, so buffered bytes reach the file before
                // the result is returned.
                bufOut.close();
            } catch (Throwable t) {
                try {
                    throw t;
                } finally {
                    IncomingContentParser.closeSuppressed(input, t);
                }
            }
            input.close();
            return data;
        } catch (Throwable thrown) {
            // Any throwable, checked ones included, leaves the coroutine unwrapped through
            // sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them, as Kotlin callers expect.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
