package app.keys3;

import java.io.IOException;

import app.pgp.EncryptionFailedException;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resumption state for countSubkeyMatches; re-entry may throw IOException or
 * EncryptionFailedException.
 */
public final class MessageContinuation extends ContinuationImpl {
    public String name;
    public Object result;
    public KeyRepository cachedRepo;
    public int labelBits;
    public final KeyRepository repo;

    public MessageContinuation(KeyRepository keyRepository, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.repo = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws IOException, EncryptionFailedException {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        KeyRepository keyRepository = this.repo;
        // Static form with the repository first and both data arguments null.
        return KeyRepository.countSubkeyMatches(keyRepository, null, null, this);
    }
}
