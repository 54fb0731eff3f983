/*
 * Coroutine body that decrypts a selected source into an output file. It calls the opener twice:
 * the first stream is scanned for the offset of an armor header and closed, and the second is
 * advanced past that offset, wrapped in a ProgressInputStream carrying a cancellation check and
 * progress reporting, and passed with a buffered file stream to KeyRingParser.decryptStream. The
 * recipients, passphrase and key lists captured at construction go straight into that call, and
 * its DecryptStreamResult is the coroutine's result.
 */
package app.decrypt2;

import app.actions.DecryptActions;
import app.batchsave.ProgressInputStream;
import app.encrypt.BundleScreens;
import app.pgp.DecryptStreamResult;
import app.pgp.KeyRingParser;
import app.shared.PgpHelpers;
import com.zaldavia.android.ZaldaViaApp;
import com.zaldavia.android.R;

import continuations.Continuation;
import coroutineimpl.SuspendLambda;
import coroutines.CoroutineScope;
import coroutines.Job;
import coroutines.JobKey;
import functions.ActionCallback;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import kotlin.Unit;
import results.ResultUtils;
import streams.Closeables;

public final class DecryptFileCoroutine2 extends SuspendLambda implements Function2 {
    /**
     * Set only by create; the CoroutineScope whose context supplies the Job used for the
     * cancellation check.
     */
    public Object scope;
    public final List extraKeys;
    public final List keyList;
    public final ActionCallback opener;
    public final ViewModelCallback filter;

    public final String passphrase;
    public final DecryptViewModel store;

    public final File output;
    public final List recipients;

    /**
     * Arguments map in order: list to recipients, str to passphrase, list2 to extraKeys, list3 to
     * keyList.
     */
    public DecryptFileCoroutine2(ActionCallback openCallback, ViewModelCallback viewModelCallback, File file, DecryptViewModel viewModel, List list, String str, List list2, List list3, Continuation continuation) {
        super(2, continuation);
        this.opener = openCallback;
        this.filter = viewModelCallback;
        this.output = file;
        this.store = viewModel;
        this.recipients = list;
        this.passphrase = str;
        this.extraKeys = list2;
        this.keyList = list3;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        List list = this.extraKeys;
        List list2 = this.keyList;
        DecryptFileCoroutine2 coroutine = new DecryptFileCoroutine2(this.opener, this.filter, this.output, this.store, this.recipients, this.passphrase, list, list2, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance bound to the scope and runs it with Unit; the body has no
        // suspending call, so it returns the result or throws.
        return ((DecryptFileCoroutine2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultUtils.throwOnFailure(obj);
            // The Job may be null when the context holds none; NotCancelledPredicate then never
            // reports the work as stopped.
            Job job = (Job) ((CoroutineScope) this.scope).getCoroutineContext().get(JobKey.INSTANCE);
            ActionCallback opener = this.opener;
            InputStream probeStream = (InputStream) opener.invoke();
            long offset;
            if (probeStream != null) {
                try {
                    offset = BundleScreens.findArmorHeaderOffset(probeStream);
                } catch (Throwable e) {
                    Closeables.closeFinally(probeStream, e);
                    throw e;
                }
                probeStream.close();
            } else {
                offset = -1L;
            }
            // The probe stream was consumed and closed, so the opener must hand back a new stream
            // on each call.
            InputStream inputStream = (InputStream) opener.invoke();
            if (inputStream == null) {
                ZaldaViaApp app = ZaldaViaApp.instance;
                String message = PgpHelpers.getInstance().getString(R.string.encdec_error_cannot_open_selected_file);
                throw new IOException(message);
            }
            // Skip to the armor header found in the first pass
            try {
            // A zero or negative offset, including the -1 set when the probe stream was null,
            // decrypts from the start.
            if (offset > 0L) {
                while (offset > 0L) {
                    long skipped = inputStream.skip(offset);
                    // skip may move fewer bytes or none; on zero a single read advances one byte,
                    // and -1 from read ends the loop at end of stream. For offset 100 with skip
                    // returning 60 then 40, the loop leaves offset at 0.
                    if (skipped <= 0L) {
                        if (inputStream.read() >= 0) {
                            offset += -1L;
                            continue;
                        }
                        break;
                    }
                    offset -= skipped;
                }
            }
            } catch (Throwable e) {
                Closeables.closeFinally(inputStream, e);
                throw e;
            }
            NotCancelledPredicate cancelCheck = new NotCancelledPredicate(job, 2);
            ViewModelCallback callback = this.filter;
            DecryptActions progress = new DecryptActions(10, callback);
            FilterInputStream progressStream = new ProgressInputStream(inputStream, cancelCheck, progress);
            DecryptStreamResult decryptStreamResult;
            try {
                // Opened inside the outer try so the progress stream is still closed if creating
                // the output file fails; the output is closed before the input.
                BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(this.output), 8192);
                try {
                    decryptStreamResult = KeyRingParser.decryptStream(this.store.packetParser, progressStream, outputStream, this.recipients, this.passphrase, this.extraKeys, this.keyList, false, null, 192);
                } catch (Throwable e) {
                    Closeables.closeFinally(outputStream, e);
                    throw e;
                }
                outputStream.close();
            } catch (Throwable e) {
                Closeables.closeFinally(progressStream, e);
                throw e;
            }
            progressStream.close();
            return decryptStreamResult;
        } catch (Throwable thrown) {
            // Rethrows any Throwable, including a checked IOException, without declaring it; the
            // cast to the type variable is erased, so nothing is wrapped.
            throw sneakyThrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
