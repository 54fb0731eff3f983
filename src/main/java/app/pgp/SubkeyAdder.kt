package app.pgp

import app.util.OfflinePrimaryException
import java.security.SecureRandom
import java.util.Date
import org.bouncycastle.bcpg.AEADAlgorithmTags
import org.bouncycastle.bcpg.S2K
import org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags
import org.bouncycastle.openpgp.PGPException
import org.bouncycastle.openpgp.PGPKeyPair
import org.bouncycastle.openpgp.PGPSecretKey
import org.bouncycastle.openpgp.PGPSecretKeyRing
import org.bouncycastle.openpgp.api.OpenPGPKey
import org.bouncycastle.openpgp.api.OpenPGPKeyEditor
import org.bouncycastle.openpgp.api.SignatureParameters
import org.bouncycastle.openpgp.api.bc.BcOpenPGPImplementation
import org.bouncycastle.openpgp.operator.PGPKeyPairGenerator
import org.bouncycastle.openpgp.operator.bc.BcAEADSecretKeyEncryptorBuilder

/**
 * Adds a single new v6 subkey to an existing OpenPGP secret key ring and returns the updated
 * secret ring. The primary key's secret material is needed to sign the binding for the new
 * subkey, so an offline primary throws [OfflinePrimaryException] up front.
 *
 * If [passphrase] is non-empty, the new subkey's secret is re-encrypted to it.
 */
object SubkeyAdder {

    @JvmStatic
    @Throws(OfflinePrimaryException::class, CryptoWrapperException::class)
    fun addSubkey(
        secretRing: PGPSecretKeyRing,
        keyFlag: KeyFlag,
        passphrase: String?,
        expiry: Long?,
    ): PGPSecretKeyRing {
        // One timestamp for the whole call; it becomes the creation time of the generated v6
        // subkey.
        val now: Date = Date()
        // An empty secret means the primary is offline (stripped / moved off-device) — we cannot
        // rebind from here. Detect it via the primary secret key itself.
        val primarySecret = secretRing.secretKey
        val s2k = primarySecret.s2K
        // S2K type 101 is the GNU dummy S2K; protection mode 1 = no private key, 2 = divert to card.
        val primaryOffline: Boolean = if (s2k != null && s2k.type == 101) {
            // Other GNU dummy modes still count as offline when the secret material is empty.
            val protectionMode = s2k.protectionMode
            if (protectionMode == 1 || protectionMode == 2) true else primarySecret.isPrivateKeyEmpty
        } else {
            primarySecret.isPrivateKeyEmpty
        }
        if (primaryOffline) {
            throw OfflinePrimaryException(
                "The primary key's secret is not on this device (offline primary). Make this " +
                        "change where the primary key is kept, then import the key here again.",
            )
        }

        val implementation = BcOpenPGPImplementation()
        val key = OpenPGPKey(secretRing, implementation)
        // Unlock the primary key with the given passphrase.
        val unlock = (passphrase ?: "").toCharArray()
        // Unlock failures and binding failures both surface as CryptoWrapperException, keeping the
        // original PGPException as cause.
        val editor: OpenPGPKeyEditor = try {
            OpenPGPKeyEditor(key, PassphraseProvider(unlock), implementation)
        } catch (e: PGPException) {
            throw CryptoWrapperException("Could not unlock the primary key to bind the new subkey: ${e.message}", e)
        }

        // 6 is the key packet version.
        val subkeyGen: PGPKeyPairGenerator = implementation.pgpKeyPairGeneratorProvider().get(6, now)
        val updated: OpenPGPKey = try {
            // Every KeyFlag value is handled, so the when needs no else branch.
            when (keyFlag) {
                KeyFlag.SIGNING -> {
                    // Signing subkeys are Ed25519.
                    val pair: PGPKeyPair = subkeyGen.generateEd25519KeyPair()
                    val signWith = SignatureParameters.Callback.Util.modifyHashedSubpackets(
                        SubpacketModifier(expiry, false),
                    )
                    editor.addSigningSubkey(pair, signWith, null).done()
                }
                KeyFlag.ENCRYPTION -> {
                    // Encryption subkeys are X25519.
                    val pair: PGPKeyPair = subkeyGen.generateX25519KeyPair()
                    val signWith = SignatureParameters.Callback.Util.modifyHashedSubpackets(
                        SubpacketModifier(expiry, false),
                    )
                    editor.addEncryptionSubkey(pair, signWith).done()
                }
                KeyFlag.AUTHENTICATION -> {
                    // Also an Ed25519 subkey, bound through the signing-subkey path.
                    val pair: PGPKeyPair = subkeyGen.generateEd25519KeyPair()
                    val signWith = SignatureParameters.Callback.Util.modifyHashedSubpackets(
                        SubpacketModifier(expiry, true),
                    )
                    editor.addSigningSubkey(pair, signWith, null).done()
                }
            }
        } catch (e: PGPException) {
            throw CryptoWrapperException("Could not bind the new v6 subkey: ${e.message}", e)
        }

        // A null or empty passphrase returns this ring unchanged, without re-encrypting the new
        // subkey.
        val updatedRing: PGPSecretKeyRing = updated.pgpSecretKeyRing
        // Without a passphrase there is nothing to lock the new subkey to.
        if (passphrase.isNullOrEmpty()) return updatedRing
        // Keys are matched by key ID; if every ID in the updated ring already existed, first
        // throws NoSuchElementException.
        val existingSubkeyIds = secretRing.secretKeys.asSequence().map { it.keyID }.toSet()
        // The first key not present in the original ring is the freshly added subkey.
        val newSubkey = updatedRing.secretKeys.asSequence().first { it.keyID !in existingSubkeyIds }
        // The new subkey is locked with AES-256 in OCB mode under Argon2 memory-constrained S2K,
        // with randomness from a fresh SecureRandom.
        val relockEncryptor = BcAEADSecretKeyEncryptorBuilder(
            AEADAlgorithmTags.OCB,
            SymmetricKeyAlgorithmTags.AES_256,
            S2K.Argon2Params.memoryConstrainedParameters(),
        ).setSecureRandom(SecureRandom())
        // insertSecretKey replaces the entry with the new subkey's key ID, so only that subkey
        // gains the passphrase.
        return PGPSecretKeyRing.insertSecretKey(
            updatedRing,
            PGPSecretKey.copyWithNewPassword(
                newSubkey,
                null,
                relockEncryptor.build(passphrase.toCharArray(), newSubkey.publicKey.publicKeyPacket),
            ),
        )
    }
}
