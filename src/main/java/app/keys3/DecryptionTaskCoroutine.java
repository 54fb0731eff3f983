/*
 * Coroutine body that checks a key against data: KeyStatus.evaluate gets the data bytes, the key
 * bytes and the request's passphrase, and its value becomes the task's result. Callers go through
 * create, which copies the captured arrays, request and variant into a fresh instance holding the
 * scope in L$0, and invoke runs that copy at once with Unit. A throwable from evaluate is caught
 * and passed to g6.d0_2.s, and a gb.i_2 value is returned as KeyMatch.UNREADABLE.
 */
package app.keys3;

import java.util.Set;

import kotlin.Unit;

import kb.c_2;

import dc.z_2;

import lb.a_2;

import tb.e_2;

import mb.i_2;

import app.pgp.KeyMatch;
import app.pgp.KeyStatus;

public final class DecryptionTaskCoroutine extends i_2 implements e_2 {
    public final byte[] $data;
    public final ImportOptions $request;
    /**
     * Picks the branch in create, invoke and invokeSuspend; both branches run the same steps, and
     * create copies this value into each instance it makes.
     */
    public final int variant;
    /**
     * Holds the scope that create receives.
     */
    public Object L$0;
    public final byte[] $keyBytes;

    public DecryptionTaskCoroutine(byte[] data, byte[] keyBytes, ImportOptions request, c_2 continuation, int i) {
        // Arity 2 matches invoke's two arguments, the scope and the continuation.
        super(2, continuation);
        this.variant = i;
        this.$data = data;
        this.$keyBytes = keyBytes;
        this.$request = request;
    }

    /**
     * A new instance is made per start so each run has its own L$0; the byte arrays and request
     * are passed by reference, not cloned.
     */
    @Override
    public final c_2 create(Object obj, c_2 continuation) {
        switch (this.variant) {
            case 0: {
                byte[] data = this.$data;
                byte[] keyBytes = this.$keyBytes;
                ImportOptions request = this.$request;
                DecryptionTaskCoroutine decryptionTaskCoroutine = new DecryptionTaskCoroutine(data, keyBytes, request, continuation, 0);
                decryptionTaskCoroutine.L$0 = obj;
                return decryptionTaskCoroutine;
            }
            default: {
                byte[] data = this.$data;
                byte[] keyBytes = this.$keyBytes;
                ImportOptions request = this.$request;
                DecryptionTaskCoroutine decryptionTaskCoroutine = new DecryptionTaskCoroutine(data, keyBytes, request, continuation, 1);
                decryptionTaskCoroutine.L$0 = obj;
                return decryptionTaskCoroutine;
            }
        }
    }

    /**
     * Casts the arguments to the scope and continuation types, builds a fresh instance and starts
     * it with Unit as the first resume value.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        z_2 coroutineScope = (z_2) obj;
        c_2 continuation = (c_2) obj2;
        switch (i) {
            case 0:
                return ((DecryptionTaskCoroutine) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((DecryptionTaskCoroutine) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.variant;
        ImportOptions request = this.$request;
        byte[] keyBytes = this.$keyBytes;
        byte[] data = this.$data;
        switch (i) {
            case 0: {
                a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
                g6.d0_2.h0(obj);
                z_2 coroutineScope = (z_2) this.L$0;
                try {
                    Set states = KeyStatus.states;
                    // A null request throws a NullPointerException here, which the catch below
                    // receives like any other failure.
                    obj = KeyStatus.evaluate(data, keyBytes, request.passphrase);
                } catch (Throwable error) {
                    // Catching Throwable means errors as well as exceptions reach this line.
                    obj = g6.d0_2.s(error);
                }
                KeyMatch keyMatch = KeyMatch.UNREADABLE;
                // When obj is a gb.i_2 the caller gets KeyMatch.UNREADABLE; any other value,
                // including evaluate's own result, is returned unchanged.
                return obj instanceof gb.i_2 ? keyMatch : obj;
            }
            default: {
                a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
                g6.d0_2.h0(obj);
                z_2 coroutineScope = (z_2) this.L$0;
                try {
                    Set states = KeyStatus.states;
                    // Same steps as the variant 0 branch; a change to one needs the same change
                    // here.
                    obj = KeyStatus.evaluate(data, keyBytes, request.passphrase);
                } catch (Throwable error) {
                    obj = g6.d0_2.s(error);
                }
                KeyMatch keyMatch = KeyMatch.UNREADABLE;
                return obj instanceof gb.i_2 ? keyMatch : obj;
            }
        }
    }
}
