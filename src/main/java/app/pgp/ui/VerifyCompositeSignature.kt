/*
 * Verifies an inline composite signature by passing the signature bytes, in list order and without
 * their integer tags, to CompositeSignerGate.
 */
package app.pgp.ui

import com.zaldavia.android.crypto.pqc.CompositeSignerGate

internal suspend fun verifyCompositeSignature(
    containerSignatures: List<Pair<Int, ByteArray>>,
    signedMessageData: ByteArray,
): Boolean {
    val sigs = containerSignatures.map { it.second }
    return CompositeSignerGate.verifyInline(sigs, signedMessageData)
}
