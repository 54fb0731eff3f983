/*
 * A two-argument coroutine body that stores a secret against a key's fingerprint. Mode 0 stores it
 * as a pinned fingerprint in PgpSignatures.secondaryInstance, and any other mode stores it as a
 * PIN in PinStore. invoke builds a fresh copy through create, which keeps keyEntity, secret and
 * mode and records the scope, then runs that copy's invokeSuspend once with Unit. The store call
 * sits in a try block. Success returns a ta.j_2 around Unit, and any Throwable returns one around
 * ResultUtils.failure instead of propagating.
 */
package app.keydetail;

import app.cards.ui.ResultUtils;
import app.pgp.PgpSignatures;
import app.ssh.PinStore;
import com.zaldavia.android.data.PGPKeyEntity;
import kotlin.Unit;

public final class KeyFingerprintSaveJob extends za.i_2 implements hb.e_2 {
    /**
     * Written only by create, on the copy it returns. The instance invoke is called on never gets
     * a scope of its own.
     */
    public Object scope;
    /**
     * Copied into every instance create builds, so the store chosen at construction carries over
     * to the copy that actually runs.
     */
    public final int mode;
    public final PGPKeyEntity keyEntity;
    public final String secret;

    public KeyFingerprintSaveJob(PGPKeyEntity pGPKeyEntity, String str, xa.c_2 continuation, int i) {
        super(2, continuation);
        this.mode = i;
        this.keyEntity = pGPKeyEntity;
        this.secret = str;
    }

    @Override
    public final xa.c_2 create(Object obj, xa.c_2 continuation) {
        switch (this.mode) {
            case 0:
                KeyFingerprintSaveJob keyFingerprintSaveJob = new KeyFingerprintSaveJob(this.keyEntity, this.secret, continuation, 0);
                keyFingerprintSaveJob.scope = obj;
                return keyFingerprintSaveJob;
            default:
                KeyFingerprintSaveJob keyFingerprintSaveJob2 = new KeyFingerprintSaveJob(this.keyEntity, this.secret, continuation, 1);
                keyFingerprintSaveJob2.scope = obj;
                return keyFingerprintSaveJob2;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                // Both branches do the same thing: each call makes a new job and runs its body,
                // leaving this instance unchanged.
                return ((KeyFingerprintSaveJob) create((rb.z_2) obj, (xa.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((KeyFingerprintSaveJob) create((rb.z_2) obj, (xa.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.mode) {
            case 0:
                {
                    ya.a_2 coroutineSingletons = ya.a_2.COROUTINE_SUSPENDED;
                    // The incoming value goes through ResultUtils.throwOnFailure before any store
                    // is touched.
                    ResultUtils.throwOnFailure(obj);
                    rb.z_2 coroutineScope = (rb.z_2) this.scope;
                    Object obj2 = Unit.INSTANCE;
                    try {
                        PgpSignatures.secondaryInstance.setPinnedFingerprint(this.keyEntity.getFingerprint(), this.secret);
                    } catch (Throwable th) {
                        // A throw from the store is captured here. The caller gets the failure
                        // inside ta.j_2 rather than as an exception.
                        obj2 = ResultUtils.failure(th);
                    }
                    return new ta.j_2(obj2);
                }
            default:
                {
                    ya.a_2 coroutineSingletons2 = ya.a_2.COROUTINE_SUSPENDED;
                    ResultUtils.throwOnFailure(obj);
                    rb.z_2 coroutineScope2 = (rb.z_2) this.scope;
                    Object obj3 = Unit.INSTANCE;
                    try {
                        // Same shape as mode 0, but the secret is saved through PinStore.setPin,
                        // keyed by the same fingerprint.
                        PinStore.INSTANCE.setPin(this.keyEntity.getFingerprint(), this.secret);
                    } catch (Throwable th2) {
                        obj3 = ResultUtils.failure(th2);
                    }
                    return new ta.j_2(obj3);
                }
        }
    }
}
