/*
 * Verifies a detached signature over the content behind a URI. It opens the content through the
 * content resolver and hands the verifier each key's byte array, the signature and the stream.
 */
package app.decrypt2

import android.net.Uri
import com.zaldavia.android.crypto.pqc.CompositeSignerGate

class DetachedSignatureVerifier(
    val uri: Uri,
    val keys: List<Pair<*, ByteArray>>,
    val signature: ByteArray,
) : suspend (dc.z_2) -> CompositeSignerGate.Graded? {
    override suspend fun invoke(p1: dc.z_2): CompositeSignerGate.Graded? {
        // Returns null without verifying when the resolver yields no stream. The p1 argument is
        // not used.
        val stream = xc.d_2.H().contentResolver.openInputStream(uri) ?: return null
        // The stream is closed whether verification succeeds or throws.
        return stream.use { input ->
            CompositeSignerGate.verifyDetachedStream(keys.map { it.second }, signature, input)
        }
    }
}
