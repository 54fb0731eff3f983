/*
 * Verifies composite signatures on streamed input by passing the stream reader's result and only
 * the byte array of each pair, without its name.
 */
package app.pgp.ui

import com.zaldavia.android.crypto.pqc.CompositeInlineStreamReader
import com.zaldavia.android.crypto.pqc.CompositeSignerGate

class StreamVerifyJob(private val `$streams`: List<Pair<String?, ByteArray?>>, private val `$streamResult`: CompositeInlineStreamReader.Result) {
    fun run() = CompositeSignerGate.verifyStreamed(`$streams`.map { it.second }, `$streamResult`)
}
