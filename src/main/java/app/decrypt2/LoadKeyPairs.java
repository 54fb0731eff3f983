/*
 * Coroutine body with six variants, chosen by switch1, that look up a secret key ring in the view
 * model's repository by the fingerprint of the held PGPKeyEntity. Variants 0, 1 and 3 return null
 * for a null entity or one whose algorithm is legacy; variants 2 and 5 look up directly; variant 4
 * turns a found ring into key info through KeyRingParser.toKeyInfo, or returns an empty list.
 * create rebuilds the same variant for each run, and invoke runs it at once with Unit.
 */
package app.decrypt2;

import app.pgp.KeyRingParser;
import collections.EmptyList;
import com.zaldavia.android.data.PGPKeyEntity;
import continuations.Continuation;
import coroutineimpl.SuspendLambda;
import coroutines.CoroutineScope;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import kotlin.Unit;
import org.bouncycastle.openpgp.PGPSecretKeyRing;
import results.ResultUtils;

public final class LoadKeyPairs extends SuspendLambda implements Function2 {
    /**
     * Meaningful values are 0 to 4; anything else is treated as 5, which create also stores.
     */
    public final int switch1;
    public final PGPKeyEntity keyInfo;
    public final DecryptViewModel repo;

    public LoadKeyPairs(PGPKeyEntity pGPKeyEntity, DecryptViewModel viewModel, Continuation continuation, int i) {
        super(2, continuation);
        this.switch1 = i;
        this.keyInfo = pGPKeyEntity;
        this.repo = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each branch rebuilds its own variant; 0 to 4 keep their number and any other value
        // becomes 5.
        switch (this.switch1) {
            case 0:
                DecryptViewModel viewModel = this.repo;
                return new LoadKeyPairs(this.keyInfo, viewModel, continuation, 0);
            case 1:
                DecryptViewModel viewModel2 = this.repo;
                return new LoadKeyPairs(this.keyInfo, viewModel2, continuation, 1);
            case 2:
                PGPKeyEntity pGPKeyEntity = this.keyInfo;
                return new LoadKeyPairs(this.repo, pGPKeyEntity, continuation, 2);
            case 3:
                DecryptViewModel viewModel3 = this.repo;
                return new LoadKeyPairs(this.keyInfo, viewModel3, continuation, 3);
            case 4:
                PGPKeyEntity pGPKeyEntity2 = this.keyInfo;
                return new LoadKeyPairs(this.repo, pGPKeyEntity2, continuation, 4);
            default:
                PGPKeyEntity pGPKeyEntity3 = this.keyInfo;
                return new LoadKeyPairs(this.repo, pGPKeyEntity3, continuation, 5);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.switch1;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (i) {
            case 0:
                // Every branch does the same: build a fresh instance for the scope and run it with
                // Unit; no branch suspends, so the result comes back directly.
                return ((LoadKeyPairs) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((LoadKeyPairs) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((LoadKeyPairs) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((LoadKeyPairs) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 4:
                return ((LoadKeyPairs) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((LoadKeyPairs) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object keyInfo1;
        int i = this.switch1;
        // Starts null and doubles as the null result for a missing or legacy entity.
        PGPSecretKeyRing pGPSecretKeyRing = null;
        PGPKeyEntity keyInfo2 = this.keyInfo;
        DecryptViewModel viewModel = this.repo;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (i) {
            case 0:
                ResultUtils.throwOnFailure(obj);
                // A null entity or a legacy algorithm returns null without touching the
                // repository.
                if (keyInfo2 == null || keyInfo2.getAlgorithm().isLegacy()) {
                    return pGPSecretKeyRing;
                }
                return viewModel.repository.findSecretKeyRing(keyInfo2.getFingerprint());
            case 1:
                ResultUtils.throwOnFailure(obj);
                if (keyInfo2 == null || keyInfo2.getAlgorithm().isLegacy()) {
                    return pGPSecretKeyRing;
                }
                return viewModel.repository.findSecretKeyRing(keyInfo2.getFingerprint());
            case 2:
                ResultUtils.throwOnFailure(obj);
                // Unlike variants 0, 1 and 3, there is no null or legacy check: the entity must be
                // non-null here, since getFingerprint is called on it directly.
                return viewModel.repository.findSecretKeyRing(keyInfo2.getFingerprint());
            case 3:
                ResultUtils.throwOnFailure(obj);
                if (keyInfo2 == null || keyInfo2.getAlgorithm().isLegacy()) {
                    return pGPSecretKeyRing;
                }
                return viewModel.repository.findSecretKeyRing(keyInfo2.getFingerprint());
            case 4:
                ResultUtils.throwOnFailure(obj);
                pGPSecretKeyRing = viewModel.repository.findSecretKeyRing(keyInfo2.getFingerprint());
                if (pGPSecretKeyRing != null) {
                    KeyRingParser keyRingParser = viewModel.packetParser;
                    KeyRingParser sharedParser = KeyRingParser.instance;
                    // getClass only forces a NullPointerException when packetParser is null;
                    // toKeyInfo itself is called statically.
                    keyRingParser.getClass();
                    keyInfo1 = KeyRingParser.toKeyInfo(pGPSecretKeyRing, true);
                } else {
                    // When no ring is found, variant 4 returns an empty list rather than null.
                    keyInfo1 = EmptyList.INSTANCE;
                }
                return keyInfo1;
            default:
                ResultUtils.throwOnFailure(obj);
                return viewModel.repository.findSecretKeyRing(keyInfo2.getFingerprint());
        }
    }

    /**
     * Same fields as the first constructor with the first two parameters swapped; create uses it
     * for variants 2, 4 and 5.
     */
    public LoadKeyPairs(DecryptViewModel viewModel, PGPKeyEntity pGPKeyEntity, Continuation continuation, int i) {
        super(2, continuation);
        this.switch1 = i;
        this.repo = viewModel;
        this.keyInfo = pGPKeyEntity;
    }
}
