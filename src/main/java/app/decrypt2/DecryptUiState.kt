package app.decrypt2

import android.net.Uri
import app.lookup.LookupStatus
import app.pgp.CardInfo
import app.pgp.KeyLine
import com.zaldavia.android.data.PGPKeyEntity
import mime.MimeAttachment

/**
 * Immutable snapshot of the decrypt screen; every field has a default, so DecryptUiState() is the
 * empty starting state. Array fields such as outputData, fileBytes and verifyFileSigBytes
 * compare by reference in the generated equals and hashCode. A copy holding a new array with
 * identical contents therefore still counts as a different state.
 */
data class DecryptUiState(
    val inputText: String = "",
    val outputText: String = "",
    val outputData: ByteArray? = null,
    val outputInfo: String? = null,
    val hasOutput: Boolean = false,
    val availableKeys: List<PGPKeyEntity> = emptyList(),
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
    val cardKeyFingerprint: String? = null,
    val cardKeyName: String? = null,
    val needsCardKey: Boolean = false,
    val isHiddenRecipientMessage: Boolean = false,
    val hiddenRecipientCardFingerprint: String? = null,
    val hiddenRecipientCardName: String? = null,
    val isPasswordMessage: Boolean = false,
    val mimeBody: String? = null,
    val mimeAttachments: List<MimeAttachment> = emptyList(),
    val mimeFileAttachments: List<MimeFileAttachment> = emptyList(),
    val showStructuredResultSheet: Boolean = false,
    val decryptedFilename: String? = null,
    val verification: CardInfo? = null,
    val signerInfo: String? = null,
    val recipientLabels: List<String> = emptyList(),
    val signatureData: ByteArray? = null,
    val isLookingUpKey: Boolean = false,
    val lookupStatus: LookupStatus? = null,
    val missingSignerFingerprint: String? = null,

    val mode: DecryptMode = DecryptMode.TEXT,
    val fileName: String? = null,
    val fileSize: Long? = null,
    val fileBytes: ByteArray? = null,
    val fileUri: Uri? = null,
    val decryptedFileBytes: ByteArray? = null,
    val decryptedFile: java.io.File? = null,
    val decryptedUri: Uri? = null,
    val isImageOutput: Boolean = false,
    val imagePreview: ByteArray? = null,
    val imageMimeType: String? = null,
    val outputFileName: String? = null,
    val outputFileBytes: ByteArray? = null,
    val outputFileUri: Uri? = null,
    val isSavingOutput: Boolean = false,
    val bytesProcessed: Long = 0L,
    val totalBytes: Long = 0L,
    val decryptedName: String? = null,
    val showOutput: Boolean = false,
    
    val batch: BatchState? = null,

    val verifyFileSignedName: String? = null,
    val verifyFileSignedUri: Uri? = null,
    val verifyFileSigName: String? = null,
    val verifyFileSigBytes: ByteArray? = null,
    val verifyFileResult: CardInfo? = null,
    val verifyFileProcessing: Boolean = false
)
