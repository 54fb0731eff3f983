/*
 * A two-argument suspend lambda that runs one of two lock-directory tasks for a Context, chosen by
 * kind. Kind 1 creates the lock directory if it is missing and writes "1\n" to its app_lock_on
 * file through CryptoUtil.Companion.writeFileAtomically, returning Unit. Kind 0, kind 2 and every
 * other value return AppLockManager.getLockDir(context).load(). Each invoke builds a fresh
 * instance through create and runs it at once, so the instance that is invoked carries only
 * context and kind.
 */
package app.lock;

import android.content.Context;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LockFileWriter extends SuspendLambda implements Function2 {
    /** Selects which task this lambda runs. */
    public final int kind;
    public final Context context;

    /**
     * Arity 2 passed to super matches Function2; the switch has only a default branch, so every
     * kind is stored as given, including values outside 0 to 3.
     */
    public LockFileWriter(Context context, Continuation continuation, int kind) {
        super(2, continuation);
        switch (kind) {
            default:
                this.kind = kind;
                this.context = context;
                return;
        }
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        // The copy keeps context and binds the new continuation; the scope argument is ignored. A
        // kind outside 0 to 2 becomes 3, which takes the same loading path as any value other than
        // 1.
        switch (this.kind) {
            case 0:
                return new LockFileWriter(this.context, continuation, 0);
            case 1:
                return new LockFileWriter(this.context, continuation, 1);
            case 2:
                return new LockFileWriter(this.context, continuation, 2);
            default:
                return new LockFileWriter(this.context, continuation, 3);
        }
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return ((LockFileWriter) create(
                        (CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            // Kind 1 discards what invokeSuspend returns and answers Unit itself; the other kinds
            // pass the loaded value through.
            case 1:
                ((LockFileWriter) create(
                        (CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                return ((LockFileWriter) create(
                        (CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((LockFileWriter) create(
                        (CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0:
                CoroutineSingletons coroutineSingletons =
                        CoroutineSingletons.COROUTINE_SUSPENDED;
                // throwOnFailure rethrows when obj is a failed Result, so a failure delivered to
                // the lambda surfaces before any file is read or written.
                ResultKt.throwOnFailure(obj);
                AppLockManager manager = AppLockManager.instance;
                return AppLockManager.getLockDir(this.context).load();
            case 1:
                CoroutineSingletons coroutineSingletons2 =
                        CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                AppLockManager manager2 = AppLockManager.instance;
                File file = AppLockManager.getLockDir(this.context).directory;
                // The directory is created before the write below so that the flag file's parent
                // path exists.
                if (!file.exists()) {
                    file.mkdirs();
                }
                CryptoUtil.Companion.writeFileAtomically(new File(file, "app_lock_on"), "1\n");
                return Unit.INSTANCE;
            case 2:
                CoroutineSingletons coroutineSingletons3 =
                        CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                AppLockManager manager3 = AppLockManager.instance;
                return AppLockManager.getLockDir(this.context).load();
            default:
                CoroutineSingletons coroutineSingletons4 =
                        CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                AppLockManager manager4 = AppLockManager.instance;
                return AppLockManager.getLockDir(this.context).load();
        }
    }
}
