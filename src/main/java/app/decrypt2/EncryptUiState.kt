/*
 * Holds, as one immutable value, the state of an encryption workflow: text and file inputs and
 * outputs, recipient and signing-key choices, passphrase and password fields, progress counts,
 * result-sheet flags, bundle and batch settings, and a separate sign-as-file group. Every property
 * has a default, so a no-argument instance is the empty starting state. Because it is a data
 * class, each change can be made with copy, which replaces only the named properties. A single
 * derived property reports whether a file input is present.
 */
package app.decrypt2

import android.net.Uri
import app.pgp.ui.Attachment
import app.pgp.ui.PqMixedWarning
import com.zaldavia.android.data.PGPKeyEntity
import java.io.File

/**
 * The generated equals and hashCode compare the ByteArray properties fileBytes and
 * encryptedFileBytes by identity, not by content. So two states holding equal bytes in different
 * arrays are unequal, and a copy that keeps the same array instance still compares equal. Values
 * such as bytesProcessed and totalBytes start at 0 and are plain longs, so nothing here keeps them
 * ordered.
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
    val signingSubkeys: List<Long> = emptyList(),
    val selectedSigningKeyId: Long? = null,
    val availableSigningKeys: List<PGPKeyEntity> = emptyList(),
    val defaultSignerFingerprint: String = "",
    val signMessage: Boolean = false,
    val detachedSignature: Boolean = false,
    val isWorking: Boolean = false,
    val errorMessage: String? = null,
    val isFileMode: Boolean = false,
    val filename: String? = null,
    val mode: EncryptTab = EncryptTab.TEXT,
    val signPassphrase: String = "",
    val showPassphrasePrompt: Boolean = false,
    val signPassphraseInvalid: Boolean = false,
    val fileName: String? = null,
    val fileSize: Long? = null,
    val fileBytes: ByteArray? = null,
    val selectedFileUri: Uri? = null,
    val encryptedFileBytes: ByteArray? = null,
    val encryptedFileUri: Uri? = null,
    val encryptedFileName: String? = null,
    val bytesProcessed: Long = 0,
    val totalBytes: Long = 0,
    val showEncryptResultSheet: Boolean = false,
    val showFileEncryptResultSheet: Boolean = false,
    val asciiArmor: Boolean = true,
    val password: String = "",
    val confirmPassword: String = "",
    val showPassword: Boolean = false,
    val cipher: SymmetricCipher = SymmetricCipher.AES_256,
    val fileEncryptMethod: EncryptMode = EncryptMode.RECIPIENTS,
    val fileEncryptedWithPassword: Boolean = false,
    val textEncryptedWithPassword: Boolean = false,
    /** Output was produced for PQC recipients without a signature. */
    val sentUnsignedPqc: Boolean = false,
    /** Whether to prompt for a signing key for PQC v4 recipients. */
    val showPqcV4SignPrompt: Boolean = false,
    val bundleText: String = "",
    val bundleAttachments: List<Attachment> = emptyList(),
    val bundleMode: BundleMode = BundleMode.BUNDLE,
    val filesMode: FilesMode = FilesMode.ENCRYPT,
    val encryptedBundleArmored: String? = null,
    val encryptedBundleFile: File? = null,
    val showBundleResultSheet: Boolean = false,
    val bundleOutputMode: BundleOutputMode = BundleOutputMode.PACKAGE,
    // Operation applied to individual files, separate from the global [mode].
    val perFileOp: EncdecMode = EncdecMode.ENCRYPT,
    /** Results of the latest file batch run; null when none has run yet. */
    val batch: BatchState? = null,
    // ── Sign-as-File mode.
    val signFileName: String? = null,
    val signFileUri: Uri? = null,
    val signFileKey: PGPKeyEntity? = null,
    val showSignFileObleZa: Boolean = false,
    val signFilePassphrase: String = "",
    val signFileArmor: Boolean = true,
    val signFileResult: Any? = null,
    val signFileOutputUri: Uri? = null,
    val signFileSaved: Boolean = false,
    val signFileText: String = "",
    val signFileResultName: String? = null,
    val isSigningFile: Boolean = false
) {
    // Computed on each read and not a constructor property, so copy, equals and toString ignore
    // it. Either source counts as a selection: a state with a selectedFileUri but null fileBytes
    // returns true. Setting fileName or filename alone returns false.
    val hasSelectedFile: Boolean get() = fileBytes != null || selectedFileUri != null
}
