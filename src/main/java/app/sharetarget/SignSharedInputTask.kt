/*
 * Produces detached signature bytes over shared input, which is taken either from bytes already in
 * memory or read from its content URI. The unlocked key's result type chooses between the
 * composite and legacy signer, and armoring follows useArmor.
 */
package app.sharetarget

import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import com.zaldavia.android.crypto.pqc.CompositeDocumentSigner
import com.zaldavia.android.data.PGPKeyEntity
import app.pgp.SignatureWriter
import sharing.SharedInput
import java.io.ByteArrayInputStream
import java.io.IOException

/**
 * Detached-sign the shared [input] with the signing key — a composite key runs
 * the composite signer over the streamed bytes, any other key the legacy signer.
 */
private suspend fun ShareTargetViewModel.signSharedInput(
    signKeyData: PGPKeyEntity,
    passphrase: String,
    input: SharedInput,
    useArmor: Boolean,
): ByteArray {
    // The passphrase is used here and passed again to the legacy signer.
    val crypto = unlockSecretKey(signKeyData, passphrase)
    // In-memory bytes take priority. A URI the resolver cannot open raises IOException with a
    // localized message.
    val stream =
        input.bytes?.let { ByteArrayInputStream(it) }
            ?: (ZaldaViaApp.getInstance().contentResolver.openInputStream(input.uri)
                ?: throw IOException(ZaldaViaApp.getInstance().getString(R.string.share_target_error_open_shared_file)))
    // use closes the source stream after either signer finishes or throws.
    return stream.use { source ->
        when (crypto) {
            is DuplicateImportResult ->
                CompositeDocumentSigner.signDetachedStream(
                    crypto.compositeKey.signingSuite,
                    crypto.privateKeys,
                    crypto.compositeKey.signingFingerprint,
                    source,
                    asciiArmor = useArmor,
                )
            is BinaryResult ->
                SignatureWriter.signDetached(
                    source,
                    crypto.secretKey,
                    passphrase,
                    useArmor,
                )
        }
    }
}
