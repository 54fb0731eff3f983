/*
 * Coroutine body that turns the data bytes of a DecryptResult into a result through a static
 * CryptoViewModel helper. Kinds 0 and 2 call extractCleartextString, and kinds 1 and 3 call
 * parseSignatureFile; within each pair the behaviour is the same. invoke makes a fresh instance
 * with create and runs it at once, and no branch has a suspension point.
 */
package app.pgp.ui;

import app.pgp.DecryptResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.cards.ui.ResultUtils;

public final class SuspendDecodeLambda extends SuspendLambda implements Function2 {

	public final int kind;
	
	public final CryptoViewModel model;
	
	public final DecryptResult payload;

	public SuspendDecodeLambda(CryptoViewModel model, DecryptResult payload, Continuation continuation, int kind) {
		super(2, continuation);

		this.kind = kind;
		this.model = model;
		this.payload = payload;
	}
	
	@Override
	public final Continuation create(Object value, Continuation completion) {
		// Kind is copied unchanged, except that any value above 2 or below 0 becomes 3. For
		// example, kind 5 is rebuilt as 3 and so parses a signature file.
		switch(kind) {
			case 0:
				return new SuspendDecodeLambda(model, payload, completion, 0);
			case 1:
				return new SuspendDecodeLambda(model, payload, completion, 1);
			case 2:
				return new SuspendDecodeLambda(model, payload, completion, 2);
			default:
				return new SuspendDecodeLambda(model, payload, completion, 3);
		}
	}
	
	@Override
	public final Object invoke(Object value, Object value1) {
		CoroutineScope scope = (CoroutineScope) value;
		Continuation continuation = (Continuation) value1;
		switch(kind) {
			case 0:
				return ((SuspendDecodeLambda)this.create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
			case 1:
				return ((SuspendDecodeLambda)this.create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
			case 2:
				return ((SuspendDecodeLambda)this.create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
			default:
				return ((SuspendDecodeLambda)this.create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
		}
	}

	@Override
	public final Object invokeSuspend(Object value) {
		switch(kind) {
			case 0:
				Object marker = (Object)CoroutineSingletons.COROUTINE_SUSPENDED;

				// A failed resume value is rethrown before payload is read.
				ResultUtils.throwOnFailure(value);
				// payload.data is read when the body runs, not when the lambda is built.
				byte[] bytes1 = payload.data;

				// getClass() throws if model is null, even though the helper called next is
				// static.
				model.getClass();
				return CryptoViewModel.extractCleartextString(bytes1);
			case 1:
				Object marker2 = (Object)CoroutineSingletons.COROUTINE_SUSPENDED;

				ResultUtils.throwOnFailure(value);
				byte[] bytes2 = payload.data;

				model.getClass();
				return CryptoViewModel.parseSignatureFile(bytes2);
			case 2:
				Object marker3 = (Object)CoroutineSingletons.COROUTINE_SUSPENDED;

				ResultUtils.throwOnFailure(value);
				byte[] bytes3 = payload.data;

				model.getClass();
				return CryptoViewModel.extractCleartextString(bytes3);
			default:
				Object marker4 = (Object)CoroutineSingletons.COROUTINE_SUSPENDED;

				ResultUtils.throwOnFailure(value);
				byte[] bytes4 = payload.data;

				model.getClass();
				return CryptoViewModel.parseSignatureFile(bytes4);
		}
	}
}
