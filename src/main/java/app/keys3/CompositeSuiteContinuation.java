package app.keys3;

import com.zaldavia.android.crypto.pqc.CompositeSuite;

import mb.c_2;

/**
 * Resumption state for addEncryptionSubkey with a composite suite; timestamp is a boxed Long, so
 * it can be null.
 */
public final class CompositeSuiteContinuation extends c_2 {
    public KeyRepository cachedRepo;
    public CompositeSuite suite;
    public String name;
    public String keyId;
    public Long timestamp;
    public Object result;
    public int labelBits;
    public final KeyRepository repo;

    public CompositeSuiteContinuation(KeyRepository keyRepository, c_2 continuation) {
        super(continuation);
        this.repo = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        KeyRepository keyRepository = this.repo;
        // Static form with the repository first and four null arguments.
        return KeyRepository.addEncryptionSubkey(keyRepository, null, null, null, null, this);
    }
}
