/*
 * Keeps the resume point and locals of the static KeyRepository.readKeyFile across suspensions: a
 * ReaderInfo, an Iterator, a repository reference and four strings.
 */
package app.keyring3;

import java.util.Iterator;

import app.openpgp.card.ReaderInfo;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Coroutine state for KeyRepository.readKeyFile
public final class ReadKeyFileContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public ReaderInfo savedFile;
    public Iterator savedIterator;
    public KeyRepository savedManager;
    public String savedFirst;
    public String savedSecond;
    public String savedThird;
    public String savedFourth;
    public final KeyRepository owner;

    public ReadKeyFileContinuation(KeyRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption without disturbing the resume point in the low bits.
        this.label = this.label | Integer.MIN_VALUE;
        // owner fills the repository parameter, the next two are null, and this continuation comes
        // last.
        return KeyRepository.readKeyFile(this.owner, null, null, this);
    }
}
