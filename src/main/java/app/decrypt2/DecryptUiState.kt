package app.decrypt2

import lookup.SignerLookupIdle
import app.pgp.CardInfo
import app.pgp.KeyLine
import result.ResultUtils

/**
 * Immutable snapshot of the decrypt screen; every field has a default, so DecryptUiState() is the
 * empty starting state. Array fields such as outputData, selectedFileBytes and verifyFileSigBytes
 * compare by reference in the generated equals and hashCode. A copy holding a new array with
 * identical contents therefore still counts as a different state.
 */
data class DecryptUiState(
    val inputText: String = "",
    val outputText: String = "",
    val outputData: ByteArray? = null,
    val availableKeys: List<SecretKeyLabel> = emptyList(),
    val selectedKeyFingerprint: String? = null,
    val passphrase: String = "",
    val showPassphraseDialog: Boolean = false,
    val isProcessing: Boolean = false,
    val errorMessage: String? = null,
    val signatureVerified: Boolean = false,
    val signerKeyID: String? = null,
    val decryptedByKeyLabel: String? = null,
    val decryptedByKeyLine: KeyLine? = null,
    val isCardMessage: Boolean = false,
    val cardMessageKeyFingerprint: String? = null,
    val cardMessageKeyName: String? = null,
    val isHiddenRecipientMessage: Boolean = false,
    val hiddenRecipientCardFingerprint: String? = null,
    val hiddenRecipientCardName: String? = null,
    val isPasswordMessage: Boolean = false,
    val mimeBody: String? = null,
    val mimeAttachments: List<MimeAttachment> = emptyList(),
    val mimeFileAttachments: List<MimeFileAttachment> = emptyList(),
    val showStructuredResultSheet: Boolean = false,
    val decryptedFilename: String? = null,
    val verificationResult: CardInfo? = null,
    val showSignerLookup: Boolean = false,
    val signerLookupState: ResultUtils<List<KeyDetails>> = SignerLookupIdle,
    val pendingUnknownClaimedFingerprint: String? = null,

    val mode: DecryptMode = DecryptMode.TEXT,
    val selectedFileName: String? = null,
    val selectedFileSize: Long? = null,
    val selectedFileBytes: ByteArray? = null,
    val selectedFileUri: android.net.Uri? = null,
    val decryptedFileBytes: ByteArray? = null,
    val decryptedFile: java.io.File? = null,
    val processedBytes: Long = 0L,
    val totalBytes: Long = 0L,
    val decryptedOutputFilename: String? = null,
    val showFileDecryptResultSheet: Boolean = false,
    
    val fileBatch: FileBatchState? = null,

    val verifyFileSignedName: String? = null,
    val verifyFileSignedUri: android.net.Uri? = null,
    val verifyFileSigName: String? = null,
    val verifyFileSigBytes: ByteArray? = null,
    val verifyFileResult: CardInfo? = null,
    val verifyFileProcessing: Boolean = false
)
