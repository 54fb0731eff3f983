package app.sharetarget

import app.pgp.KeyLineInfo
import app.shareinput.SharedInput
import kotlinx.coroutines.flow.StateFlow
import shareinput.NoContent
import shareinput.SharedText

// The share-target screen's (ShareTargetScreensKt) names of the view model and its state.

/** What the share-target screen offers for the shared content. */
enum class ShareAction { RESTORE, DECRYPT, ENCRYPT, SIGN }

/** The signer of a decrypted message: its key ID and user ID. */
class SignerKey(val keyId: String?, val userId: String?)

val ShareTargetViewModel.uiState: StateFlow<ShareTargetUiState> get() = uiStateView

/** The step on show. */
val ShareTargetUiState.screen: CoroutinePhase get() = outputPhase

/** The text result of the step on show: the armored message, the decrypted text or the signature. */
val ShareTargetUiState.resultText: String
    get() = when (outputPhase) {
        CoroutinePhase.DecryptResult -> decryptedText
        CoroutinePhase.SignResult -> signatureText ?: ""
        else -> encryptedText
    }

val ShareTargetUiState.signerName: String? get() = signerUserId
val ShareTargetUiState.unknownSigner: Boolean get() = signerUnknown
val ShareTargetUiState.signatureKeyId: String? get() = signerKeyId
val ShareTargetUiState.decryptNote: String? get() = attachmentsNote
val ShareTargetUiState.encryptedFileName: String? get() = outputFileName
val ShareTargetUiState.signatureInfo: KeyLineInfo? get() = signatureDetails
val ShareTargetUiState.signerKey: SignerKey? get() = signerKeyId?.let { SignerKey(it, signerUserId) }

/** The detached signature of a signed file, and its name (the file's name + ".asc"). */
val ShareTargetUiState.signatureBytes: ByteArray? get() = signatureText?.toByteArray(Charsets.UTF_8)
val ShareTargetUiState.signatureFileName: String?
    get() = (content as? shareinput.SharedInput)?.fileName?.let { "$it.asc" }

/**
 * No step of this view model raises the share target's notice, so it is never shown (and
 * [dismissNotice] has nothing to close).
 */
val ShareTargetUiState.showNoticeDialog: Boolean get() = false

fun ShareTargetViewModel.dismissNotice() = Unit

/** The shared content as the screen shows it. */
val ShareTargetUiState.input: SharedInput
    get() = when (val shared = content) {
        is SharedText -> SharedInput.Text(shared.text)
        is shareinput.SharedInput -> SharedInput.File(
            shared.filename, shared.armoredText, false, shared.looksLikePgpMessage, shared.data, shared.uri,
        )
        is NoContent -> SharedInput.None
    }

// The share-target screen's names of the armored blocks found in shared text (detectPgpBlocks).
val SharePayload.secretKey: String? get() = privateKey
val SharePayload.encryptedMessage: String? get() = encrypted
val SharePayload.signedMessage: String? get() = signed

/** The text beside the blocks, offered for encryption on its own. */
val SharePayload.encryptAllText: String? get() = otherText
