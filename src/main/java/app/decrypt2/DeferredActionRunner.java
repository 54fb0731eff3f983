/*
 * Runs one of four deferred actions through a no-argument callback. Each constructor fixes its own
 * variant (0 to 3) and stores its arguments in the shared Object and state fields, and invoke
 * casts them back by slot. Variant 0 asks a MainActivity to create a document with an
 * EncryptFileContentLambda. Variant 1 sets the busy state and launches an EncryptFileJob. Variant
 * 2 builds an ActionTask and either runs it at once or stores it in a state together with the keys
 * it needs. Variant 3 sets the busy state and launches an a2.r2_2 job.
 */
package app.decrypt2;

import android.content.Context;

import com.zaldavia.android.MainActivity;
import com.zaldavia.android.data.PGPKeyEntity;

import java.io.File;
import java.util.List;

import jobs.EncryptFileJob;
import app.keys.PgpTaskCoroutine;
import app.card.ui.ActionTask;
import screens.EncryptFileContentLambda;

import kotlin.Pair;
import kotlin.Unit;

public final class DeferredActionRunner implements tb.a_2 {

	public final int variant;
	/**
	 * Holds a coroutine scope for variants 1 and 3 and a MainActivity for variants 0 and 2; the
	 * cast in invoke must match the constructor that set variant.
	 */
	public final Object host;
	/**
	 * Holds a String for variants 0 and 1, the DecryptViewModel for variant 2 and the first
	 * function for variant 3.
	 */
	public final Object primary;
	public final Object secondary;
	public final Object source;
	public final Object extra;
	public final a2.c1_2 busyState;
	public final a2.c1_2 resultState;

	public DeferredActionRunner(
			ic.e_2 coroutineScope,
			a2.c1_2 mutableState,
			Context context,
			File file,
			String str,
			byte[] bArr,
			a2.c1_2 mutableState2) {
		// This constructor takes the Context, File, String and byte array in a different order
		// from the variant 0 constructor, but it stores them in the same slots, so invoke reads
		// both variants the same way.
		this.variant = 1;
		this.host = coroutineScope;
		this.busyState = mutableState;
		this.source = context;
		this.secondary = file;
		this.primary = str;
		this.extra = bArr;
		this.resultState = mutableState2;
	}

	public DeferredActionRunner(
			ic.e_2 coroutineScope,
			a2.c1_2 mutableState,
			tb.c_2 function1,
			tb.c_2 function12,
			a2.c1_2 mutableState2,
			a2.c1_2 mutableState3,
			PgpTaskCoroutine pgpTaskCoroutine) {
		// Variant 3 stores its second function in secondary, its third state in source and the
		// task in extra; the default branch of invoke reads them back from those slots.
		this.variant = 3;
		this.host = coroutineScope;
		this.busyState = mutableState;
		this.primary = function1;
		this.secondary = function12;
		this.resultState = mutableState2;
		this.source = mutableState3;
		this.extra = pgpTaskCoroutine;
	}

	public DeferredActionRunner(
			DecryptViewModel viewModel,
			Context context,
			MainActivity activity,
			a2.u2_2 stateHolder,
			a2.c1_2 mutableState,
			a2.c1_2 mutableState2,
			a2.c1_2 mutableState3) {
		// Variant 2 keeps the EncryptState holder in secondary and the state that receives the
		// pending pair in extra.
		this.variant = 2;
		this.primary = viewModel;
		this.source = context;
		this.host = activity;
		this.secondary = stateHolder;
		this.busyState = mutableState;
		this.resultState = mutableState2;
		this.extra = mutableState3;
	}

	public DeferredActionRunner(
			MainActivity activity,
			String str,
			File file,
			Context context,
			byte[] bArr,
			a2.c1_2 mutableState,
			a2.c1_2 mutableState2) {
		this.variant = 0;
		this.host = activity;
		this.primary = str;
		this.secondary = file;
		this.source = context;
		this.extra = bArr;
		this.busyState = mutableState;
		this.resultState = mutableState2;
	}

	@Override
	public final Object invoke() {
		switch (this.variant) {
			case 0: {
				MainActivity activity =
						(MainActivity) this.host;
				String str = (String) this.primary;
				File file = (File) this.secondary;
				Context context =
						(Context) this.source;
				byte[] bArr = (byte[]) this.extra;
				// With a null activity, nothing is created and Unit is returned.
				if (activity != null) {
					activity.createDocument(
							str,
							new EncryptFileContentLambda(
									file,
									context,
									str,
									bArr,
									busyState,
									resultState));
				}
				return Unit.INSTANCE;
			}
			case 1: {
				ic.e_2 a = (ic.e_2) this.host;
				Context context =
						(Context) this.source;
				File file = (File) this.secondary;
				String str = (String) this.primary;
				byte[] bArr = (byte[]) this.extra;
				Boolean bool = Boolean.TRUE;
				a2.c1_2 mutableState2 = this.busyState;
				// The busy flag is set to true before the launch, and the job receives this same
				// state object together with resultState.
				mutableState2.setValue(bool);
				dc.c0_2.u(
						a,
						null,
						null,
						new EncryptFileJob(
								context,
								file,
								str,
								bArr,
								resultState,
								mutableState2,
								null),
						3);
				// Breaks to the shared return at the end of invoke.
				break;
			}
			case 2: {
				DecryptViewModel decryptViewModel =
						(DecryptViewModel) this.primary;
				Context context = (Context) this.source;
				MainActivity activity =
						(MainActivity) this.host;
				a2.u2_2 stateHolder =
						(a2.u2_2) this.secondary;
				a2.c1_2 mutableState6 =
						(a2.c1_2) this.extra;
				ActionTask action = new ActionTask(
						decryptViewModel,
						context,
						activity,
						stateHolder,
						busyState,
						resultState);
				PGPKeyEntity pGPKeyEntity =
						((EncryptState) stateHolder.getValue()).signerLookup;
				PGPKeyEntity signer = null;
				// Keeps signerLookup as the signer candidate only while isProcessing is true. For
				// example, signerLookup set to a key with isProcessing false gives a null
				// candidate.
				if (pGPKeyEntity == null || !((EncryptState) stateHolder.getValue()).isProcessing) {
					pGPKeyEntity = null;
				}
				// The mode ordinal picks the key list. Ordinals 0 and 2 use the recipients plus
				// the candidate, but only when targetMode is RECIPIENTS. Ordinal 1 uses
				// signerLookup alone. Ordinal 5 depends on fileScope. Every other ordinal keeps
				// hb.t_2.a.
				int ordinal = ((EncryptState) stateHolder.getValue()).mode.ordinal();
				List collection = hb.t_2.a;
				if (ordinal == 0 || ordinal == 2) {
					if (((EncryptState) stateHolder.getValue()).targetMode ==
							TargetMode.RECIPIENTS) {
						collection = f0.e_2.s(
								hb.l_2.I0(((EncryptState) stateHolder.getValue()).recipients, pGPKeyEntity));
					}
				} else if (ordinal == 1) {
					collection = f0.e_2.s(
							vb.a_2.M(((EncryptState) stateHolder.getValue()).signerLookup));
				} else if (ordinal == 5) {
					if (((EncryptState) stateHolder.getValue()).fileScope ==
							FileScope.EACH_FILE) {
						// With EACH_FILE, the signer is added unless the action is ENCRYPT, and
						// the recipients are used unless it is SIGN_ONLY. For example, SIGN_ONLY
						// builds the list from hb.t_2.a and the signer only.
						if (((EncryptState) stateHolder.getValue()).encryptAction !=
								EncryptAction.ENCRYPT) {
							signer = pGPKeyEntity;
						}
						if (((EncryptState) stateHolder.getValue()).encryptAction !=
								EncryptAction.SIGN_ONLY) {
							collection = ((EncryptState) stateHolder.getValue()).recipients;
						}
						collection = f0.e_2.s(
								hb.l_2.I0(collection, signer));
					} else {
						collection = f0.e_2.s(
								hb.l_2.I0(((EncryptState) stateHolder.getValue()).recipients, pGPKeyEntity));
					}
				}

				// An empty list runs the ActionTask now. Otherwise the list and the task are
				// stored as a Pair in the extra state, and the task runs only if something later
				// takes it from there.
				if (collection.isEmpty()) {
					action.invoke();
				} else {
					mutableState6.setValue(new Pair(collection, action));
				}

				return Unit.INSTANCE;
			}
			default: {
				// The default branch serves variant 3, the only other value any constructor sets.
				ic.e_2 coroutineScope = (ic.e_2) this.host;
				tb.c_2 deleteAction = (tb.c_2) this.primary;
				tb.c_2 onFailure = (tb.c_2) this.secondary;
				a2.c1_2 mutableState7 = (a2.c1_2) this.source;
				PgpTaskCoroutine pgpTaskCoroutine = (PgpTaskCoroutine) this.extra;
				Boolean bool2 = Boolean.TRUE;
				a2.c1_2 mutableState8 = this.busyState;
				// As in variant 1, the busy flag goes to true before the launch and the same state
				// object is handed to the launched job.
				mutableState8.setValue(bool2);
				dc.c0_2.u(
						coroutineScope,
						null,
						null,
						new a2.r2_2(
								deleteAction,
								onFailure,
								resultState,
								mutableState7,
								pgpTaskCoroutine,
								mutableState8,
								null),
						3);
				break;
			}
		}

		return Unit.INSTANCE;
	}
}
