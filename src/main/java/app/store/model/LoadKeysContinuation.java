/*
 * Saves the locals of a suspended PgpKeyResolver.findSecretKeys call. invokeSuspend stores the
 * resumed value, sets label's sign bit to mark a resume, and re-enters findSecretKeys with null
 * arguments and this continuation.
 */
package app.store.model;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import repository.KeyRepository;

public final class LoadKeysContinuation extends ContinuationImpl {
	public KeyRepository state;
	public List items;
	public boolean done;
	public Object result;
	public int label;
	public final PgpKeyResolver body;

	public LoadKeysContinuation(PgpKeyResolver ref, ContinuationImpl continuation) {
		super(continuation);
		this.body = ref;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		this.label |= Integer.MIN_VALUE;
		return this.body.findSecretKeys(null, null, this);
	}
}
