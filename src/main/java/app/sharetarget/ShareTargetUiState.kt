package app.sharetarget

import app.content.SharedContent
import app.pgp.KeyLineInfo
import com.zaldavia.android.data.PGPKeyEntity
import java.io.File

/**
 * The generated equals and hashCode compare the ByteArray fields by reference, not by content. The
 * content field has no default, so it must always be supplied.
 */
data class ShareTargetUiState(
    val phase: SharePhase = SharePhase.Status(),
    val content: SharedContent,
    val availableRecipients: List<PGPKeyEntity> = emptyList(),
    val availableKeyPairs: List<PGPKeyEntity> = emptyList(),
    val selectedRecipients: Set<String> = emptySet(),
    val selectedDecryptKey: PGPKeyEntity? = null,
    val passphrase: String = "",
    val cardDecryptKeyFingerprint: String? = null,
    val cardDecryptKeyName: String? = null,
    val cardPin: String = "",
    val outputText: String = "",
    val encryptedFileBytes: ByteArray? = null,
    val encryptedFile: File? = null,
    val encryptedFileName: String? = null,
    val decryptedFileBytes: ByteArray? = null,
    val decryptedFile: File? = null,
    val mimeAttachmentNote: String? = null,
    val decryptedFileName: String? = null,
    val signerName: String? = null,
    val signerKeyId: String? = null,
    val signerKeyLine: KeyLineInfo? = null,
    val decryptedBy: DecryptedBy? = null,
    val signatureVerified: Boolean = false,
    val signatureFromUnknownKey: Boolean = false,
    val availableSigners: List<PGPKeyEntity> = emptyList(),
    val defaultSignerFingerprint: String? = null,
    val signingKey: PGPKeyEntity? = null,
    val signArmor: Boolean = true,
    val signPassphrase: String = "",
    val showPqcV4SignPrompt: Boolean = false,
    val signatureBytes: ByteArray? = null,
    val signatureFileName: String? = null,
    val errorMessage: String? = null,
)
