/*
 * Runs raw input and a list of secret key rings through the view model's armor parser, as a
 * coroutine body that can be restarted from a scope. With more than one ring, it tries each ring
 * in order, limited to that ring's signing keys, and returns the first result the parser gives
 * without throwing. If every ring fails, or there is only one ring, it calls the parser once with
 * the full list. Cancellation is always rethrown, so the search can be stopped. Both modes run the
 * same steps; create only carries the mode into copies.
 */
package app.pgp.ui;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;

import app.pgp.ArmorParser;
import continuation.Continuation;
import coroutineimpl.SuspendLambda;
import coroutines.Scope;
import functional.Function2;
import intrinsics.CoroutineSingletons;
import app.cards.ui.CardScreens;
import support.Results;

import kotlin.Unit;

import org.bouncycastle.openpgp.PGPSecretKeyRing;

public final class KeyRingSuspend extends SuspendLambda implements Function2 {
    public final int mode;
    public final List userIds;
    public final String passphrase;
    public final List flags;
    public final CryptoViewModel repository;
    public final byte[] data;
    public final List rings;

    public KeyRingSuspend(CryptoViewModel repository, List rings, byte[] data, String passphrase, List userIds, List flags, Continuation completion, int mode) {
        super(2, completion);
        this.mode = mode;
        this.repository = repository;
        this.rings = rings;
        this.data = data;
        this.passphrase = passphrase;
        this.userIds = userIds;
        this.flags = flags;
    }

    /**
     * Builds a fresh instance bound to the new completion. It shares this instance's repository,
     * lists, passphrase and byte array by reference and keeps the same mode.
     */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        switch (this.mode) {
            case 0:
                return new KeyRingSuspend(this.repository, this.rings, this.data, this.passphrase, this.userIds, this.flags, completion, 0);
            default:
                return new KeyRingSuspend(this.repository, this.rings, this.data, this.passphrase, this.userIds, this.flags, completion, 1);
        }
    }

    @Override
    public final Object invoke(Object scopeObj, Object completionObj) {
        int i = this.mode;
        Scope scope = (Scope) scopeObj;
        Continuation completion = (Continuation) completionObj;
        switch (i) {
            case 0:
                // Each invoke starts a new copy through create and runs it at once with Unit as
                // the resumed value.
                return ((KeyRingSuspend) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((KeyRingSuspend) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int i = this.mode;
        byte[] input = this.data;
        CryptoViewModel cryptoViewModel = this.repository;
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (i) {
            case 0:
                // Rethrows a failure carried in the resumed result before any parsing starts.
                Results.throwOnFailure(result);
                // With zero or one ring the per-ring search is skipped and the whole list goes
                // straight to the parser.
                if (this.rings.size() > 1) {
                    Iterator it = this.rings.iterator();
                    while (it.hasNext()) {
                        PGPSecretKeyRing secretKeyRing = (PGPSecretKeyRing) it.next();
                        try {
                            // Narrows the keys given to the parser to those that signingKeys
                            // extracts from this one ring.
                            List keysToSigningKeys = CardScreens.signingKeys(secretKeyRing);
                            ArmorParser armorParser = cryptoViewModel.armorParser;
                            // The input is read again on every attempt, so each ring starts from
                            // the same bytes. For example, with three rings where the first two
                            // throw, readInput runs three times.
                            byte[] bytes = CryptoViewModel.readInput(cryptoViewModel, input);
                            String fp = this.passphrase;
                            List providers = this.userIds;
                            List attachments = this.flags;
                            return armorParser.process(bytes, keysToSigningKeys, fp, providers, attachments);
                        } catch (CancellationException e) {
                            // Cancellation is rethrown so the catch-all below does not swallow it
                            // and move on to the next ring after a cancel.
                            throw e;
                        } catch (Throwable th) {
                            // try the next key ring
                        }
                    }
                }
                // Reached when there is at most one ring or every ring threw. The parser then sees
                // all rings together, and any exception it throws here goes to the caller.
                List allRings = this.rings;
                return cryptoViewModel.armorParser.process(CryptoViewModel.readInput(cryptoViewModel, input), allRings, this.passphrase, this.userIds, this.flags);
            default:
                // Mode 1 repeats the mode 0 steps unchanged.
                Results.throwOnFailure(result);
                if (this.rings.size() > 1) {
                    Iterator it2 = this.rings.iterator();
                    while (it2.hasNext()) {
                        PGPSecretKeyRing secretKeyRing2 = (PGPSecretKeyRing) it2.next();
                        try {
                            List keysToSigningKeys2 = CardScreens.signingKeys(secretKeyRing2);
                            ArmorParser armorParser2 = cryptoViewModel.armorParser;
                            byte[] bytes2 = CryptoViewModel.readInput(cryptoViewModel, input);
                            String fp2 = this.passphrase;
                            List providers2 = this.userIds;
                            List attachments2 = this.flags;
                            return armorParser2.process(bytes2, keysToSigningKeys2, fp2, providers2, attachments2);
                        } catch (CancellationException e2) {
                            throw e2;
                        } catch (Throwable th2) {
                            // try the next key ring
                        }
                    }
                }
                List allRings2 = this.rings;
                return cryptoViewModel.armorParser.process(CryptoViewModel.readInput(cryptoViewModel, input), allRings2, this.passphrase, this.userIds, this.flags);
        }
    }
}
