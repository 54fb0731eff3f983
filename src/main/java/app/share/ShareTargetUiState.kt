/*
 * Holds one snapshot of the share screen: the phase, the shared content, the key lists and
 * selections, the typed passphrase and card PIN, the produced output and the signer details. Every
 * property is a val, so a change means building a new instance, for example with copy.
 */
package app.share

import app.pairing2.ShareSource
import app.pgp.KeyLine
import com.zaldavia.android.data.PGPKeyEntity
import java.io.File

/**
 * The generated equals and hashCode compare the ByteArray fields by reference, not by content.
 */
data class ShareTargetUiState(
    val phase: ShareAction,
    val content: ShareSource,
    val availableRecipients: List<PGPKeyEntity>,
    val availableKeyPairs: List<PGPKeyEntity>,
    val selectedRecipients: Set<PGPKeyEntity>,
    val selectedDecryptKey: PGPKeyEntity?,
    val passphrase: String,
    val cardDecryptKeyFingerprint: String?,
    val cardDecryptKeyName: String?,
    val cardPin: String,
    val outputText: String,
    val encryptedFileBytes: ByteArray?,
    val encryptedFile: File?,
    val encryptedFileName: String?,
    val decryptedFileBytes: ByteArray?,
    val decryptedFile: File?,
    val mimeAttachmentNote: String?,
    val decryptedFileName: String?,
    val signerName: String?,
    val signerKeyId: String?,
    val signerKeyLine: KeyLine?,
    val decryptedBy: DecryptedBy?,
    val signatureVerified: Boolean,
    val signatureFromUnknownKey: Boolean,
    val errorMessage: String?,
)
