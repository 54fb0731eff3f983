/*
 * Continuation for KeyRepository.findKeysByUserId, keeping a name, a LinkedHashMap and the
 * repository between suspensions. On resume it stores the value and re-enters the method with
 * itself.
 */
package app.keys3;

import app.keyring3.KeyRepository;

import java.util.LinkedHashMap;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LinkedMapContinuation extends ContinuationImpl {
    public String name;
    public LinkedHashMap values;
    public Object result;
    public KeyRepository cachedRepo;
    public int labelBits;
    public final KeyRepository repo;

    public LinkedMapContinuation(KeyRepository keyRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repo = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the resume; step 2 becomes 0x80000002.
        this.labelBits |= Integer.MIN_VALUE;
        return this.repo.findKeysByUserId(null, this);
    }
}
