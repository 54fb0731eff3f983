/*
 * Reads the content behind a URI for a DecryptViewModel as a suspend lambda, with each branch of
 * invokeSuspend returning its result directly. invoke builds a fresh copy through create and runs
 * it with Unit. create keeps uri, owner and mode, so the copy takes the same branch. Mode 0 opens
 * the URI through the content resolver and parses a key ring. Modes 1 and 2 call readUriLimited
 * with 4 × 1024 × 1024, and the rest use 1024 × 1024. Any throwable leaves unwrapped through
 * rethrowUnchecked.
 */
package app.decrypt2;

import android.content.Context;
import android.net.Uri;

import app.backup.BackupUtils;
import app.pgp.KeyRingParser;
import app.pgp.ParsedKeyRing;
import app.shared.PgpHelpers;

import com.zaldavia.android.ZaldaViaApp;

import java.io.InputStream;

import coroutines.CoroutineScope;
import coroutines.CoroutineSingletons;
import coroutines.SuspendLambda;
import kotlin.Unit;
import util.ResultUtils;
import functions.Function2;

/**
 * Mode 0 parses a key ring from the URI; the other modes read the URI up to a size limit.
 */
public final class ReadUriCoroutine extends SuspendLambda implements Function2 {
    public final int mode;
    public final Uri uri;
    public final DecryptViewModel owner;

    /**
     * Always builds mode 0. The four-argument constructor accepts any mode.
     */
    public ReadUriCoroutine(Uri uri, DecryptViewModel decryptViewModel, kotlin.coroutines.Continuation continuation) {
        // Arity 2 matches the scope and continuation pair that invoke receives.
        super(2, continuation);
        this.mode = 0;
        this.uri = uri;
        this.owner = decryptViewModel;
    }

    public ReadUriCoroutine(DecryptViewModel decryptViewModel, Uri uri, kotlin.coroutines.Continuation continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.owner = decryptViewModel;
        this.uri = uri;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        switch (this.mode) {
            case 0:
                return new ReadUriCoroutine(this.uri, this.owner, continuation);
            case 1:
                {
                    DecryptViewModel decryptViewModel = this.owner;
                    Uri uri = this.uri;
                    return new ReadUriCoroutine(decryptViewModel, uri, continuation, 1);
                }
            case 2:
                {
                    DecryptViewModel decryptViewModel = this.owner;
                    Uri uri = this.uri;
                    return new ReadUriCoroutine(decryptViewModel, uri, continuation, 2);
                }
            // Any mode other than 0, 1 or 2 is recreated as mode 3. That mode reaches the same
            // default branch in invokeSuspend, so behaviour does not change.
            default:
                {
                    DecryptViewModel decryptViewModel = this.owner;
                    Uri uri = this.uri;
                    return new ReadUriCoroutine(decryptViewModel, uri, continuation, 3);
                }
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                // Every mode does the same thing here. obj is cast to CoroutineScope but otherwise
                // unused.
                return ((ReadUriCoroutine) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((ReadUriCoroutine) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((ReadUriCoroutine) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((ReadUriCoroutine) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {switch (this.mode) {
            case 0:
                {
                    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                    // In every branch, the resume value goes to ResultUtils.throwOnFailure before
                    // any reading starts.
                    ResultUtils.throwOnFailure(obj);
                    ZaldaViaApp app = ZaldaViaApp.instance;
                    // The Context comes from PgpHelpers.getInstance, not from the view model.
                    Context context = PgpHelpers.getInstance();
                    InputStream stream = context.getContentResolver().openInputStream(this.uri);
                    ParsedKeyRing keyRing = null;
                    // openInputStream may return null. In that case nothing is parsed and null is
                    // returned.
                    if (stream != null) {
                        try {
                            // Throws NullPointerException before parsing if the owner's
                            // packetParser is null. The parser itself is not passed to
                            // KeyRingParser.parse.
                            this.owner.packetParser.getClass();
                            keyRing = KeyRingParser.parse(stream);
                        } catch (Throwable th) {
                            // On failure, BackupUtils.closeWithSuppressed gets the stream and the
                            // throwable before the original is rethrown. On success, the stream is
                            // closed after parsing and the ring is returned.
                            BackupUtils.closeWithSuppressed(stream, th);
                            throw th;
                        }
                        stream.close();
                    }
                    return keyRing;
                }
            case 1:
                {
                    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultUtils.throwOnFailure(obj);
                    DecryptViewModel decryptViewModel = this.owner;
                    decryptViewModel.getClass();
                    // Limit 4194304, which is 4 × 1024 × 1024, the same as mode 2.
                    return DecryptViewModel.readUriLimited(this.uri, 4194304L);
                }
            case 2:
                {
                    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultUtils.throwOnFailure(obj);
                    return DecryptViewModel.readUriLimited(this.uri, 4194304L);
                }
            default:
                {
                    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultUtils.throwOnFailure(obj);
                    // Any mode past 2 uses a quarter of that limit, 1048576 (1024 × 1024).
                    return DecryptViewModel.readUriLimited(this.uri, 1048576L);
                }
        }} catch (Throwable rethrownThrowable) {
            // Lets checked exceptions, such as the FileNotFoundException that openInputStream may
            // throw, propagate as they are without being wrapped.
            throw rethrowUnchecked(rethrownThrowable);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write throw; the method never returns.
        throw (T) thrown;
    }
}
