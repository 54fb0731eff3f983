package app.sharetarget

import app.pgp.ArmorParser
import app.pgp.KeyAlgorithm
import com.zaldavia.android.crypto.pqc.CompositeKeyFacade
import com.zaldavia.android.data.PGPKeyEntity
import org.bouncycastle.openpgp.PGPSecretKeyRing

/** The step the text-selection screen (ProcessTextActivity) shows. */
enum class KeyStage { Loading, NoKeys, PickRecipients, PickSigner, CardPin, Processing, Result, Error }

/** What the text-selection action does with the selected text. */
enum class KeyAction { ENCRYPT, SIGN, DECRYPT }

/** A processing failure whose message is shown as it is (no usable or no recipients). */
class CardRole(message: String) : Exception(message)

object ObleZaSheet {
    /** A fingerprint shown in a message: its last 8 hex digits, upper case. */
    @JvmStatic
    fun compactFingerprint(fingerprint: String): String =
        fingerprint.filterNot { it.isWhitespace() }.takeLast(8).uppercase()
}

/** The share flow's name of the key's user ID. */
val PGPKeyEntity.userId: String get() = userID

/** Whether recipients of this algorithm read composite (PQC) signatures. */
fun KeyAlgorithm.supportsPqc(): Boolean = isPqc()

/** The recipients' names of the selection, as the text-selection flow reads them. */
val RecipientSelection.unusable: List<String> get() = unusableFingerprints
val RecipientSelection.keyIds get() = recipientKeys
val RecipientSelection.sessionKey get() = options
fun RecipientSelection.noRecipients(): Boolean = hasNoRecipients()

/** Whether signing the message to these recipients is to be asked first (pgp.SigningPolicy). */
fun ArmorParser.matchesKeys(recipientKeys: List<org.bouncycastle.openpgp.PGPPublicKeyRing>, overrides: Map<String, Any?>, options: Map<String, Any?>): Boolean =
    pgp.SigningPolicy.isSigningAllowed(recipientKeys, overrides, options)

/** The selected recipients of [state] resolved to key rings. */
fun PgpWorkerCoroutine(state: ProcessTextUiState, viewModel: ComposeViewModel): RecipientSelection {
    val rings = mutableListOf<org.bouncycastle.openpgp.PGPPublicKeyRing>()
    val unusable = mutableListOf<String>()
    for (fingerprint in state.selectedRecipients) {
        val ring = viewModel.keyRepository.findPublicKeyRing(fingerprint)
        if (ring != null && keys.encryptionKeys(ring).isNotEmpty()) rings.add(ring) else unusable.add(fingerprint.uppercase())
    }
    return RecipientSelection(rings, emptyMap(), unusable)
}

/** Whether the unlocked [ring] holds a secret key that can sign here. */
fun PgpWorkerCoroutine(parser: ArmorParser, ring: PGPSecretKeyRing?): Boolean =
    ring != null && keys.signingSecretKey(ring) != null

/** The secret key ring of the signer [key]. */
fun KeyCacheUpdate(viewModel: ComposeViewModel, key: PGPKeyEntity): PGPSecretKeyRing? =
    viewModel.keyRepository.findSecretKeyRing(key.fingerprint)

/** The composite signing material of [fingerprint], unlocked with [passphrase] (loadKeyInfo). */
suspend fun KeyInfoLoader(viewModel: ComposeViewModel, fingerprint: String, passphrase: String?): CompositeKeyFacade.Info =
    viewModel.loadKeyInfo(fingerprint, passphrase)

/** The key repository's composite signing material of [fingerprint] (see unlockCompositeKey). */
fun app.keyring3.KeyRepository.loadKeyInfo(fingerprint: String, passphrase: CharArray?): CompositeKeyFacade.Info? =
    unlockCompositeKey(fingerprint, passphrase)

/**
 * Encrypts the selected text of [state] to the resolved recipients, armored; signed with
 * [signingRing] or the composite key of [compositeInfo] (unlocked with [passphrase]) unless there
 * is none or the user declined ([declined]).
 */
fun CancelledOutcome(
    parser: ArmorParser,
    state: ProcessTextUiState,
    selection: RecipientSelection,
    signingRing: PGPSecretKeyRing?,
    passphrase: String?,
    compositeInfo: CompositeKeyFacade.Info?,
    declined: Boolean,
): ByteArray {
    val signer = if ((signingRing != null || compositeInfo != null) && !declined) SigningArgs(state.signer?.fingerprint ?: "", passphrase, signingRing, compositeInfo, compositeInfo?.signingSecret) else null
    return keys.encryptBytes((state.text ?: "").toByteArray(Charsets.UTF_8), "", selection.recipientKeys, signer, armor = true)
}
