/*
 * Holds every value the encrypt screen shows or edits as one immutable snapshot, covering text and
 * file encryption, recipients and signing, password encryption, bundles, batch runs and file
 * signing. All fields have defaults, so an empty state needs no arguments, and a changed state is
 * a new instance, usually made with the generated copy. Computed members read fields and store
 * nothing.
 */
package app.pgp.ui

import android.net.Uri
import com.zaldavia.android.data.PGPKeyEntity
import java.io.File

/**
 * Because this is a data class, equals and hashCode compare the ByteArray fields by reference, so
 * two states with identical bytes in distinct arrays are not equal. recipientSubkeyChoices and
 * recipientSubkeyOptions are keyed by String and are stored apart from selectedRecipients, so each
 * map can hold keys the list lacks.
 */
data class EncryptUiState(
    val inputText: String = "",
    val outputText: String = "",
    val selectedRecipients: List<PGPKeyEntity> = emptyList(),
    val pqMixedWarning: PqMixedWarning? = null,
    val recipientSubkeyChoices: Map<String, Long> = emptyMap(),
    val recipientSubkeyOptions: Map<String, List<SubkeyOption>> = emptyMap(),
    val availableRecipients: List<PGPKeyEntity> = emptyList(),
    val recipientGroups: List<RecipientGroupEntity> = emptyList(),
    val groupPickNote: GroupPickNote? = null,
    val signingKey: PGPKeyEntity? = null,
    val signingSubkeyOptions: List<app.pgp.data.PgpEngine.SigningSubkeyInfo> = emptyList(),
    val selectedSigningKeyId: Long? = null,
    val availableSigningKeys: List<PGPKeyEntity> = emptyList(),
    val defaultSignerFingerprint: String = "",
    val signMessage: Boolean = false,
    val detachedSignature: Boolean = false,
    val isProcessing: Boolean = false,
    val errorMessage: String? = null,
    val isFileMode: Boolean = false,
    val filename: String? = null,
    val mode: EncryptMode = EncryptMode.TEXT,
    val signPassphrase: String = "",
    val showSignPassphraseDialog: Boolean = false,

    // File encrypt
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

    val fileEncryptMethod: DialogTab = DialogTab.RECIPIENTS,
    val fileEncryptedWithPassword: Boolean = false,
    val textEncryptedWithPassword: Boolean = false,

    val sentUnsignedPqc: Boolean = false,

    val showPqcV4SignPrompt: Boolean = false,

    // File bundle composer
    val bundleBody: String = "",
    val bundleAttachments: List<BundleAttachment> = emptyList(),
    val encryptedBundleArmored: String? = null,
    val encryptedBundleFile: File? = null,
    val showBundleResultSheet: Boolean = false,
    val bundleOutputMode: BundleOutputMode = BundleOutputMode.PACKAGE,

    // Multi-file operation
    val perFileOp: PerFileOp = PerFileOp.ENCRYPT,
    val fileBatch: FileBatchState? = null,

    // ── Sign-File sub-tab ─────────────────────────────────
    val signFileName: String? = null,
    val signFileUri: Uri? = null,
    val signFileSelectedKey: PGPKeyEntity? = null,
    val showSignFileObleZa: Boolean = false,
    val signFilePassphrase: String = "",
    val signFileArmor: Boolean = true,
    val signFileResultBytes: ByteArray? = null,
    val signFileResultName: String? = null,
    val signFileProcessing: Boolean = false,
) {
    // Is true when the file is held either as loaded bytes or only as a Uri, so a picked Uri with
    // selectedFileBytes still null counts as selected. Neither selectedFileName nor
    // selectedFileSize affects the result.
    val hasSelectedFile: Boolean get() = selectedFileBytes != null || selectedFileUri != null
}
