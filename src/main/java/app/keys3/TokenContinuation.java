/*
 * Continuation for KeyRepository.importKey. Four argument slots, a Set of ids, a ResolvedKey and a
 * KeySummary are kept between suspensions, and on resume the value is stored and importKey is
 * called again with itself.
 */
package app.keys3;

import java.util.Set;

import app.dorlelor.KeySummary;
import app.dorlelor.ResolvedKey;

import mb.c_2;

public final class TokenContinuation extends c_2 {
    public Object firstArg;
    public Object secondArg;
    public Object thirdArg;
    public Object fourthArg;
    public Set ids;
    public ResolvedKey resolved;
    public KeySummary summary;
    public Object result;
    public int labelBits;
    public final KeyRepository repo;

    public TokenContinuation(KeyRepository keyRepository, c_2 continuation) {
        super(continuation);
        this.repo = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Step 1 becomes 0x80000001 once the sign bit is set.
        this.labelBits |= Integer.MIN_VALUE;
        return this.repo.importKey(null, null, this);
    }
}
