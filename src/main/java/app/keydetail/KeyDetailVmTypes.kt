package app.keydetail

import com.zaldavia.android.data.PGPKeyEntity

/** One-off events of the key detail view model for its screen (a message to show once). */
sealed class KeyDetailSideEffect {
    data class ShowMessage(val message: String) : KeyDetailSideEffect()
}

/** A signing key offered as certifier of another key; [hasCertified] if it already certified it. */
data class CertifierOption(val key: PGPKeyEntity, val hasCertified: Boolean)

/** The animated playback of a key's QR codes (several codes shown in turn); [stop] ends it. */
interface QrPlayback {
    fun stop()
}

/** The user ID "Name <email>" split into name and e-mail (either may be empty). */
fun PGPKeyEntity.Companion.parseUserId(raw: String): Pair<String, String> {
    val open = raw.lastIndexOf('<')
    val close = raw.lastIndexOf('>')
    if (open >= 0 && close > open) return raw.substring(0, open).trim() to raw.substring(open + 1, close).trim()
    return if ('@' in raw && ' ' !in raw.trim()) "" to raw.trim() else raw.trim() to ""
}
