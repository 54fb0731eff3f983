package app.sharetarget

import app.bundle.PgpFile
import app.bundle.PgpText
import app.pgp.DecryptResult
import app.pgp.KeyLineInfo
import com.zaldavia.android.crypto.pqc.CompositeSignerGate
import org.bouncycastle.openpgp.PGPPublicKeyRing

/** The step the share target shows (the ShareTargetUiState phase). */
sealed class CoroutinePhase {
    /** Choose encrypt, decrypt, sign or verify for the shared content. */
    object PickAction : CoroutinePhase()
    object PickRecipients : CoroutinePhase()
    object PickDecryptKey : CoroutinePhase()
    object PickSigner : CoroutinePhase()
    object NeedPassphrase : CoroutinePhase()
    object CardPin : CoroutinePhase()
    object Processing : CoroutinePhase()
    object EncryptResult : CoroutinePhase()
    object EncryptFileResult : CoroutinePhase()
    object DecryptResult : CoroutinePhase()
    object DecryptFileResult : CoroutinePhase()
    object SignResult : CoroutinePhase()
    object Error : CoroutinePhase()
}

typealias SharePhase = CoroutinePhase
typealias ShareTargetPhase = CoroutinePhase

// The share-target names of the shared content's fields.
val PgpText.isPgpData: Boolean get() = looksLikePgpMessage
val PgpFile.text: String? get() = armoredText
val PgpFile.fileName: String? get() = filename

/** The unlocked composite key's signing secret. */
val CompositeKeyState.secret: ByteArray? get() = bytes

// The share-target names of a decryption's result fields.
internal val DecryptResult.text: String get() = plaintext
internal val DecryptResult.signatureValid: Boolean get() = signatureVerified
internal val DecryptResult.signerKeyId: String? get() = signerKeyID
internal val DecryptResult.isSigned: Boolean get() = hasSignature
internal val DecryptResult.hasCompositeSignature: Boolean get() = compositeInline
internal val DecryptResult.compositeSignature: ByteArray? get() = compositeInlineBytes
internal val DecryptResult.compositeSignerFingerprint: String? get() = compositeClaimedSignerFp
internal val DecryptResult.signerFingerprint: String? get() = signerPrimaryFingerprint ?: signingKeyFingerprint
internal val DecryptResult.decryptionKeyId: Long? get() = decryptingKeyIdRaw
internal val DecryptResult.fileName: String? get() = filename
/** A decryption result carries no signature time. */
internal val DecryptResult.signatureDate: String? get() = null

// The share-target names of a composite signature grade.
val CompositeSignerGate.Graded.signerKeyID: String? get() = keyId
val CompositeSignerGate.Graded.verified: Boolean get() = status == app.pgp.SignatureStatus.VERIFIED

/** The signature check shown with a decrypted share: verdict, signer, and the signer's key line. */
class SignatureResult(
    val verified: Boolean,
    val signerUserId: String?,
    val signerKeyId: String?,
    val signerUnknown: Boolean,
    val details: KeyLineInfo?,
)

/**
 * The selected recipients resolved to encryption key rings; [unusableFingerprints] are selected
 * keys without a usable encryption key.
 */
class RecipientSelection(
    val recipientKeys: List<PGPPublicKeyRing>,
    val options: Map<String, Any?>,
    val unusableFingerprints: List<String>,
) {
    fun hasNoRecipients(): Boolean = recipientKeys.isEmpty()
}

/** Outcome of prepareSigning: no signature. */
object NoSigning : KeyNotFoundResult()

/** Outcome of prepareSigning: the sign prompt is shown and encryption waits for the answer. */
object AwaitingSignChoice : KeyNotFoundResult()

/** Outcome of prepareSigning: sign with this material. */
typealias SigningReady = SigningArgs

/** What prepareSigning decided: [SigningReady] material, [NoSigning] or [AwaitingSignChoice]. */
sealed class KeyNotFoundResult

/** The cached passphrase of [fingerprint], if still held. */
internal fun passphrase.cache.PassphraseCache.getCached(fingerprint: String): String? = getPassphrase(fingerprint)

/**
 * A composite (ML-DSA) key's unlocked signing material, from its stored secret ring (null: no
 * such key stored).
 */
fun app.keyring3.KeyRepository.unlockCompositeKey(fingerprint: String, passphrase: CharArray?): com.zaldavia.android.crypto.pqc.CompositeKeyFacade.Info? =
    findSecretKeyRing(fingerprint)?.let { com.zaldavia.android.crypto.pqc.CompositeKeyFacade.unlockSigningKey(it, passphrase) }

/** A composite key's secret ring: it is stored like any other secret ring. */
fun app.keyring3.KeyRepository.getCompositeSecretKeyRing(fingerprint: String): org.bouncycastle.openpgp.PGPSecretKeyRing? =
    findSecretKeyRing(fingerprint)

/** A composite key's ML-KEM public key; this build stores none beside the ring. */
fun app.keyring3.KeyRepository.getCompositeKemPublicKey(fingerprint: String): ByteArray? = null
