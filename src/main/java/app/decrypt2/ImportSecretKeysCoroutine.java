/*
 * Runs, as a coroutine body, a parse of the stored bytes through the view model's packetParser
 * with secret key rings, a passphrase, recipients and further rings. create copies every captured
 * value with a new continuation and keeps phase, and invoke builds such a copy and runs it at
 * once. With more than one ring, each ring is tried alone first and the first success is returned.
 * With one ring or none, or when every single ring fails, the whole list is parsed in one call,
 * and any error from that call reaches the caller.
 */
package app.decrypt2;

import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import org.bouncycastle.openpgp.PGPSecretKeyRing;

import app.encrypt.BundleScreens;

public final class ImportSecretKeysCoroutine extends SuspendLambda implements Function2 {
	public final int phase;
	public final DecryptViewModel store;
	public final List keys;
	public final byte[] data;
	public final String passphrase;
	public final List recipients;
	public final List rings;

	public ImportSecretKeysCoroutine(
			DecryptViewModel decryptViewModel,
			List list,
			byte[] bArr,
			String str,
			List list2,
			List list3,
			Continuation continuation, int i) {
		super(2, continuation);
		this.phase = i;
		this.store = decryptViewModel;
		this.keys = list;
		this.data = bArr;
		this.passphrase = str;
		this.recipients = list2;
		this.rings = list3;
	}

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		switch (phase) {
			case 0 -> {
				return new ImportSecretKeysCoroutine(store, keys, this.data, this.passphrase, this.recipients, this.rings, continuation, 0);
			}
			default -> {
				return new ImportSecretKeysCoroutine(store, keys, this.data, this.passphrase, this.recipients, this.rings, continuation, 1);
			}
		}
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		switch (phase) {
			case 0 -> {
				return ((ImportSecretKeysCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
			}
			default -> {
				return ((ImportSecretKeysCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
			}
		}
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		String str = this.passphrase;
		byte[] bArr = this.data;
		DecryptViewModel decryptViewModel = store;
		List<String> list = this.recipients;
		int i = this.phase;
		switch (i) {
			case 0 -> {
				CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
				g6.d0_2.h0(obj);
				List list2 = this.keys;
				if (list2.size() > 1) {
					// Try each ring on its own; a failing ring moves on to the next one
					for (Object item : list2) {
						// The cast sits outside the try, so an element that is not a
						// PGPSecretKeyRing ends the call with a ClassCastException instead of
						// being skipped.
						PGPSecretKeyRing ring = (PGPSecretKeyRing) item;
						try {
							List singleRing = vb.a_2.M(ring);
							return decryptViewModel.packetParser.parse(BundleScreens.normalizeArmoredBytes(bArr), singleRing, str, list, this.rings);
						} catch (CancellationException e) {
							throw e;
						} catch (Throwable t) {
							continue;
						}
					}
				}
				// Reached with zero or one ring, or after every single ring failed.
				// normalizeArmoredBytes runs again on the raw bytes for this call.
				return decryptViewModel.packetParser.parse(BundleScreens.normalizeArmoredBytes(bArr), list2, str, list, this.rings);
			}
			default -> {
				CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
				g6.d0_2.h0(obj);
				List list3 = this.keys;
				if (list3.size() > 1) {
					// Try each ring on its own; a failing ring moves on to the next one
					for (Object item : list3) {
						PGPSecretKeyRing ring = (PGPSecretKeyRing) item;
						try {
							List singleRing = vb.a_2.M(ring);
							return decryptViewModel.packetParser.parse(BundleScreens.normalizeArmoredBytes(bArr), singleRing, str, list, this.rings);
						} catch (CancellationException e) {
							throw e;
						} catch (Throwable t) {
							continue;
						}
					}
				}
				return decryptViewModel.packetParser.parse(BundleScreens.normalizeArmoredBytes(bArr), list3, str, list, this.rings);
			}
		}
	}
}
