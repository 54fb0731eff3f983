/*
 * Looks up a signing key from a PGPSecretKeyRing for the key id selected in an EncryptUiState,
 * through ArmorParser.extractSigningKey, packaged as a two-argument callable. invoke makes a copy
 * bound to the given continuation through create and runs invokeSuspend with Unit. All three kinds
 * do the same work, so kind is only carried through copies.
 */
package app.pgp.ui;

import app.cards.ui.ResultUtils;
import app.pgp.ArmorParser;
import hb.e_2;
import kotlin.Unit;
import org.bouncycastle.openpgp.PGPSecretKeyRing;
import rb.z_2;
import xa.c_2;
import ya.a_2;
import za.i_2;

public final class KeyCache extends i_2 implements e_2 {
    public final int kind;
    public final PGPSecretKeyRing ring;
    public final CryptoViewModel service;
    public final EncryptUiState state;

    public KeyCache(CryptoViewModel cryptoViewModel, PGPSecretKeyRing pGPSecretKeyRing, EncryptUiState encryptUiState, c_2 continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.service = cryptoViewModel;
        this.ring = pGPSecretKeyRing;
        this.state = encryptUiState;
    }

    @Override
    public final c_2 create(Object obj, c_2 continuation) {
        // Kinds other than 0 and 1 are copied as 2. For example, kind 7 becomes 2, which behaves
        // the same because every branch of invokeSuspend runs the same lookup.
        switch (this.kind) {
            case 0:
                return new KeyCache(this.service, this.ring, this.state, continuation, 0);
            case 1:
                return new KeyCache(this.service, this.ring, this.state, continuation, 1);
            default:
                return new KeyCache(this.service, this.ring, this.state, continuation, 2);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return ((KeyCache) create((z_2) obj, (c_2) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((KeyCache) create((z_2) obj, (c_2) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((KeyCache) create((z_2) obj, (c_2) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0:
                a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
                // The incoming value is checked before any work, so the lookup is skipped when
                // ResultUtils.throwOnFailure throws.
                ResultUtils.throwOnFailure(obj);
                ArmorParser armorParser = this.service.pgpFormat;
                // selectedSigningKeyId is read when the body runs, not when this object is built.
                // It is a boxed Long, so null reaches extractSigningKey unchanged.
                Long l = this.state.selectedSigningKeyId;
                PGPSecretKeyRing pGPSecretKeyRing = this.ring;
                // extractSigningKey is static, so this getClass call only makes a null pgpFormat
                // throw a NullPointerException before the lookup.
                armorParser.getClass();
                return ArmorParser.extractSigningKey(pGPSecretKeyRing, l);
            case 1:
                a_2 coroutineSingletons2 = a_2.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                ArmorParser armorParser2 = this.service.pgpFormat;
                Long l2 = this.state.selectedSigningKeyId;
                PGPSecretKeyRing pGPSecretKeyRing2 = this.ring;
                armorParser2.getClass();
                return ArmorParser.extractSigningKey(pGPSecretKeyRing2, l2);
            default:
                a_2 coroutineSingletons3 = a_2.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                ArmorParser armorParser3 = this.service.pgpFormat;
                Long l3 = this.state.selectedSigningKeyId;
                PGPSecretKeyRing pGPSecretKeyRing3 = this.ring;
                armorParser3.getClass();
                return ArmorParser.extractSigningKey(pGPSecretKeyRing3, l3);
        }
    }
}
