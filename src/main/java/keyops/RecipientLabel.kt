package keyops

import com.zaldavia.android.data.PGPKeyEntity

/**
 * Names a recipient fingerprint in a message: the key's user ID when [byFingerprint] (keyed by
 * upper-case fingerprint) knows it, else the last [shortLength] digits of the fingerprint.
 */
class RecipientLabel(
    private val byFingerprint: Map<String, PGPKeyEntity>,
    private val shortLength: Int,
) : (String) -> CharSequence {
    override fun invoke(fingerprint: String): CharSequence =
        byFingerprint[fingerprint.uppercase()]?.userID?.takeIf { it.isNotBlank() }
            ?: fingerprint.takeLast(shortLength).uppercase()
}
