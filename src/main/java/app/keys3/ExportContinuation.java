/*
 * Holds the suspended state of KeyRepository.revokeUserId, keeping alias, name, revocation reason
 * and label between steps. On resume it records the value in result and calls revokeUserId again.
 */
package app.keys3;

import java.io.IOException;

import org.bouncycastle.openpgp.PGPException;

import app.dorlelor.RevocationReason;
import app.pgp.CertificationException2;
import app.pgp.KeyserverNetworkException;
import app.pgp.KeyserverParseException;
import app.util.OfflinePrimaryException;

import mb.c_2;

public final class ExportContinuation extends c_2 {
    public String alias;
    public String name;
    public RevocationReason reason;
    public String label;
    public Object result;
    public KeyRepository cachedRepo;
    public int labelBits;
    public final KeyRepository repo;

    public ExportContinuation(KeyRepository keyRepository, c_2 continuation) {
        super(continuation);
        this.repo = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws OfflinePrimaryException, IOException, CertificationException2, KeyserverNetworkException, KeyserverParseException, PGPException, KeyOperationException {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        // revokeUserId takes this continuation as its fourth argument and the repository last,
        // unlike the other re-entry calls in this package; keep that order if the signature
        // changes.
        return KeyRepository.revokeUserId(null, null, null, this, null, this.repo);
    }
}
