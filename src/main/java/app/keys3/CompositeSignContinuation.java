package app.keys3;

import com.zaldavia.android.crypto.pqc.CompositeSignSuite;

import mb.c_2;

/**
 * Resumption state for addSigningSubkey with a composite signing suite; timestamp is a boxed Long
 * and may be null.
 */
public final class CompositeSignContinuation extends c_2 {
    public KeyRepository cachedRepo;
    public CompositeSignSuite suite;
    public String name;
    public String keyId;
    public Long timestamp;
    public Object result;
    public int labelBits;
    public final KeyRepository repo;

    public CompositeSignContinuation(KeyRepository keyRepository, c_2 continuation) {
        super(continuation);
        this.repo = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        KeyRepository keyRepository = this.repo;
        // Static form with the repository first and four null arguments.
        return KeyRepository.addSigningSubkey(keyRepository, null, null, null, null, this);
    }
}
