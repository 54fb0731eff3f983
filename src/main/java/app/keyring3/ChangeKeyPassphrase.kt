/*
 * Changes the passphrase protecting a stored secret key along one of three paths chosen by
 * `variant`: a local rewrite of the stored key bytes, a repository user-ID retag, or a repository
 * rekey, the last two each followed by a key-ring refresh. The local path handles composite
 * primary keys on their raw bytes alone. Otherwise it re-encrypts each ordinary secret key of the
 * ring in turn, re-protects any GNU composite secrets on the whole encoded ring, then passes the
 * result through V4Algo35Carry with the previously stored bytes. A successful local change saves
 * the bytes, remembers the new passphrase and clears the key's cache, in that order.
 */
package app.keyring3

import app.keyring.KeyKind
import app.pgp.KeyHelper
import app.pgp.SecretKeyEncryptors
import com.zaldavia.android.crypto.pqc.CompositeKeyFacade
import com.zaldavia.android.crypto.pqc.CompositeLibrePGPKeyMaterial
import com.zaldavia.android.crypto.pqc.CompositeSecretProtection
import com.zaldavia.android.crypto.pqc.GnuCompositeSecret
import com.zaldavia.android.crypto.pqc.V4Algo35Carry
import java.security.SecureRandom
import org.bouncycastle.bcpg.AEADAlgorithmTags
import org.bouncycastle.bcpg.HashAlgorithmTags
import org.bouncycastle.bcpg.S2K
import org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags
import org.bouncycastle.openpgp.PGPException
import org.bouncycastle.openpgp.PGPSecretKey
import org.bouncycastle.openpgp.PGPSecretKeyRing
import org.bouncycastle.openpgp.operator.bc.BcAEADSecretKeyEncryptorBuilder
import org.bouncycastle.openpgp.operator.bc.BcPBESecretKeyDecryptorBuilder
import org.bouncycastle.openpgp.operator.bc.BcPGPDigestCalculatorProvider
import org.bouncycastle.openpgp.operator.jcajce.JcaKeyFingerprintCalculator

class ChangeKeyPassphrase(
    private val variant: Int,
    private val repository: KeyRepository2,
    private val keyId: String,
    private val oldPassphrase: String,
    private val newPassphrase: String
) {
    /**
     * Returns a Boolean from the local path (false when no secret ring exists) and Unit from the
     * other two, hence the type Any.
     */
    suspend operator fun invoke(): Any {
        return when (variant) {
            0 -> changeLocally()
            1 -> {
                KeyRepository2.retagUserIds(
                    KeyKind.USER_ID_INVALID,
                    repository = repository,
                    keyId = keyId,
                    oldPass = oldPassphrase,
                    newPass = newPassphrase,
                )
                KeyRepository2.refreshKeyRing(repository, keyId)
                Unit
            }

            else -> {
                repository.rekeyPassphrase(keyId, oldPassphrase, newPassphrase)
                KeyRepository2.refreshKeyRing(repository, keyId)
                Unit
            }
        }
    }

    private fun changeLocally(): Boolean {
        val keyId = keyId
        val oldPass = oldPassphrase
        val newPass = newPassphrase
        val keyStore = repository.keyStore
        val raw = keyStore.loadRawKey(keyId)
        // Composite primaries finish inside this block, so the ring-based code below never sees
        // them.
        if (raw != null && CompositeKeyFacade.isCompositePrimary(raw)) {
            val re =
                try {
                    // An empty passphrase on either side is passed as null rather than as an empty
                    // char array.
                    val oldP = if (oldPass.isEmpty()) null else oldPass.toCharArray()
                    val newP = if (newPass.isEmpty()) null else newPass.toCharArray()
                    CompositeKeyFacade.reprotect(raw, oldP, newP)
                } catch (e: CompositeSecretProtection.ProtectedKeyException) {
                    throw e
                } catch (e: Exception) {
                    throw PGPException("composite passphrase change failed", e)
                }
            keyStore.saveRawKey(keyId, re)
            repository.rememberPassphrase(keyId, newPass)
            repository.clearCache(keyId)
            return true
        }
        // With no secret ring nothing is written and the result is false.
        var keyRing = repository.findSecretRing(keyId) ?: return false
        val oldDecryptor =
            if (oldPass.isEmpty()) {
                null
            } else {
                BcPBESecretKeyDecryptorBuilder(BcPGPDigestCalculatorProvider())
                    .build(oldPass.toCharArray())
            }
        // This SHA-1 calculator is used only by the encrypting branch for keys that are not
        // version 6.
        val sha1Calc =
            BcPGPDigestCalculatorProvider()
                .get(HashAlgorithmTags.SHA1)
        val rnd = SecureRandom()
        val newPassChars = newPass.toCharArray()
        val newEmpty = newPass.isEmpty()
        // A snapshot is taken because keyRing is replaced on each pass, while iteration must walk
        // the original keys.
        val regularKeys =
            keyRing.getSecretKeys().asSequence()
                .toList()
        for (sk in regularKeys) {
            // Keys with no secret material to re-encrypt are skipped: an empty private key, or a
            // GNU dummy S2K with protection mode 1 or 2.
            val isAutonomous =
                (
                    (
                        sk.s2K != null &&
                            sk.s2K.type ==
                            S2K.GNU_DUMMY_S2K
                    ) &&
                        (
                            sk.s2K
                                .protectionMode ==
                                1 ||
                                sk.s2K
                                    .protectionMode ==
                                2
                        )
                ) ||
                    sk.isPrivateKeyEmpty
            if (isAutonomous) continue
            if (GnuCompositeSecret.isGnuKey(sk)) {
                // composite key: re-protected as a whole below
                continue
            }
            // Checks the key's current Argon2 parameters before any decryption is tried.
            KeyHelper.validateArgon2Params(sk.s2K)
            // An empty new passphrase passes a null encryptor; version 6 keys get AEAD OCB with
            // AES-256 and memory-constrained Argon2; all others get the shared encryptor builder
            // plus the SHA-1 checksum calculator.
            val reKeyed: PGPSecretKey =
                when {
                    newEmpty ->
                        PGPSecretKey.copyWithNewPassword(sk, oldDecryptor, null)

                    sk.getPublicKey().version == 6
                    ->
                        PGPSecretKey.copyWithNewPassword(
                            sk,
                            oldDecryptor,
                            BcAEADSecretKeyEncryptorBuilder(
                                AEADAlgorithmTags.OCB,
                                SymmetricKeyAlgorithmTags.AES_256,
                                S2K.Argon2Params.memoryConstrainedParameters(),
                            )
                                .setSecureRandom(rnd)
                                .build(newPassChars, sk.publicKey.publicKeyPacket),
                        )

                    else ->
                        PGPSecretKey.copyWithNewPassword(
                            sk,
                            oldDecryptor,
                            SecretKeyEncryptors
                                .createEncryptorBuilder()
                                .setSecureRandom(rnd)
                                .build(newPassChars),
                            sha1Calc,
                        )
                }
            // The ring is immutable, so the copy with the new protection must be inserted and the
            // returned ring kept.
            keyRing = PGPSecretKeyRing.insertSecretKey(keyRing, reKeyed)
        }
        // Keys with GNU composite secrets: re-protect the ring's secret material as a whole.
        if (regularKeys.isNotEmpty() && regularKeys.any { it -> GnuCompositeSecret.isGnuKey(it) }) {
            // Works on the ring after the loop, whose ordinary keys already carry the new
            // passphrase; a ProtectedKeyException becomes a PGPException with its message, or
            // "wrong passphrase" when that message is null.
            val reprotected =
                try {
                    GnuCompositeSecret.reprotect(
                        keyRing.getEncoded(),
                        if (oldPass.isEmpty()) null else oldPass.toCharArray(),
                        if (newEmpty) null else newPassChars,
                        rnd,
                    )
                } catch (e: CompositeLibrePGPKeyMaterial.ProtectedKeyException) {
                    throw PGPException(e.message ?: "wrong passphrase")
                }
            // Parses the re-protected bytes back into a ring so the encoding below includes them.
            keyRing = PGPSecretKeyRing(reprotected, JcaKeyFingerprintCalculator())
        }
        val reArmored = keyRing.getEncoded()
        val kdf = KdfSettings(oldPass, newPass, 0)
        // The stored bytes are loaded again here and handed to the carry step with the new
        // encoding; the carry's output, not reArmored, is what gets saved.
        val carried = V4Algo35Carry.carry(keyStore.loadRawKey(keyId), reArmored, kdf)
        keyStore.saveRawKey(keyId, carried)
        repository.rememberPassphrase(keyId, newPass)
        repository.clearCache(keyId)
        return true
    }
}
