package app.pgp.ui

import com.zaldavia.android.crypto.pqc.CompositeSignerGate

/** Verifies [signature] against the second element of every pair. */
class SignatureVerifier(private val pairs: List<Pair<ByteArray, ByteArray>>, private val signature: ByteArray) {
    /**
     * Only the second element of each pair is checked. First elements are ignored.
     */
    suspend fun verify() = CompositeSignerGate.verifyInline(pairs.map { it.second }, signature)
}
