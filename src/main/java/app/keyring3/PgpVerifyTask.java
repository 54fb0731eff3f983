/*
 * Runs SignatureVerifier.verify on a signature, its data and the passphrase from an ImportOptions,
 * as a coroutine body that takes a scope and a continuation. invoke builds a fresh task with
 * create, which copies the three inputs and stores the scope, then runs that task's invokeSuspend
 * at once with Unit. Both taskKind values take the same path in every method. The body never
 * suspends and returns either verify's result or VerifyResult.UNREADABLE.
 */
package app.keyring3;

import java.util.Set;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.pgp.SignatureVerifier;
import app.pgp.VerifyResult;

public final class PgpVerifyTask extends SuspendLambda implements Function2 {
    public Object resumeScope;
    /**
     * Copied into each task that create builds: 0 stays 0 and any other value becomes 1.
     */
    public final int taskKind;
    public final byte[] signature;
    public final byte[] data;
    public final ImportOptions params;

    public PgpVerifyTask(byte[] s, byte[] d, ImportOptions p, Continuation c, int kind) {
        // Arity 2 matches Function2, because the caller passes a scope and a continuation.
        super(2, c);
        this.taskKind = kind;
        this.signature = s;
        this.data = d;
        this.params = p;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int kind = this.taskKind;
        CoroutineScope cs = (CoroutineScope) p1;
        Continuation con = (Continuation) p2;
        switch (kind) {
            case 0:
                // Running on a copy from create leaves this instance's fields unchanged, so it can
                // be invoked again.
                return ((PgpVerifyTask) create(cs, con)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((PgpVerifyTask) create(cs, con)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Continuation create(Object p1, Continuation c) {
        int kind = this.taskKind;
        switch (kind) {
            case 0: {
                ImportOptions p = this.params;
                PgpVerifyTask task = new PgpVerifyTask(this.signature, this.data, p, c, 0);
                // The scope handed to create is kept in resumeScope on the new task, not on this
                // one.
                task.resumeScope = p1;
                return task;
            }
            default: {
                ImportOptions p = this.params;
                PgpVerifyTask task = new PgpVerifyTask(this.signature, this.data, p, c, 1);
                task.resumeScope = p1;
                return task;
            }
        }
    }

    // Any failure while verifying is reported as UNREADABLE
    @Override
    public final Object invokeSuspend(Object outerResult) {
        int kind = this.taskKind;
        ImportOptions p = this.params;
        byte[] d = this.data;
        byte[] s = this.signature;
        switch (kind) {
            case 0: {
                CoroutineSingletons sing = CoroutineSingletons.COROUTINE_SUSPENDED;
                // If the task is resumed with a failed Result, its exception is rethrown here
                // before any verification.
                ResultKt.throwOnFailure(outerResult);
                CoroutineScope cs = (CoroutineScope) this.resumeScope;
                try {
                    Set set = SignatureVerifier.items;
                    outerResult = SignatureVerifier.verify(s, d, p.passphrase);
                } catch (Throwable th) {
                    outerResult = ResultKt.createFailure(th);
                }
                VerifyResult wrapper = VerifyResult.UNREADABLE;
                // A null params makes p.passphrase throw inside the try, so that case also ends as
                // UNREADABLE.
                return outerResult instanceof Result.Failure ? wrapper : outerResult;
            }
            default: {
                CoroutineSingletons sing = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(outerResult);
                CoroutineScope cs = (CoroutineScope) this.resumeScope;
                try {
                    Set set = SignatureVerifier.items;
                    outerResult = SignatureVerifier.verify(s, d, p.passphrase);
                } catch (Throwable th) {
                    outerResult = ResultKt.createFailure(th);
                }
                VerifyResult wrapper = VerifyResult.UNREADABLE;
                return outerResult instanceof Result.Failure ? wrapper : outerResult;
            }
        }
    }
}
