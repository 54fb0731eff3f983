/*
 * Suspend call that passes the signed data and each pair's signature bytes to
 * CompositeSignerGate.verifyInline, returning its result.
 */
package app.pgp.ui

import com.zaldavia.android.crypto.pqc.CompositeSignerGate

internal class CompositeVerifyCoroutine(
    private val signatures: List<Pair<Any?, ByteArray>>,
    private val signedData: ByteArray,
) {
    suspend operator fun invoke(): Any? {
        return CompositeSignerGate.verifyInline(
            signatures.map { it.second },
            signedData,
        )
    }
}
