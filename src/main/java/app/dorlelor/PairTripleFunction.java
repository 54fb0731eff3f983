/*
 * Builds a value from two booleans and a string as a suspend lambda taking three values plus the
 * caller's continuation. invoke() uses only the receiver's kind. It makes a fresh instance (kind 0
 * for kind 0, kind 1 otherwise), copies the arguments in and runs invokeSuspend at once, which
 * returns without suspending. Kind 0 passes the string to KeyDetailScreens.sanitizeDisplayName
 * once with each boolean and pairs the two results; any other kind returns the three values as a
 * Triple.
 */
package app.dorlelor;

import app.pairing2.KeyDetailScreens;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;

public final class PairTripleFunction extends SuspendLambda implements Function4 {

    /**
     * 0 selects the Pair branch in both methods; any other value selects the Triple branch.
     */
    public final int kind;

    /**
     * invoke() copies arg1, arg2 and arg3 into labelField, first and second before invokeSuspend
     * reads them.
     */
    public boolean labelField;
    public boolean first;
    public String second;

    public PairTripleFunction(int arity, Continuation completion, int kind) {
        super(arity, completion);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3, Object arg4) {
        switch (kind) {
            default: {
                PairTripleFunction lambda = new PairTripleFunction(4, (Continuation) arg4, 1);
                // The casts unbox, so a null or non-Boolean arg1 or arg2 throws; arg3 may be null.
                lambda.labelField = (Boolean) arg1;
                lambda.first = (Boolean) arg2;
                lambda.second = (String) arg3;
                return lambda.invokeSuspend(Unit.INSTANCE);
            }
            case 0: {
                PairTripleFunction lambda = new PairTripleFunction(4, (Continuation) arg4, 0);
                lambda.labelField = (Boolean) arg1;
                lambda.first = (Boolean) arg2;
                lambda.second = (String) arg3;
                return lambda.invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (kind) {
            default: {
                CoroutineSingletons singletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if result carries a failure; invoke() passes Unit, so this returns
                // normally.
                ResultKt.throwOnFailure(result);
                boolean includeCommentstatus = labelField;
                boolean includePubkeyurl = first;
                String comment = second;
                // For example, (true, false, "x") becomes Triple(true, false, "x") with the values
                // unchanged.
                return new Triple(Boolean.valueOf(includeCommentstatus), Boolean.valueOf(includePubkeyurl), comment);
            }
            case 0: {
                CoroutineSingletons singletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                boolean prefix = labelField;
                boolean suffix = first;
                String separator = second;
                // The same string is sanitized twice, once per flag: (true, false, s) gives
                // Pair(sanitizeDisplayName(s, true), sanitizeDisplayName(s, false)).
                String strRemovePrefix = KeyDetailScreens.sanitizeDisplayName(separator, prefix);
                String strRemoveSuffix = KeyDetailScreens.sanitizeDisplayName(separator, suffix);
                return new Pair<>(strRemovePrefix, strRemoveSuffix);
            }
        }
    }
}
