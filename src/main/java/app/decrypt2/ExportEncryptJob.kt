package app.decrypt2

import com.zaldavia.android.crypto.pqc.CompositeKeyFacade
import kotlinx.coroutines.CoroutineScope
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSecretKeyRing

/**
 * The export encrypt: hands the UTF-8 input text, recipients, signing key ring, attachments
 * and the optional composite signing material to the packet parser and returns its result.
 */
class ExportEncryptJob(
    private val repository: EncDecViewModel,
    private val request: EncryptUiState,
    private val recipients: List<PGPPublicKeyRing>,
    private val keyRing: PGPSecretKeyRing,
    private val passphrase: String?,
    private val attachments: List<Pair<String, ByteArray>>,
    private val signingInfo: CompositeKeyFacade.Info?,
    private val compressed: Boolean
) {
    suspend operator fun invoke(scope: CoroutineScope): ByteArray {
        // The attachments argument is passed as null, and the list travels through
        // zaldaviaAttachments instead. Compression is requested only when compressed is false. When
        // signingInfo is null, all three signing arguments are null.
        return repository.packetParser.encrypt(
            request.inputText.toByteArray(Charsets.UTF_8),
            recipients,
            keyRing,
            passphrase,
            attachments = null,
            asciiArmor = request.asciiArmor,
            selectedSigningKeyId = request.selectedSigningKeyId,
            recipientSubkeyMap = request.recipientSubkeyChoices,
            zaldaviaAttachments = attachments,
            signingSuite = signingInfo?.signingSuite,
            signingKeyBytes = signingInfo?.signingSecret,
            signingKeyFp = signingInfo?.signingFingerprint,
            compress = !compressed
        )
    }
}
