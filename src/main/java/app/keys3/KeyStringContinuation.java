/*
 * Continuation for the static KeyRepository.changePrimaryUserId, which takes the repository first.
 * Alias, label and name are kept here between steps; on resume the value is stored and the method
 * is called again with this object.
 */
package app.keys3;

import java.io.IOException;

import org.bouncycastle.openpgp.PGPException;

import app.pgp.CertificationException2;
import app.pgp.KeyserverNetworkException;
import app.pgp.KeyserverParseException;
import app.util.OfflinePrimaryException;

import mb.c_2;

public final class KeyStringContinuation extends c_2 {
    public KeyRepository cachedRepo;
    public String alias;
    public String label;
    public String name;
    public Object result;
    public int labelBits;
    public final KeyRepository repo;

    public KeyStringContinuation(KeyRepository keyRepository, c_2 continuation) {
        super(continuation);
        this.repo = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws OfflinePrimaryException, IOException, CertificationException2, KeyserverNetworkException, KeyserverParseException, PGPException, KeyOperationException {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        KeyRepository keyRepository = this.repo;
        return KeyRepository.changePrimaryUserId(keyRepository, null, null, null, this);
    }
}
