/*
 * Changes the passphrase protecting a stored secret key and revokes or promotes user IDs, with
 * repository bookkeeping after each change. changePassphrase takes one of two paths: a composite
 * primary is reprotected as a raw blob by CompositeKeyFacade, while any other key is parsed as a
 * ring whose secret keys are rewrapped one by one and then merged by V4Algo35Carry with the
 * current stored content. Both paths write the store first and then update owner trust and clear
 * the passphrase cache. The user-ID methods delegate to the repository and mark the key used only
 * after that call returns.
 */
package app.keys3

import app.dorlelor.RevocationReason
import app.card.ui.CardPinAction
import app.pgp.SecretKeyEncryptors
import app.util.MiscUtils
import com.zaldavia.android.crypto.pqc.CompositeKeyFacade
import com.zaldavia.android.crypto.pqc.CompositeSecretProtection
import com.zaldavia.android.crypto.pqc.V4Algo35Carry
import java.security.SecureRandom
import org.bouncycastle.bcpg.AEADAlgorithmTags
import org.bouncycastle.bcpg.HashAlgorithmTags
import org.bouncycastle.bcpg.PublicKeyPacket
import org.bouncycastle.bcpg.S2K
import org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags
import org.bouncycastle.openpgp.PGPException
import org.bouncycastle.openpgp.PGPSecretKey
import org.bouncycastle.openpgp.PGPSecretKeyRing
import org.bouncycastle.openpgp.operator.bc.BcAEADSecretKeyEncryptorBuilder
import org.bouncycastle.openpgp.operator.bc.BcPBESecretKeyDecryptorBuilder
import org.bouncycastle.openpgp.operator.bc.BcPGPDigestCalculatorProvider

internal class PassphraseChangeTask(
    private val keyService: KeyRepository,
) {
    /**
     * Returns false only when the key is not composite and no secret ring exists; otherwise true
     * after writing. An empty string means "no passphrase": on the composite path it becomes null,
     * on the ring path an empty old value gives a null decryptor and an empty new value removes
     * protection.
     */
    @Throws(Exception::class)
    internal suspend fun changePassphrase(fingerprint: String, oldPP: String, newPP: String): Boolean {
        // A composite primary is reprotected as a whole by the composite facade.
        val keyStore = keyService.keyStore
        val encoded = keyStore.readKey(fingerprint)
        if (encoded != null && CompositeKeyFacade.isCompositePrimary(encoded)) {
            // ProtectedKeyException is rethrown as is so callers can tell it apart; any other
            // failure is wrapped in PGPException with the cause kept.
            val reprotected = try {
                CompositeKeyFacade.reprotect(
                    encoded,
                    oldPP.takeIf { it.isNotEmpty() }?.toCharArray(),
                    newPP.takeIf { it.isNotEmpty() }?.toCharArray(),
                )
            } catch (e: CompositeSecretProtection.ProtectedKeyException) {
                throw e
            } catch (e: Exception) {
                throw PGPException("composite passphrase change failed", e)
            }
            // Written only after reprotect succeeded, so a failure leaves the stored blob as it
            // was.
            keyStore.writeKey(fingerprint, reprotected)
            keyService.updateOwnerTrust(fingerprint, newPP)
            keyService.clearPassphraseCache(fingerprint)
            return true
        }
        val keyRing = keyService.getSecretKeyRing(fingerprint) ?: return false

        val decryptor = if (oldPP.isEmpty()) null
        else BcPBESecretKeyDecryptorBuilder(BcPGPDigestCalculatorProvider()).build(oldPP.toCharArray())
        val sha1 = BcPGPDigestCalculatorProvider().get(HashAlgorithmTags.SHA1)
        // One SecureRandom shared by all re-protections.
        val secureRandom = SecureRandom()
        val newPPChars = newPP.toCharArray()
        val removingPP = newPP.isEmpty()
        // The keys are copied into a list first, so the fold walks the original keys while each
        // step returns a new ring; insertSecretKey replaces the entry with the same key ID.
        val newKeyRing = keyRing.secretKeys.asSequence().toList().fold(keyRing) { ring, key ->
            // GNU-dummy keys without secret material or diverted to a card, and keys with an
            // empty private part, are carried over unchanged.
            val s2k = key.s2K
            // Example: a GNU-dummy S2K in divert-to-card mode is a stub; a GNU-dummy S2K in
            // another mode, or any other S2K, counts as a stub only when the private part is
            // empty.
            val isStub = if (s2k != null && s2k.type == S2K.GNU_DUMMY_S2K) {
                val protectionMode = s2k.protectionMode
                if (protectionMode == S2K.GNU_PROTECTION_MODE_NO_PRIVATE_KEY ||
                    protectionMode == S2K.GNU_PROTECTION_MODE_DIVERT_TO_CARD
                ) {
                    true
                } else {
                    key.isPrivateKeyEmpty
                }
            } else {
                key.isPrivateKeyEmpty
            }
            if (isStub) return@fold ring
            // Checked before this key is decrypted, so a rejection throws out of the fold before
            // anything is written.
            MiscUtils.checkArgon2Limits(key.s2K)
            // v6 keys are rewrapped with AEAD/Argon2, older keys with the classic encryptor.
            val newKey = when {
                // A null encryptor leaves the copy unprotected, whatever the key version.
                removingPP -> PGPSecretKey.copyWithNewPassword(key, decryptor, null)
                // v6 keys get OCB with AES-256 and memory-constrained Argon2, bound to the key's
                // own public packet.
                key.publicKey.version == PublicKeyPacket.VERSION_6 ->
                    PGPSecretKey.copyWithNewPassword(
                        key,
                        decryptor,
                        BcAEADSecretKeyEncryptorBuilder(
                            AEADAlgorithmTags.OCB,
                            SymmetricKeyAlgorithmTags.AES_256,
                            S2K.Argon2Params.memoryConstrainedParameters(),
                        ).setSecureRandom(secureRandom).build(newPPChars, key.publicKey.publicKeyPacket),
                    )
                else -> PGPSecretKey.copyWithNewPassword(
                    key,
                    decryptor,
                    SecretKeyEncryptors.builder().setSecureRandom(secureRandom).build(newPPChars),
                    sha1,
                )
            }
            PGPSecretKeyRing.insertSecretKey(ring, newKey)
        }

        // The stored blob is rebuilt from the current file content and the rewrapped ring.
        val fileEncoded = keyStore.readKey(fingerprint)
        keyStore.writeKey(
            fingerprint,
            V4Algo35Carry.carry(
                fileEncoded,
                newKeyRing.encoded,
                CardPinAction.ChangeMasterPassphrase(oldPP, newPP),
            ),
        )
        // Runs only after the write succeeded, so the cache is not cleared when the key could not
        // be stored.
        keyService.updateOwnerTrust(fingerprint, newPP)
        keyService.clearPassphraseCache(fingerprint)
        return true
    }

    @Throws(Exception::class)
    internal suspend fun revokeInvalidUserId(fingerprint: String, uidToRevoke: String, passphrase: String) {
        // If revocation throws, markKeyUsed is not reached.
        keyService.revokeUserId(
            fingerprint, uidToRevoke, passphrase, RevocationReason.USER_ID_INVALID,
        )
        keyService.markKeyUsed(fingerprint)
    }

    @Throws(Exception::class)
    internal suspend fun changePrimaryUser(fingerprint: String, newPrimaryUid: String, passphrase: String) {
        // If the change throws, the key is not marked used.
        keyService.changePrimaryUserId(fingerprint, newPrimaryUid, passphrase)
        keyService.markKeyUsed(fingerprint)
    }
}
