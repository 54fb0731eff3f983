/*
 * Continuation for the static KeyRepository.countSubkeyMatches, which takes the repository first.
 * It keeps a name and the repository between steps and calls the method again with itself on
 * resume.
 */
package app.keys3;

import java.io.IOException;

import app.pgp.EncryptionFailedException;

import mb.c_2;

public final class MessageContinuation extends c_2 {
    public String name;
    public Object result;
    public KeyRepository cachedRepo;
    public int labelBits;
    public final KeyRepository repo;

    public MessageContinuation(KeyRepository keyRepository, c_2 continuation) {
        super(continuation);
        this.repo = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws IOException, EncryptionFailedException {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        KeyRepository keyRepository = this.repo;
        return KeyRepository.countSubkeyMatches(keyRepository, null, null, this);
    }
}
