/*
 * Turns a supplied key pair into a signed subkey and sends an app-lock setup result to the screen.
 * KeyringSignTask is called as a function with a signing context and the key's public and secret
 * rings. It checks that the rings, the signer and the passphrase fit together. It then wraps the
 * pair as a version 4 subkey, certifies it with the signer's binding signature and encrypts its
 * secret part. It returns both rings rebuilt with the subkey. KeyringBiometricTask is a callback
 * that clears a busy flag, then either runs onDone or writes a message into a shared MutableState.
 */
package app.keydetail

import android.content.Context
import androidx.compose.runtime.MutableState
import app.lock.LockState
import app.lock.NoLockState
import app.lock.SameSecret
import app.lock.SetupError
import app.lock.SetupReady
import app.pgp.PassphraseKeyDecryptor
import app.pgp.PgpOperationException
import app.pgp.PgpSignatureWriter
import app.pgp.SecretKeyEncryptors
import app.pgp.SignedEdit
import app.pgp.SigningContext
import app.pgp.SubkeySpec
import app.pgp.SubkeyUsage
import app.pgp.hashAlgorithmFor
import app.pgp.validateS2k
import com.zaldavia.android.R
import java.security.SecureRandom
import org.bouncycastle.bcpg.PublicSubkeyPacket
import org.bouncycastle.openpgp.PGPException
import org.bouncycastle.openpgp.PGPKeyPair
import org.bouncycastle.openpgp.PGPPrivateKey
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSecretKey
import org.bouncycastle.openpgp.PGPSecretKeyRing
import org.bouncycastle.openpgp.PGPSignatureSubpacketGenerator
import org.bouncycastle.openpgp.operator.bc.BcKeyFingerprintCalculator
import org.bouncycastle.openpgp.operator.bc.BcPBESecretKeyDecryptorBuilder
import org.bouncycastle.openpgp.operator.bc.BcPGPContentSignerBuilder
import org.bouncycastle.openpgp.operator.bc.BcPGPDigestCalculatorProvider

/**
 * Adds a subkey made from [pair] to the key, bound by the signer's primary key,
 * and protects the new secret subkey with [passphrase].
 */
internal class KeyringSignTask(
    private val spec: SubkeySpec,
    private val passphrase: String?,
    private val expiration: Long?,
    private val pair: PGPKeyPair
) : (SigningContext, PGPPublicKeyRing, PGPSecretKeyRing?) -> SignedEdit {

    override operator fun invoke(
        signer: SigningContext,
        publicRing: PGPPublicKeyRing,
        secretRing: PGPSecretKeyRing?
    ): SignedEdit {
        // Without the secret ring the new secret subkey has nowhere to go, so the call fails
        // before any work and names the primary key ID.
        if (secretRing == null) {
            throw PgpOperationException(
                "Secret key ring could not be loaded for " + publicRing.publicKey.keyID,
                null
            )
        }
        // This one SecureRandom goes to the encryptor that protects the new secret subkey.
        val random = SecureRandom()
        val usage = spec.usage
        val primaryKey = publicRing.publicKey
        // Only version 4 primary keys pass, matching the version 4 packet built for the subkey
        // below.
        if (primaryKey.version != 4) {
            throw PgpOperationException("Only a v4 key can take a subkey signed on the security key", null)
        }
        // The signer and the secret ring must both belong to this public ring's primary key, so
        // the binding signature comes from the key being extended.
        if (primaryKey.keyID != signer.key.keyID || secretRing.publicKey.keyID != primaryKey.keyID) {
            throw PgpOperationException("The signer is not this key's primary key", null)
        }
        // The passphrase both checks the existing key and encrypts the new one, so null or empty
        // is rejected up front.
        if (passphrase == null || passphrase.isEmpty()) {
            throw PgpOperationException("Passphrase is required for this key", null)
        }

        // First secret key with real, passphrase-protected key material (GNU dummy / divert-to-card stubs are skipped)
        val protectedKey = secretRing.secretKeys.asSequence().firstOrNull { key ->
            val s2k = key.s2K
            // A key whose S2K type is 101 with protection mode 1 or 2 counts as a stub; any other
            // key counts as one only when it has no private key material.
            val isStub = if (s2k != null && s2k.type == 101 &&
                (s2k.protectionMode == 1 || s2k.protectionMode == 2)
            ) {
                true
            } else {
                key.isPrivateKeyEmpty
            }
            // A key qualifies only if it is not a stub and its S2K usage is nonzero.
            !isStub && key.s2KUsage != 0
        }
        // When no key qualifies, the passphrase is not checked and serves only to encrypt the new
        // subkey.
        if (protectedKey != null) {
            // Verify the passphrase against the existing key before using it for the new subkey
            val privateKey = try {
                val chars = passphrase.toCharArray()
                // Only a PGPException raised in this block becomes null and then the incorrect
                // passphrase error; other exceptions go up to the caller.
                validateS2k(protectedKey.s2K)
                val provider = BcPGPDigestCalculatorProvider()
                val decryptor = BcPBESecretKeyDecryptorBuilder(provider).build(chars)
                protectedKey.extractPrivateKey(PassphraseKeyDecryptor(decryptor, chars, provider))
            } catch (e: PGPException) {
                null
            }
            if (privateKey == null) {
                throw PgpOperationException("Incorrect passphrase for key", null)
            }
        }

        // The packet takes the pair's algorithm, creation time and key material but is fixed at
        // version 4, so the subkey's key ID comes from this packet.
        val packet = PublicSubkeyPacket(
            4,
            pair.publicKey.algorithm,
            pair.publicKey.creationTime,
            pair.publicKey.publicKeyPacket.key
        )
        val subkey = PGPPublicKey(packet, BcKeyFingerprintCalculator())
        // The private key is rebuilt around the same packet so its key ID matches the subkey and
        // the secret key made from it.
        val subkeyPrivate = PGPPrivateKey(subkey.keyID, packet, pair.privateKey.privateKeyDataPacket)

        val subpackets = PGPSignatureSubpacketGenerator()
        // Each usage ordinal maps to a key flag value: ordinal 0 gives 2, 1 gives 12, 2 gives 32,
        // and any other ordinal throws.
        val keyFlags = when (usage.ordinal) {
            0 -> 2
            1 -> 12
            2 -> 32
            else -> throw NoWhenBranchMatchedException()
        }
        subpackets.setKeyFlags(false, keyFlags)
        subpackets.setIssuerFingerprint(false, primaryKey)
        // Without an expiration, no expiration subpacket is written.
        if (expiration != null) {
            subpackets.setKeyExpirationTime(false, expiration)
        }
        if (usage == SubkeyUsage.SIGN) {
            // A signing subkey carries a primary key binding signature made by the subkey itself
            val backSigner = PgpSignatureWriter(
                BcPGPContentSignerBuilder(subkey.algorithm, hashAlgorithmFor(subkey, 8)),
                subkey
            )
            // The subkey signs over the primary key and itself; this must run before generate()
            // below so the signature lands in the binding's hashed subpackets.
            backSigner.init(25, subkeyPrivate)
            subpackets.setEmbeddedSignature(false, backSigner.generateCertification(primaryKey, subkey))
        }

        // The signer's writer makes the binding signature, and its hashed subpackets must be set
        // before the certification is generated.
        val binding = signer.signatureWriter(24)
        binding.setHashedSubpackets(subpackets.generate())
        val certifiedSubkey = PGPPublicKey.addCertification(subkey, binding.generateCertification(primaryKey, subkey))

        val checksumCalculator = BcPGPDigestCalculatorProvider().get(2)
        val encryptorBuilder = SecretKeyEncryptors.builder().setSecureRandom(random)
        val encryptor = encryptorBuilder.build(passphrase.toCharArray())
        // The secret subkey pairs the rebuilt private key with the certified public key and is
        // encrypted with the same passphrase.
        val secretSubkey = PGPSecretKey(subkeyPrivate, certifiedSubkey, checksumCalculator, false, encryptor)

        // Encoding and parsing the inserted ring gives a fresh ring object holding the new secret
        // subkey.
        val updatedSecretRing = PGPSecretKeyRing(
            PGPSecretKeyRing.insertSecretKey(secretRing, secretSubkey).encoded,
            BcKeyFingerprintCalculator()
        )
        // The bound subkey is read back from the parsed ring, and the call fails if the insert did
        // not keep it.
        val boundSubkey = updatedSecretRing.getPublicKey(subkey.keyID)
            ?: throw PgpOperationException("Could not bind the new subkey", null)
        val updatedPublicRing = PGPPublicKeyRing(
            PGPPublicKeyRing.insertPublicKey(publicRing, boundSubkey).encoded,
            BcKeyFingerprintCalculator()
        )

        // Align every secret key's public part with the updated public ring
        val secretKeys = updatedSecretRing.secretKeys.asSequence()
            .map { key -> PGPSecretKey.replacePublicKey(key, updatedPublicRing.getPublicKey(key.keyID)) }
            .toList()
        // Both rings are returned together and both carry the new subkey.
        return SignedEdit(PGPSecretKeyRing(secretKeys), updatedPublicRing)
    }
}

/** Handles the result of the app-lock setup and shows the matching message. */
internal class KeyringBiometricTask(
    private val message: String,
    private val context: Context,
    private val busy: MutableState<Boolean>,
    private val shownMessage: MutableState<String?>
) : (LockState, String, () -> Unit) -> Unit {

    /**
     * The busy flag is cleared for every outcome. SetupReady only runs onDone. SetupError shows
     * the constructor's message.
     */
    override operator fun invoke(setup: LockState, sameMessage: String, onDone: () -> Unit) {
        busy.value = false
        when (setup) {
            is SetupReady -> onDone()
            is SetupError -> shownMessage.value = message
            // SameSecret shows the per-call sameMessage, and NoLockState shows the
            // applock_unavailable string resource.
            SameSecret -> shownMessage.value = sameMessage
            NoLockState -> shownMessage.value = context.getString(R.string.applock_unavailable)
        }
    }
}
