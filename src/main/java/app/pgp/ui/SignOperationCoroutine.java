/*
 * Coroutine body for one of two PGP jobs, picked by kind, which is fixed by the constructor used.
 * Kind 0 signs the DecryptUiState input text for a CryptoViewModel, trying each secret key ring
 * alone before trying all of them together. Kind 1 verifies a shared byte message through
 * ArmorParser.INSTANCE for a ShareTargetViewModel. invoke builds a fresh copy with create and runs
 * its invokeSuspend straight away; neither branch has a suspension point.
 */
package app.pgp.ui;

import app.pgp.ArmorParser;
import app.pgp.ArmorParser2;
import app.sharetarget.ShareTargetUiState;
import app.sharetarget.ShareTargetViewModel;

import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import org.bouncycastle.openpgp.PGPSecretKeyRing;

import support.ByteArrays;
import app.cards.ui.ResultUtils;

public final class SignOperationCoroutine extends SuspendLambda implements Function2 {
	
	/**
	 * 0 for the CryptoViewModel constructor and 1 for the ShareTargetViewModel one; the types of
	 * input and options change with it.
	 */
	public final int kind;
	
	public final androidx.lifecycle.c1_2 owner;
	
	public final Object input;
	
	public final List rings;
	
	public final Object options;
	
	public final List userIds;
	
	public final List extras;
	
	public SignOperationCoroutine(CryptoViewModel model, List rings, DecryptUiState input, String options, List userIds, List extras, Continuation continuation) {
		super(2, continuation);
		this.kind = 0;
		this.owner = model;
		this.rings = rings;
		this.input = input;
		this.options = options;
		this.userIds = userIds;
		this.extras = extras;
	}
	
	public SignOperationCoroutine(ShareTargetViewModel model, byte[] input, List rings, ShareTargetUiState options, List userIds, List extras, Continuation continuation) {
		super(2, continuation);
		this.kind = 1;
		this.owner = model;
		this.input = input;
		this.rings = rings;
		this.options = options;
		this.userIds = userIds;
		this.extras = extras;
	}

	@Override
	public final Continuation create(Object value, Continuation continuation) {
		switch(kind) {
			case 0:
				return new SignOperationCoroutine((CryptoViewModel) owner, rings, (DecryptUiState) input, (String) options, userIds, extras, continuation);
			default:
				return new SignOperationCoroutine((ShareTargetViewModel) owner, (byte[]) input, rings, (ShareTargetUiState) options, userIds, extras, continuation);
		}
	}

	@Override
	public final Object invoke(Object value, Object value2) {
		CoroutineScope scope = (CoroutineScope) value;
		Continuation continuation = (Continuation) value2;
		switch(kind) {
			case 0:
				return ((SignOperationCoroutine) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
			default:
				return ((SignOperationCoroutine) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
		}
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		switch(kind) {
			case 0:
				Object marker = CoroutineSingletons.COROUTINE_SUSPENDED;
		    
		    // If the resume value carries a failure, it is rethrown here, before any work starts.
		    ResultUtils.throwOnFailure(obj);
		    final CryptoViewModel model = (CryptoViewModel) this.owner;
		    final String inputText = ((DecryptUiState) this.input).inputText;
		    final String optionText = ((String) this.options);
		    // With two or more rings, each ring is tried alone in list order and the first success
		    // is returned. For example, with rings A, B and C where A throws and B succeeds, the
		    // output is signed with B only. Cancellation is rethrown so the coroutine still stops;
		    // any other error moves on to the next ring.
		    if(rings.size() > 1) {
		    	// Try each key ring on its own first; fall back to signing with all of them
		    	for(PGPSecretKeyRing ring : (List<PGPSecretKeyRing>) rings) {
			    try {
			    		List justOneKey = t1.b_2.r(ring);
			    		return model.pgpFormat.sign(CryptoViewModel.normalizeArmor(inputText), justOneKey, optionText, userIds, extras);
			    } catch(CancellationException cancelled) {
			    		throw cancelled;
			    } catch(Throwable err) {
			    }
			    }
		    }
		    // Reached with zero or one ring, or when every single-ring attempt failed. All rings
		    // are then passed together, and any error propagates to the caller.
		    return model.pgpFormat.sign(CryptoViewModel.normalizeArmor(inputText), rings, optionText, userIds, extras);

			default:
				Object marker2 = (Object)CoroutineSingletons.COROUTINE_SUSPENDED;

				ResultUtils.throwOnFailure(obj);
				ArmorParser parser = ArmorParser.INSTANCE;
				final ShareTargetViewModel shareTargetViewModel = (ShareTargetViewModel) this.owner;
				byte[] byteArray = (byte[]) this.input;
				
				shareTargetViewModel.getClass();
				pb.i_2 byteCodec = ArmorParser2.BYTE_CODEC;
				// The bytes are trimmed and unwrapped before they are verified.
				byte[] message_ = ArmorParser2.unwrapMessage(ByteArrays.trim(byteArray));
				String str = ((ShareTargetUiState) this.options).passphrase;
				// An empty passphrase becomes null, so verify receives no passphrase rather than
				// an empty string.
				String passphrase = null;
				if (str.length() != 0) {
					passphrase = str;
				}
				return parser.verify(message_, rings, passphrase, userIds, extras);
			}
		}
}
