/*
 * Answers SSH authentication requests from other apps: each request is checked for API version,
 * caller identity and granted scope, then routed to key selection, public key export or signing.
 * Requests that need the user (consent, key choice, passphrase, card) come back as a one-shot
 * PendingIntent instead of a result. Soft keys sign here with Bouncy Castle and return an SSH
 * signature blob. Card-backed keys are parked in PendingOpCache for the card activity, and a later
 * identical request collects the stored signature from there.
 */
package com.zaldavia.android.provider

import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.keyring3.KeyRepository
import app.obleza.ExpiringCache
import com.zaldavia.android.ZaldaViaApp
import app.keys.SignatureResolver
import app.keys2.AccessStatus
import app.keys2.ApiClientAccess
import app.keys2.PendingOp
import app.keys2.PendingOpCache
import app.keys2.SshAuthenticationBinder
import com.zaldavia.android.data.PGPKeyEntity
import feature.SshSignatureResult
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.security.SecureRandom
import kotlinx.coroutines.runBlocking
import org.bouncycastle.bcpg.sig.KeyFlags
import org.bouncycastle.crypto.Digest
import org.bouncycastle.crypto.digests.SHA1Digest
import org.bouncycastle.crypto.digests.SHA256Digest
import org.bouncycastle.crypto.digests.SHA512Digest
import org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters
import org.bouncycastle.crypto.params.RSAKeyParameters
import org.bouncycastle.crypto.signers.Ed25519Signer
import org.bouncycastle.crypto.signers.RSADigestSigner
import org.bouncycastle.openpgp.PGPException
import org.bouncycastle.openpgp.PGPSecretKey
import org.bouncycastle.openpgp.operator.bc.BcPBESecretKeyDecryptorBuilder
import org.bouncycastle.openpgp.operator.bc.BcPGPDigestCalculatorProvider
import org.bouncycastle.openpgp.operator.bc.BcPGPKeyConverter
import org.openintents.ssh.authentication.SshAuthenticationApiError
import org.bouncycastle.crypto.util.SubjectPublicKeyInfoFactory
import sshkey.EcdsaKey
import sshkey.Ed25519PublicKey
import sshkey.KeyCodec
import sshkey.RsaPublicKey

/**
 * The SSH authentication API (org.openintents.ssh, ISshAuthenticationService) for other apps:
 * signs an SSH challenge with the authentication key of a keyring key the caller was allowed to
 * use (scope 2 of allowed_api_clients, with the key's fingerprint in its SSH key list).
 */
class SshAuthenticationService : Service() {

    private val app get() = application as ZaldaViaApp

    val keyRepository: KeyRepository get() = app.keyRepository

    /**
     * Built on first use, once the service is attached, because both the DAO and the signature
     * resolver need the application context.
     */
    val apiAccess: ApiClientAccess by lazy {
        ApiClientAccess(app.database.apiClientDao(), SignatureResolver.of(this))
    }

    override fun onBind(intent: Intent): IBinder = SshAuthenticationBinder(this)

    private suspend fun handle(intent: Intent, uid: Int): Intent {
        // A missing api_version reads as -1, so it fails this check like any version other than 1.
        if (intent.getIntExtra("api_version", -1) != API_VERSION) {
            return errorResult(ERROR_INCOMPATIBLE_API_VERSIONS, getString(com.zaldavia.android.R.string.err_zaldavia_supports_ssh_authentication_api_versi))
        }
        // Only the first package sharing the uid is taken as the caller's identity.
        val caller = packageManager.getPackagesForUid(uid)?.firstOrNull()
            ?: return errorResult(ERROR_GENERIC, "Unknown caller")
        when (apiAccess.checkAccess(caller, SCOPE_SSH)) {
            AccessStatus.AUTHORIZED -> Unit
            // The consent screen gets the caller's package, the SSH scope bit and the incoming
            // request as CONSENT_API_DATA.
            AccessStatus.UNKNOWN -> return interactionResult(
                Intent(this, ApiConsentActivity::class.java)
                    .putExtra(ApiConsentActivity.EXTRA_PACKAGE, caller)
                    .putExtra(ApiConsentActivity.EXTRA_SCOPES, SCOPE_SSH)
                    .putExtra("com.zaldavia.android.provider.CONSENT_API_DATA", intent)
            )
            AccessStatus.SIGNATURE_MISMATCH -> return errorResult(ERROR_GENERIC, "The signing certificate of $caller changed since access was granted")
            AccessStatus.UNRESOLVABLE -> return errorResult(ERROR_GENERIC, "Cannot read the signature of $caller")
        }
        val keyId = intent.getStringExtra("key_id")
        // A key_id that matches no own, unrevoked key leaves entity null, which the check below
        // treats like a key the caller was not granted.
        val entity = keyId?.let { findKey(it) }
        // Without a key, or with one this caller was not given, the key chooser opens for SSH.
        if (intent.action == ACTION_SELECT_KEY || entity == null || !apiAccess.hasSshKey(caller, entity.fingerprint)) {
            // So a SIGN with no key_id at all is refused, while SELECT_KEY without one, or a SIGN
            // whose key_id matches nothing, opens the chooser.
            if (intent.action != ACTION_SELECT_KEY && keyId == null) return errorResult(ERROR_NO_KEY_ID, "No key id")
            return interactionResult(
                Intent().setClassName(this, "com.zaldavia.android.provider.ProviderObleZaActivity")
                    .putExtra("com.zaldavia.android.provider.FOR_SSH", true)
                    .putExtra("com.zaldavia.android.provider.SSH_CLIENT_PACKAGE", caller)
                    .putExtra("com.zaldavia.android.provider.API_DATA", intent)
            )
        }
        // entity is non-null here because the check above returned for null.
        return when (intent.action) {
            ACTION_SIGN -> if (entity.isCardBacked) cardOperation(intent, entity) else sign(intent, entity)
            ACTION_GET_PUBLIC_KEY, ACTION_GET_SSH_PUBLIC_KEY -> publicKey(intent, entity)
            else -> errorResult(ERROR_UNKNOWN_ACTION, "Action not supported: ${intent.action}")
        }
    }

    private suspend fun findKey(keyId: String): PGPKeyEntity? {
        // Matching is by suffix of the uppercase fingerprint, so "0xabcd1234" matches any own,
        // unrevoked key whose fingerprint ends in ABCD1234; an id shared by two keys takes the
        // first in getAllKeys order.
        val id = keyId.removePrefix("0x").uppercase()
        return keyRepository.getAllKeys().firstOrNull { !it.isRevoked && it.isOwnKey && it.fingerprint.uppercase().endsWith(id) }
    }

    /**
     * A sign request for a card-backed key runs on the card's authentication slot in
     * ProviderCardOpActivity, handed over through PendingOpCache as the OpenPGP service does: the
     * caller's retried request finds the signature blob under the same digest.
     */
    private fun cardOperation(intent: Intent, entity: PGPKeyEntity): Intent {
        val challenge = intent.getByteArrayExtra("challenge") ?: return errorResult(ERROR_GENERIC, "No challenge")
        // A missing hash_algorithm defaults to SHA512 (4), the same default the soft-key path
        // uses.
        val hash = intent.getIntExtra("hash_algorithm", SHA512)
        // The digest covers action, hash, key fingerprint and challenge, so only a request with
        // the same challenge and hash finds the card's result; a new challenge starts a fresh
        // pending operation.
        val opKey = PendingOpCache.computeDigest(ACTION_SIGN, hash.toLong(), false, entity.fingerprint, emptyList(), challenge)
        (PendingOpCache.take(opKey) as? SshSignatureResult)?.let {
            // A finished card signature found under the digest is returned as the signature blob
            // without opening the activity again.
            return Intent().putExtra("result_code", RESULT_CODE_SUCCESS).putExtra("signature", it.signature)
        }
        // The hash id is stored as sshHash, which the card activity reads through the sshFlags
        // join.
        PendingOpCache.put(PendingOp(opKey, ACTION_SIGN, challenge, entity.fingerprint, false, null, emptyList(), null, sshHash = hash))
        return interactionResult(
            Intent().setClassName(this, "com.zaldavia.android.provider.ProviderCardOpActivity")
                .putExtra("com.zaldavia.android.provider.CARD_OP_KEY", opKey)
                .putExtra("com.zaldavia.android.provider.CARD_OP_API_DATA", intent)
        )
    }

    private fun authenticationKey(entity: PGPKeyEntity): PGPSecretKey? {
        val ring = keyRepository.findSecretKeyRing(entity.fingerprint) ?: return null
        // Only secret keys that hold private material are candidates.
        val keys = ring.secretKeys.asSequence().filter { !it.isPrivateKeyEmpty }.toList()
        // The first key with any signature carrying the authentication flag wins; failing that,
        // the primary key is used if it holds private material; null when neither exists.
        return keys.firstOrNull { key ->
            key.publicKey.signatures.asSequence().any { (it.hashedSubPackets?.keyFlags ?: 0) and KeyFlags.AUTHENTICATION != 0 }
        } ?: keys.firstOrNull { it.isMasterKey }
    }

    /**
     * The key SIGN signs with (the card operation's authentication key for a card-backed key, else
     * [authenticationKey]'s): X.509 encoded with its algorithm, or as an OpenSSH line.
     */
    private fun publicKey(intent: Intent, entity: PGPKeyEntity): Intent {
        // For a card-backed key the key comes from the stored public ring through KeyCodec; a soft
        // key uses the same key that authenticationKey picks for sign().
        val key = (if (entity.isCardBacked) keyRepository.findPublicKeyRing(entity.fingerprint)?.let { KeyCodec.parse(it.encoded)?.algorithm }
            else authenticationKey(entity)?.publicKey) ?: return errorResult(ERROR_NO_AUTH_KEY, "No authentication key")
        val sshKey = KeyCodec.keyTypeFor(key) ?: return errorResult(ERROR_INVALID_ALGORITHM, "Key algorithm not supported for SSH")
        // GET_SSH_PUBLIC_KEY answers a single OpenSSH-style line: the algorithm name, a space and
        // the Base64 of the wire-format public key.
        if (intent.action == ACTION_GET_SSH_PUBLIC_KEY) {
            return Intent().putExtra("result_code", RESULT_CODE_SUCCESS)
                .putExtra("ssh_public_key", sshKey.algorithmName + " " + java.util.Base64.getEncoder().encodeToString(KeyCodec.encodePublicKey(sshKey)))
        }
        // Algorithm codes returned to the caller are 0 for RSA, 1 for ECDSA and 2 for Ed25519; the
        // when has no else, so these three are every type keyTypeFor can yield.
        val algorithm = when (sshKey) { is RsaPublicKey -> 0; is EcdsaKey -> 1; is Ed25519PublicKey -> 2 }
        // public_key is the DER SubjectPublicKeyInfo (X.509) encoding of the key.
        return Intent().putExtra("result_code", RESULT_CODE_SUCCESS).putExtra("public_key_algorithm", algorithm)
            .putExtra("public_key", SubjectPublicKeyInfoFactory.createSubjectPublicKeyInfo(BcPGPKeyConverter().getPublicKey(key)).encoded)
    }

    private fun sign(intent: Intent, entity: PGPKeyEntity): Intent {
        val challenge = intent.getByteArrayExtra("challenge") ?: return errorResult(ERROR_GENERIC, "No challenge")
        val secret = authenticationKey(entity) ?: return errorResult(ERROR_NO_AUTH_KEY, "No authentication key")
        // The caller's own passphrase, else the one the passphrase screen holds for this key.
        val passphrase = intent.getCharArrayExtra("passphrase") ?: ExpiringCache.getIfValid(secret.keyID)?.toCharArray()
        // With no passphrase an empty one is tried. A wrong or missing passphrase raises
        // PGPException and opens the passphrase screen, which is flagged as wrong only when a
        // passphrase was actually tried.
        val privateKey = try {
            secret.extractPrivateKey(BcPBESecretKeyDecryptorBuilder(BcPGPDigestCalculatorProvider()).build(passphrase ?: CharArray(0)))
        } catch (e: PGPException) {
            return interactionResult(
                Intent().setClassName(this, "com.zaldavia.android.provider.ProviderPassphraseActivity")
                    .putExtra("com.zaldavia.android.provider.PASSPHRASE_API_DATA", intent)
                    .putExtra("com.zaldavia.android.provider.PASSPHRASE_KEY_ID", secret.keyID)
                    .putExtra("com.zaldavia.android.provider.PASSPHRASE_KEY_LABEL", entity.userID)
                    .putExtra("com.zaldavia.android.provider.PASSPHRASE_WRONG", passphrase != null)
            )
        }
        // The hash id matters only for RSA; Ed25519 signs the challenge directly and ignores it.
        val hash = intent.getIntExtra("hash_algorithm", SHA512)
        val (name, signature) = when (val params = BcPGPKeyConverter().getPrivateKey(privateKey)) {
            is Ed25519PrivateKeyParameters -> "ssh-ed25519" to Ed25519Signer().run {
                init(true, params)
                update(challenge, 0, challenge.size)
                generateSignature()
            }
            is RSAKeyParameters -> {
                // SSH hash ids 0, 2 and 4 map to the three RSA signature names; any other id is
                // refused with ERROR_INVALID_HASH_ALGORITHM.
                val (algorithm, digest: Digest) = when (hash) {
                    SHA1 -> "ssh-rsa" to SHA1Digest()
                    SHA256 -> "rsa-sha2-256" to SHA256Digest()
                    SHA512 -> "rsa-sha2-512" to SHA512Digest()
                    else -> return errorResult(ERROR_INVALID_HASH_ALGORITHM, "Hash algorithm $hash not supported")
                }
                algorithm to RSADigestSigner(digest).run {
                    init(true, params)
                    update(challenge, 0, challenge.size)
                    generateSignature()
                }
            }
            else -> return errorResult(ERROR_INVALID_ALGORITHM, "Key algorithm not supported for SSH")
        }
        // The blob is the SSH wire signature: a uint32 length and the algorithm name, then a
        // uint32 length and the raw signature. For Ed25519 that is 00 00 00 0B, the 11 bytes of
        // "ssh-ed25519", 00 00 00 40 and the 64-byte signature, 83 bytes in all.
        val blob = ByteArrayOutputStream()
        DataOutputStream(blob).apply {
            val nameBytes = name.toByteArray(Charsets.US_ASCII)
            writeInt(nameBytes.size)
            write(nameBytes)
            writeInt(signature.size)
            write(signature)
        }
        return Intent().putExtra("result_code", RESULT_CODE_SUCCESS).putExtra("signature", blob.toByteArray())
    }

    /**
     * Each PendingIntent gets a random request code, so two pending screens for the same activity
     * stay separate instead of FLAG_UPDATE_CURRENT merging their extras. FLAG_ONE_SHOT lets it
     * fire once, and FLAG_IMMUTABLE keeps the caller from altering the wrapped intent.
     */
    private fun interactionResult(intent: Intent): Intent =
        Intent().putExtra("result_code", RESULT_CODE_USER_INTERACTION_REQUIRED)
            .putExtra(
                "intent",
                PendingIntent.getActivity(
                    this, SecureRandom().nextInt(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT
                )
            )

    companion object {
        const val ACTION_SIGN = "org.openintents.ssh.action.SIGN"
        const val ACTION_SELECT_KEY = "org.openintents.ssh.action.SELECT_KEY"
        const val ACTION_GET_PUBLIC_KEY = "org.openintents.ssh.action.GET_PUBLIC_KEY"
        const val ACTION_GET_SSH_PUBLIC_KEY = "org.openintents.ssh.action.GET_SSH_PUBLIC_KEY"
        const val API_VERSION = 1

        const val RESULT_CODE_ERROR = 0
        const val RESULT_CODE_SUCCESS = 1
        const val RESULT_CODE_USER_INTERACTION_REQUIRED = 2

        const val ERROR_GENERIC = 0
        const val ERROR_INCOMPATIBLE_API_VERSIONS = 1
        const val ERROR_UNKNOWN_ACTION = 2
        const val ERROR_NO_AUTH_KEY = 3
        const val ERROR_NO_KEY_ID = 5
        const val ERROR_INVALID_ALGORITHM = 6
        const val ERROR_INVALID_HASH_ALGORITHM = 7

        /** Hash algorithm ids of the SSH authentication API. */
        const val SHA1 = 0
        const val SHA256 = 2
        const val SHA512 = 4

        /** The allowed_api_clients scope bit of the SSH API. */
        const val SCOPE_SSH = 2

        // runBlocking holds the calling binder thread until the suspend handling, repository reads
        // included, has finished.
        @JvmStatic
        fun handleRequest(service: SshAuthenticationService, intent: Intent, uid: Int): Intent =
            runBlocking { service.handle(intent, uid) }

        // Errors travel as an SshAuthenticationApiError parcelable under "error" with result code
        // 0.
        @JvmStatic
        fun errorResult(code: Int, message: String): Intent =
            Intent().putExtra("result_code", RESULT_CODE_ERROR).putExtra("error", SshAuthenticationApiError(code, message))
    }
}
