/*
 * Suspend lambda that asks the repository of a DecryptScreenState for a stored PGP key. kind 0
 * looks up by the entity's fingerprint, and any other kind looks up by fingerprint and user ID
 * together. create copies service, entity and kind into a fresh instance bound to the given
 * completion. invoke runs that copy's invokeSuspend, which returns the repository result directly.
 */
package app.exchange;

import com.zaldavia.android.data.PGPKeyEntity;

import dc.z_2;

import g6.d0_2;

import kb.c_2;

import kotlin.Unit;

import lb.a_2;

import mb.i_2;

import tb.e_2;

public final class FingerprintLookupCoroutine extends i_2 implements e_2 {
    public final int kind;
    public final DecryptScreenState service;
    public final PGPKeyEntity entity;

    public FingerprintLookupCoroutine(DecryptScreenState service, PGPKeyEntity entity, c_2 completion, int kind) {
        super(2, completion);
        this.kind = kind;
        this.service = service;
        this.entity = entity;
    }

    @Override
    public final c_2 create(Object value, c_2 completion) {
        switch (this.kind) {
            case 0:
                return new FingerprintLookupCoroutine(this.service, this.entity, completion, 0);
            default:
                return new FingerprintLookupCoroutine(this.service, this.entity, completion, 1);
        }
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        switch (this.kind) {
            case 0:
                return ((FingerprintLookupCoroutine) create((z_2) scope, (c_2) completion)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((FingerprintLookupCoroutine) create((z_2) scope, (c_2) completion)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.kind) {
            case 0:
                a_2 suspended = a_2.COROUTINE_SUSPENDED;
                // d0_2.h0 receives the resume result before the lookup; the repository call takes
                // no continuation here, so its return value becomes the coroutine's result at
                // once.
                d0_2.h0(result);
                return this.service.repository.lookupByFingerprint(this.entity.getFingerprint());
            default:
                a_2 suspended2 = a_2.COROUTINE_SUSPENDED;
                d0_2.h0(result);
                return this.service.repository.lookupByFingerprintAndUserId(this.entity.getFingerprint(), this.entity.getUserID());
        }
    }
}
