package app.decrypt2

import com.zaldavia.android.crypto.pqc.CompositeSignerGate

/** Verifies a software composite detached signature over a byte payload. */
internal class ByteSignatureVerifier(
    private val signatures: List<Pair<String, ByteArray>>,
    private val signedData: ByteArray,
) {
    /**
     * Only the signature bytes are checked; the String half of each pair is dropped.
     */
    suspend fun verify() = CompositeSignerGate.verifyInline(signatures.map { it.second }, signedData)
}
