/*
 * Stateless predicate, shared through INSTANCE, that returns true only for
 * PGPPublicKeyEncryptedData objects or their subclasses; null and other types give false.
 */
package app.store.model;

import kotlin.jvm.functions.Function1;

import org.bouncycastle.openpgp.PGPPublicKeyEncryptedData;

public final class EncryptedDataFilter implements Function1 {
	public static final EncryptedDataFilter INSTANCE = new EncryptedDataFilter();

	@Override
	public final Object invoke(Object it) {
		return it instanceof PGPPublicKeyEncryptedData;
	}
}
