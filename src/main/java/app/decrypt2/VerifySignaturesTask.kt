package app.decrypt2

import com.zaldavia.android.crypto.pqc.CompositeSignerGate

/**
 * Verify the signature bytes of every entry in [signatures] against [data].
 */
internal class VerifySignaturesTask(
    private val signatures: List<Pair<*, ByteArray>>,
    private val data: ByteArray,
) {
    /**
     * The first element of each pair is ignored. Only the signature bytes are passed on, in list
     * order.
     */
    operator fun invoke() =
        CompositeSignerGate.verifyInline(
            signatures.map { (_, sigBytes) -> sigBytes },
            data,
        )
}
