/*
 * Holds the whole decrypt-screen state as one immutable value. It covers text input and output,
 * key choice and the passphrase prompt, signer details and lookup, MIME parts, file-mode progress,
 * batch state and detached-signature verification. Every field has a default, so a no-argument
 * instance is an empty, idle state in TEXT mode, and updates go through copy because all
 * properties are val.
 */
package app.pgp.ui

import android.net.Uri
import app.pgp.KeyLineInfo
import app.pgp.VerificationResult
import com.zaldavia.android.data.PGPKeyEntity
import lookup.CertificateLookupState
import java.io.File

/**
 * As a data class, equals and hashCode compare the ByteArray fields by reference, not by content.
 * Two states holding equal bytes in different arrays are therefore unequal, and an array changed
 * in place looks unchanged. processedBytes and totalBytes both start at zero.
 */
data class DecryptUiState(
    val inputText: String = "",
    val outputText: String = "",
    val outputData: ByteArray? = null,
    val availableKeys: List<PGPKeyEntity> = emptyList(),
    val selectedKeyFingerprint: String? = null,
    val passphrase: String = "",
    val showPassphraseDialog: Boolean = false,
    val isProcessing: Boolean = false,
    val errorMessage: String? = null,
    val signatureVerified: Boolean = false,
    val signerKeyID: String? = null,
    val decryptedByKeyLabel: String? = null,
    val decryptedByKeyLine: KeyLineInfo? = null,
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
    val verificationResult: VerificationResult? = null,
    val showSignerLookup: Boolean = false,
    val signerLookupState: CertificateLookupState = CertificateLookupState.Idle,
    val pendingUnknownClaimedFingerprint: String? = null,
    val mode: DecryptMode = DecryptMode.TEXT,
    val selectedFileName: String? = null,
    val selectedFileSize: Long? = null,
    val selectedFileBytes: ByteArray? = null,
    val selectedFileUri: Uri? = null,
    val decryptedFileBytes: ByteArray? = null,
    val decryptedFile: File? = null,
    val decryptedFileText: String? = null,
    val processedBytes: Long = 0L,
    val totalBytes: Long = 0L,
    val decryptedOutputFilename: String? = null,
    val showFileDecryptResultSheet: Boolean = false,
    val fileBatch: BatchState? = null,
    val verifyFileSignedName: String? = null,
    val verifyFileSignedUri: Uri? = null,
    val verifyFileSigName: String? = null,
    val verifyFileSigBytes: ByteArray? = null,
    val verifyFileResult: VerificationResult? = null,
    val verifyFileProcessing: Boolean = false,
    val verifyPairs: List<VerifyPairSlot> = emptyList(),
)
