package keys

import app.sharetarget.AwaitingSignChoice
import app.sharetarget.RecipientSelection
import app.sharetarget.CoroutinePhase
import app.sharetarget.ShareTargetUiState
import app.sharetarget.ShareTargetViewModel
import app.sharetarget.SigningReady
import app.pgp.PgpSignatures
import com.zaldavia.android.R
import com.zaldavia.android.ZaldaViaApp
import java.io.ByteArrayOutputStream
import java.security.SecureRandom
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import app.keyring.armoredOutput
import org.bouncycastle.bcpg.ArmoredOutputStream
import org.bouncycastle.bcpg.CompressionAlgorithmTags
import org.bouncycastle.bcpg.HashAlgorithmTags
import org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags
import org.bouncycastle.bcpg.sig.KeyFlags
import org.bouncycastle.openpgp.PGPCompressedDataGenerator
import org.bouncycastle.openpgp.PGPEncryptedDataGenerator
import org.bouncycastle.openpgp.PGPLiteralData
import org.bouncycastle.openpgp.PGPLiteralDataGenerator
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSecretKey
import org.bouncycastle.openpgp.PGPSecretKeyRing
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.PGPSignatureGenerator
import org.bouncycastle.openpgp.operator.bc.BcPGPContentSignerBuilder
import org.bouncycastle.openpgp.operator.bc.BcPGPDataEncryptorBuilder
import org.bouncycastle.openpgp.operator.bc.BcPublicKeyKeyEncryptionMethodGenerator

/**
 * The share target's encryption of shared text or file bytes ([ShareTargetViewModel.encrypt]):
 * resolves the selected recipients, asks whether to sign when a signing key is chosen, then
 * encrypts (armored text for text, binary `.gpg` bytes for a file) and shows the result.
 * [state] is the snapshot taken before the visible passphrase was cleared.
 */
fun EncryptShareTask(
    viewModel: ShareTargetViewModel,
    state: ShareTargetUiState,
    signChoice: Boolean?,
    asFile: Boolean,
    bytes: ByteArray,
    fileName: String?,
    outputName: String?,
    continuation: Any?,
): suspend CoroutineScope.() -> Unit = {
    runShareEncryption(viewModel, state, signChoice, asFile, bytes, fileName, outputName)
}

internal suspend fun runShareEncryption(
    viewModel: ShareTargetViewModel,
    state: ShareTargetUiState,
    signChoice: Boolean?,
    asFile: Boolean,
    bytes: ByteArray,
    fileName: String?,
    outputName: String?,
) {
    try {
        val selection = withContext(Dispatchers.IO) { selectRecipients(viewModel, state) }
        val problem = ShareTargetViewModel.recipientProblem(viewModel, state, selection)
        if (problem != null) {
            viewModel._uiState.update { it.copy(outputPhase = CoroutinePhase.Error, message = problem) }
            return
        }
        val signing = ShareTargetViewModel.prepareSigning(viewModel, state, selection, signChoice)
        if (signing === AwaitingSignChoice) return
        val signer = signing as? SigningReady
        val output = withContext(Dispatchers.Default) {
            encryptBytes(bytes, fileName ?: "", selection.recipientKeys, signer, armor = !asFile)
        }
        viewModel._uiState.update {
            if (asFile) {
                it.copy(outputPhase = CoroutinePhase.EncryptFileResult, encryptedBytes = output, outputFileName = outputName, message = null)
            } else {
                it.copy(outputPhase = CoroutinePhase.EncryptResult, encryptedText = String(output, Charsets.UTF_8), message = null)
            }
        }
    } catch (e: Exception) {
        if (!ShareTargetViewModel.handlePassphraseError(viewModel, e, state, CoroutinePhase.PickRecipients)) {
            val detail = e.message ?: e.javaClass.simpleName
            viewModel._uiState.update {
                it.copy(
                    outputPhase = CoroutinePhase.Error,
                    message = ZaldaViaApp.instance.getString(R.string.share_target_error_generic_format, detail),
                )
            }
        }
    }
}

/** The selected recipients' key rings; a selected key without a usable encryption key is unusable. */
private fun selectRecipients(viewModel: ShareTargetViewModel, state: ShareTargetUiState): RecipientSelection {
    val rings = mutableListOf<PGPPublicKeyRing>()
    val unusable = mutableListOf<String>()
    for (fingerprint in state.selectedRecipients) {
        val ring = viewModel.keyRepository.findPublicKeyRing(fingerprint)
        if (ring != null && encryptionKeys(ring).isNotEmpty()) rings.add(ring) else unusable.add(fingerprint.uppercase())
    }
    return RecipientSelection(rings, emptyMap(), unusable)
}

/** Whether [key]'s newest self or binding signature with key flags grants one of [flags]; without flags, by algorithm. */
internal fun canDo(key: PGPPublicKey, flags: Int): Boolean {
    val granted = key.signatures.asSequence()
        .filter { it.hasSubpackets() && it.hashedSubPackets.keyFlags != 0 }
        .maxByOrNull { it.creationTime }?.hashedSubPackets?.keyFlags
        ?: return if (flags and KeyFlags.SIGN_DATA != 0) key.isMasterKey else key.isEncryptionKey
    return granted and flags != 0
}

/** Valid (not revoked, not expired) encryption keys of [ring]. */
internal fun encryptionKeys(ring: PGPPublicKeyRing): List<PGPPublicKey> {
    val now = System.currentTimeMillis()
    return ring.publicKeys.asSequence().filter { key ->
        key.isEncryptionKey && !key.hasRevocation() &&
            (key.validSeconds == 0L || key.creationTime.time + key.validSeconds * 1000 > now) &&
            canDo(key, KeyFlags.ENCRYPT_COMMS or KeyFlags.ENCRYPT_STORAGE)
    }.toList()
}

/** The signing key of [ring]: a signing-capable secret key whose secret is on this device. */
internal fun signingSecretKey(ring: PGPSecretKeyRing): PGPSecretKey? =
    ring.secretKeys.asSequence().lastOrNull { !it.isPrivateKeyEmpty && it.isSigningKey && canDo(it.publicKey, KeyFlags.SIGN_DATA) }

/** A signature generator over [secretKey], unlocked with [passphrase]. */
internal fun signatureGenerator(secretKey: PGPSecretKey, passphrase: String?, type: Int): PGPSignatureGenerator {
    val privateKey = PgpSignatures.extractPrivateKey(secretKey, passphrase)
    val generator = PGPSignatureGenerator(
        BcPGPContentSignerBuilder(secretKey.publicKey.algorithm, HashAlgorithmTags.SHA256), secretKey.publicKey,
    )
    generator.init(type, privateKey)
    return generator
}

/** Encrypts [data] to the newest encryption key of each recipient, signed with [signer]'s ring (or composite key) when given. */
internal fun encryptBytes(
    data: ByteArray,
    fileName: String,
    recipients: List<PGPPublicKeyRing>,
    signer: SigningReady?,
    armor: Boolean,
): ByteArray {
    val buffer = ByteArrayOutputStream()
    val target = if (armor) armoredOutput(buffer) else buffer
    val generator = PGPEncryptedDataGenerator(
        BcPGPDataEncryptorBuilder(SymmetricKeyAlgorithmTags.AES_256).setWithIntegrityPacket(true).setSecureRandom(SecureRandom()),
    )
    for (ring in recipients) generator.addMethod(BcPublicKeyKeyEncryptionMethodGenerator(encryptionKeys(ring).last()))
    val encrypted = generator.open(target, ByteArray(65536))
    val compressor = PGPCompressedDataGenerator(CompressionAlgorithmTags.ZIP)
    val compressed = compressor.open(encrypted)
    // A composite (ML-DSA) signer signs from its stored secret ring, which Bouncy Castle reads.
    val signingRing = signer?.secretRing ?: signer?.compositeInfo?.let { ZaldaViaApp.instance.keyRepository.findSecretKeyRing(signer.fingerprint) }
    val signature = signingRing?.let { ring ->
        val key = signingSecretKey(ring) ?: throw app.pgp.NoSigningKeyException(0)
        signatureGenerator(key, signer!!.label, PGPSignature.BINARY_DOCUMENT)
    }
    signature?.generateOnePassVersion(false)?.encode(compressed)
    val literal = PGPLiteralDataGenerator()
    literal.open(compressed, PGPLiteralData.BINARY, fileName, data.size.toLong(), Date()).use { it.write(data) }
    signature?.update(data)
    signature?.generate()?.encode(compressed)
    compressor.close()
    encrypted.close()
    if (armor) target.close()
    return buffer.toByteArray()
}
