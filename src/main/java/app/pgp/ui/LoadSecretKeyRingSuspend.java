/*
 * Coroutine bodies, six variants in one class, that load a secret key ring for a key through the
 * view model's repository. invoke builds a fresh copy via create and runs invokeSuspend with Unit.
 * Each body first passes its input to ResultUtils.throwOnFailure, then calls
 * repository.setBatchOrder with the key's fingerprint. Variants 0, 1 and 3 return null for a null
 * key or for a key whose algorithm requires an external key, variants 2 and 5 return the ring
 * directly, and variant 4 turns it into a parsed list.
 */
package app.pgp.ui;

import app.pgp.ArmorParser;
import com.zaldavia.android.data.PGPKeyEntity;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import org.bouncycastle.openpgp.PGPSecretKeyRing;
import app.cards.ui.ResultUtils;

public final class LoadSecretKeyRingSuspend extends SuspendLambda implements Function2 {
	public final int variant;
	public final CryptoViewModel viewModel;
	public final PGPKeyEntity key;

	/**
	 * The two constructors take the same values in a different order and differ only in that.
	 * create picks one per variant, but both store identical fields.
	 */
	public LoadSecretKeyRingSuspend(CryptoViewModel viewModel, PGPKeyEntity key, Continuation continuation, int variant) {
		super(2, continuation);
		this.variant = variant;
		this.viewModel = viewModel;
		this.key = key;
	}

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		switch (this.variant) {
			case 0: {
				CryptoViewModel viewModel = this.viewModel;
				return new LoadSecretKeyRingSuspend(this.key, viewModel, continuation, 0);
			}
			case 1: {
				CryptoViewModel viewModel = this.viewModel;
				return new LoadSecretKeyRingSuspend(this.key, viewModel, continuation, 1);
			}
			case 2: {
				PGPKeyEntity key = this.key;
				return new LoadSecretKeyRingSuspend(this.viewModel, key, continuation, 2);
			}
			case 3: {
				CryptoViewModel viewModel = this.viewModel;
				return new LoadSecretKeyRingSuspend(this.key, viewModel, continuation, 3);
			}
			case 4: {
				PGPKeyEntity key = this.key;
				return new LoadSecretKeyRingSuspend(this.viewModel, key, continuation, 4);
			}
			default: {
				PGPKeyEntity key = this.key;
				return new LoadSecretKeyRingSuspend(this.viewModel, key, continuation, 5);
			}
		}
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		// Every branch does the same thing: the copy from create carries the same key, view model
		// and variant, and its invokeSuspend result is returned as is.
		int variant = this.variant;
		CoroutineScope scope = (CoroutineScope) obj;
		Continuation continuation = (Continuation) obj2;
		switch (variant) {
			case 0:
				return ((LoadSecretKeyRingSuspend) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
			case 1:
				return ((LoadSecretKeyRingSuspend) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
			case 2:
				return ((LoadSecretKeyRingSuspend) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
			case 3:
				return ((LoadSecretKeyRingSuspend) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
			case 4:
				return ((LoadSecretKeyRingSuspend) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
			default:
				return ((LoadSecretKeyRingSuspend) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
		}
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		int variant = this.variant;
		PGPSecretKeyRing none = null;
		PGPKeyEntity key = this.key;
		CryptoViewModel viewModel = this.viewModel;
		switch (variant) {
			case 0: {
				ResultUtils.throwOnFailure(obj);
				// For example, a key whose algorithm reports requiresExternalKey() as true yields
				// null without touching the repository.
				return key != null && !key.getAlgorithm().requiresExternalKey() ? viewModel.repository.setBatchOrder(key.getFingerprint()) : none;
			}
			case 1: {
				ResultUtils.throwOnFailure(obj);
				return key != null && !key.getAlgorithm().requiresExternalKey() ? viewModel.repository.setBatchOrder(key.getFingerprint()) : none;
			}
			case 2: {
				ResultUtils.throwOnFailure(obj);
				// There is no null check here, so key must be non-null or getFingerprint throws.
				return viewModel.repository.setBatchOrder(key.getFingerprint());
			}
			case 3: {
				ResultUtils.throwOnFailure(obj);
				return key != null && !key.getAlgorithm().requiresExternalKey() ? viewModel.repository.setBatchOrder(key.getFingerprint()) : none;
			}
			case 4: {
				ResultUtils.throwOnFailure(obj);
				PGPSecretKeyRing keyRing = viewModel.repository.setBatchOrder(key.getFingerprint());
				Object keyring;
				// A missing ring gives EmptyList.INSTANCE instead of null.
				if (keyRing != null) {
					keyring = ArmorParser.parseRing(keyRing, true);
				} else {
					keyring = EmptyList.INSTANCE;
				}
				return keyring;
			}
			default: {
				ResultUtils.throwOnFailure(obj);
				return viewModel.repository.setBatchOrder(key.getFingerprint());
			}
		}
	}

	public LoadSecretKeyRingSuspend(PGPKeyEntity key, CryptoViewModel viewModel, Continuation continuation, int variant) {
		super(2, continuation);
		this.variant = variant;
		this.key = key;
		this.viewModel = viewModel;
	}
}
