/*
 * Holds the immutable UI state of the share-target screen: the shared content, key lists,
 * selections, encrypt and decrypt outputs, signature results and signing input. Every field except
 * content has a default, so a fresh state needs only the content.
 */
package app.sharetarget

import sharecontent.ShareContent
import app.pgp.KeyLineInfo
import com.zaldavia.android.data.PGPKeyEntity
import java.io.File

/**
 * As a data class it gives equals and copy, but its ByteArray fields compare by reference, so two
 * states holding equal bytes in different arrays are not equal.
 */
data class ShareTargetUiState(
    val outputPhase: CoroutinePhase = CoroutinePhase.PickAction,
    val content: ShareContent,
    val availableRecipients: List<PGPKeyEntity> = emptyList(),
    val availableKeyPairs: List<PGPKeyEntity> = emptyList(),
    val selectedRecipients: Set<String> = emptySet(),
    val selectedDecryptKey: PGPKeyEntity? = null,
    val recipientFilter: String = "",
    val cardDecryptKeyFingerprint: String? = null,
    val cardDecryptKeyName: String? = null,
    val encryptedText: String = "",
    val decryptedText: String = "",
    val encryptedBytes: ByteArray? = null,
    val encryptedFile: File? = null,
    val outputFileName: String? = null,
    val decryptedBytes: ByteArray? = null,
    val decryptedFile: File? = null,
    val attachmentsNote: String? = null,
    val decryptedFileName: String? = null,
    val signerUserId: String? = null,
    val signerKeyId: String? = null,
    val signatureDetails: KeyLineInfo? = null,
    val decryptedBy: DecryptedBy? = null,
    val signatureVerified: Boolean = false,
    val signerUnknown: Boolean = false,
    val availableSigners: List<PGPKeyEntity> = emptyList(),
    val defaultSignerFingerprint: String? = null,
    val signingKey: PGPKeyEntity? = null,
    val signArmor: Boolean = true,
    val signingKeyPassphrase: String = "",
    val showSignPrompt: Boolean = false,
    val savedOutputUri: android.net.Uri? = null,
    val signatureText: String? = null,
    val message: String? = null,
)
