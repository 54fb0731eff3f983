/*
 * Function object whose kind picks one behaviour, each using threshold: kind 0 tests whether a
 * timed map entry is stale, kind 1 also deletes a stale file source, kind 2 passes scaled sizes to
 * calls on its argument, and other kinds test a PGP public key's validity.
 */
package app.keys2

import org.bouncycastle.openpgp.PGPPublicKey

/**
 * Runs one of several actions, chosen by [kind], on its argument.
 */
class DispatchingFunction(private val kind: Int, private val threshold: Long) : (Any?) -> Any {
    override fun invoke(it: Any?): Any {
        when (kind) {
            // 300000 ms: entries older than five minutes are stale
            0 ->
                if (threshold - (it as Map.Entry<*, TimedValue<*>>).value.at > 300_000L) {
                    return true
                } else {
                    return false
                }

            1 -> {
                val stale = threshold - (it as Map.Entry<*, TimedValue<*>>).value.at > 300_000L
                // A failed delete is ignored, and the staleness result is returned either way.
                if (stale) {
                    val info = it.value.value as DecryptedFileInfo
                    if (info is FileSource) {
                        runCatching { info.file.delete() }
                    }
                }
                return stale
            }

            2 -> {
                val dlg = it as v2.d_2
                // Width is ten and height two times the scale; subtracting half of each from the
                // point centres the box on it.
                val scale = s2.f_2.c(dlg.g()) / 24.0f
                val tw = scale * 10.0f
                v2.d_2.M(dlg, threshold, tw, dlg.f0(), null, 120)
                val th = scale * 2.0f
                v2.d_2.A(
                    dlg,
                    t2.u_2.c,
                    f0.e_2.c(s2.c_2.d(dlg.f0()) - (tw / 2.0f), s2.c_2.e(dlg.f0()) - (th / 2.0f)),
                    h6.e0_2.t(tw, th),
                    c0.d_2.c(th / 4.0f, th / 4.0f),
                    null,
                    240
                )
                return Unit
            }

            else -> {
                val pubKey = it as PGPPublicKey
                if (pubKey.hasRevocation()) {
                    return false
                } else if (pubKey.validSeconds == 0L) {
                    // No expiration
                    return true
                } else {
                    // Expiry adds validSeconds converted to milliseconds, so 3600 seconds adds
                    // 3,600,000 ms to the creation time.
                    val validSecondsMillis = pubKey.validSeconds * 1000
                    val expirationTime = pubKey.creationTime.time + validSecondsMillis
                    return expirationTime > threshold
                }
            }
        }
    }
}
