/*
 * Continuation for the static KeyRepository.setNotations, which takes the repository first. Name,
 * a List of entries and a label survive between steps here, and invokeSuspend calls setNotations
 * again with itself after storing the resume value.
 */
package app.keys3;

import java.io.IOException;
import java.util.List;

import app.pgp.CertificationException2;
import app.pgp.KeyserverNetworkException;
import app.pgp.KeyserverParseException;
import app.util.OfflinePrimaryException;

import org.bouncycastle.openpgp.PGPException;

import mb.c_2;

public final class ListContinuation extends c_2 {
    public String name;
    public List entries;
    public String label;
    public Object result;
    public KeyRepository cachedRepo;
    public int labelBits;
    public final KeyRepository repo;

    public ListContinuation(KeyRepository keyRepository, c_2 continuation) {
        super(continuation);
        this.repo = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws OfflinePrimaryException, IOException, CertificationException2, KeyserverNetworkException, KeyserverParseException, PGPException, KeyOperationException {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return KeyRepository.setNotations(this.repo, null, null, null, this);
    }
}
