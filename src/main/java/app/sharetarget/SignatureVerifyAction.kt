package app.sharetarget

import com.zaldavia.android.crypto.pqc.CompositeInlineStreamReader
import com.zaldavia.android.crypto.pqc.CompositeSignerGate
import kotlinx.coroutines.coroutineScope

/**
 * Verifies the composite signature over the shared files.
 *
 * With a structured signature the files are checked in streamed mode against
 * it; otherwise [plainBytes] is treated as an inline-signed message. Any
 * failure yields `null`.
 */
internal suspend fun composeSignatureVerifyAction(
    structuredSignature: CompositeInlineStreamReader.Result?,
    structuredFiles: List<Pair<*, ByteArray>>,
    plainBytes: ByteArray?,
) = coroutineScope {
    // Any exception from either branch, including the null assertion below, ends as a null result
    // instead of propagating.
    runCatching {
        if (structuredSignature != null) {
            CompositeSignerGate.verifyStreamed(structuredFiles.map { it.second }, structuredSignature)
        } else {
            // Without a structured signature, plainBytes must be non-null; if it is null, the
            // result is null.
            CompositeSignerGate.verifyInline(structuredFiles.map { it.second }, plainBytes!!)
        }
    }.getOrNull()
}
