package app.decrypt2

import android.net.Uri
import com.zaldavia.android.data.PGPKeyEntity
import java.io.File

/**
 * The defaults form the starting state: text mode, recipient-based encryption, ASCII armor on,
 * nothing selected and no output. The generated equals and hashCode compare the ByteArray fields
 * by reference, so two states holding equal bytes in different arrays are not equal.
 */
data class EncryptUiState(
    val inputText: String = "",
    val outputText: String = "",
    val selectedRecipients: List<PGPKeyEntity> = emptyList(),
    val pqMixedWarning: PqMixedWarning? = null,
    val recipientSubkeyChoices: Map<String, SigningSubkeyInfo> = emptyMap(),
    val recipientSubkeyOptions: Map<String, List<SigningSubkeyInfo>> = emptyMap(),
    val availableRecipients: List<PGPKeyEntity> = emptyList(),
    val signingKey: PGPKeyEntity? = null,
    val signingSubkeyOptions: List<SigningSubkeyInfo> = emptyList(),
    val selectedSigningKeyId: Long? = null,
    val availableSigningKeys: List<PGPKeyEntity> = emptyList(),
    val defaultSignerFingerprint: String = "",
    val signMessage: Boolean = false,
    val detachedSignature: Boolean = false,
    val isProcessing: Boolean = false,
    val errorMessage: String? = null,
    val isFileMode: Boolean = false,
    val filename: String? = null,
    val mode: EncryptMode2 = EncryptMode2.TEXT,
    val signPassphrase: String = "",
    val showSignPassphraseDialog: Boolean = false,
    val selectedFileName: String? = null,
    val selectedFileSize: Long? = null,
    val selectedFileBytes: ByteArray? = null,
    val selectedFileUri: Uri? = null,
    val encryptedFileBytes: ByteArray? = null,
    val encryptedFile: File? = null,
    val processedBytes: Long = 0,
    val totalBytes: Long = 0,
    val showEncryptResultSheet: Boolean = false,
    val showFileEncryptResultSheet: Boolean = false,
    val asciiArmor: Boolean = true,
    val passwordPassphrase: String = "",
    val passwordConfirm: String = "",
    val passwordVisible: Boolean = false,
    val fileEncryptMethod: EncryptMode = EncryptMode.RECIPIENTS,
    val fileEncryptedWithPassword: Boolean = false,
    val textEncryptedWithPassword: Boolean = false,
    /** Output was produced for PQC recipients without a signature. */
    val sentUnsignedPqc: Boolean = false,
    /** Whether to prompt for a signing key for PQC v4 recipients. */
    val showPqcV4SignPrompt: Boolean = false,
    val bundleBody: String = "",
    val bundleAttachments: List<Uri> = emptyList(),
    val encryptedBundleArmored: String? = null,
    val encryptedBundleFile: File? = null,
    val showBundleResultSheet: Boolean = false,
    val bundleOutputMode: BundleOutputMode = BundleOutputMode.PACKAGE,
    // Operation applied to individual files, separate from the global [mode].
    val perFileOp: EncdecMode = EncdecMode.ENCRYPT,
    /** Results of the latest file batch run; null when none has run yet. */
    val fileBatch: FileBatchState? = null,
    // ── Sign-as-File mode.
    val signFileName: String? = null,
    val signFileUri: Uri? = null,
    val signFileSelectedKey: PGPKeyEntity? = null,
    val showSignFileObleZa: Boolean = false,
    val signFilePassphrase: String = "",
    val signFileArmor: Boolean = true,
    val signFileResultBytes: ByteArray? = null,
    val signFileResultName: String? = null,
    val signFileProcessing: Boolean = false
) {
    // A file counts as selected when either its bytes are held in memory or only its Uri is kept,
    // so code reading the file must handle both forms. It is false only when both are null.
    val hasSelectedFile: Boolean get() = selectedFileBytes != null || selectedFileUri != null
}
