/*
 * Holds five small two-argument suspend bodies in one SuspendLambda class, chosen by kind. create
 * makes a fresh instance with the same kind and stores its first argument as receiver. invoke
 * calls create and then runs invokeSuspend at once. Kinds 0, 2 and 4 return a Boolean test on the
 * receiver. Kinds 1 and 3 flush a PreferenceReader and empty its entries.
 */
package app.adapter;

import app.cards.ui.ResultUtils;
import coroutines.Continuation;
import datastore.ReadEmpty;
import flow.SharingCommand;
import functional.Function2;
import kotlin.Unit;
import prefs.PreferenceReader;
import suspending.SuspendLambda;

public final class DecryptViewModel extends SuspendLambda implements Function2 {
    /**
     * Set only by create from its first argument; invokeSuspend compares or casts it according to
     * kind.
     */
    public Object receiver;
    /**
     * Values 0 to 3 have their own branch; any other value takes the default branch, which create
     * rewrites to 4.
     */
    public final int kind;

    public DecryptViewModel(int arity, Continuation continuation, int kind) {
        super(arity, continuation);
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each call yields a new instance with arity 2, so one call's receiver is never stored on
        // this object; for example kind 9 produces a new instance of kind 4.
        switch (kind) {
            case 0: {
                DecryptViewModel lambda = new DecryptViewModel(2, continuation, 0);
                lambda.receiver = obj;
                return lambda;
            }
            case 1: {
                DecryptViewModel lambda = new DecryptViewModel(2, continuation, 1);
                lambda.receiver = obj;
                return lambda;
            }
            case 2: {
                DecryptViewModel lambda = new DecryptViewModel(2, continuation, 2);
                lambda.receiver = obj;
                return lambda;
            }
            case 3: {
                DecryptViewModel lambda = new DecryptViewModel(2, continuation, 3);
                lambda.receiver = obj;
                return lambda;
            }
            default: {
                DecryptViewModel lambda = new DecryptViewModel(2, continuation, 4);
                lambda.receiver = obj;
                return lambda;
            }
        }
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Kinds 1 and 3 drop what invokeSuspend returns and hand back Unit; the test kinds return
        // the Boolean itself.
        switch (kind) {
            case 0:
                return ((DecryptViewModel) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 1: {
                DecryptViewModel lambda = (DecryptViewModel) create(obj, (Continuation) continuation);
                Unit unit = Unit.INSTANCE;
                lambda.invokeSuspend(unit);
                return unit;
            }
            case 2:
                return ((DecryptViewModel) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 3: {
                DecryptViewModel lambda = (DecryptViewModel) create(obj, (Continuation) continuation);
                Unit unit = Unit.INSTANCE;
                lambda.invokeSuspend(unit);
                return unit;
            }
            default:
                return ((DecryptViewModel) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                ResultUtils.throwOnFailure(result);
                // Identity comparison with the ShutDown constant, boxed to a Boolean.
                return this.receiver == RunState.ShutDown;
            }
            case 1: {
                ResultUtils.throwOnFailure(result);
                // The receiver must be a PreferenceReader here; flush runs before the entries
                // collection is cleared.
                PreferenceReader reader = (PreferenceReader) this.receiver;
                reader.flush();
                reader.entries.clear();
                return unit;
            }
            case 2: {
                ResultUtils.throwOnFailure(result);
                // True for any receiver that is not a ReadEmpty, null included, since instanceof
                // is false for null.
                return !(this.receiver instanceof ReadEmpty);
            }
            case 3: {
                ResultUtils.throwOnFailure(result);
                PreferenceReader reader = (PreferenceReader) this.receiver;
                reader.flush();
                reader.entries.clear();
                return unit;
            }
            default: {
                ResultUtils.throwOnFailure(result);
                // True for every command except START, null included.
                return this.receiver != SharingCommand.START;
            }
        }
    }
}
