package app.share

import com.zaldavia.android.crypto.pqc.CompositeInlineStreamReader
import com.zaldavia.android.crypto.pqc.CompositeSignerGate
import kotlinx.coroutines.CoroutineScope

/** Verifies a composite signature, streamed when [result] is set, otherwise inline over [content]; null on failure. */
internal class SignatureVerifyJob(
    val result: CompositeInlineStreamReader.Result?,
    val pairs: List<Pair<*, ByteArray>>,
    val content: ByteArray?,
) : suspend (CoroutineScope) -> Any? {
    /**
     * Any exception, including a null content in inline mode, becomes null. Only the ByteArray
     * half of each pair is passed on.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = runCatching {
        if (result != null) {
            CompositeSignerGate.verifyStreamed(pairs.map { it.second }, result)
        } else {
            CompositeSignerGate.verifyInline(pairs.map { it.second }, content!!)
        }
    }.getOrNull()
}
