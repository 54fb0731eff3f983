package app.keyring

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import java.io.OutputStream
import org.bouncycastle.bcpg.ArmoredOutputStream

/**
 * Top-level delegate yielding one DataStore per process, stored in file armor_comment_settings.
 */
val Context.armorCommentDataStore: DataStore<Preferences> by preferencesDataStore("armor_comment_settings")

/** The armor Comment header for messages, as the armor comment settings last loaded it; null writes none. */
@Volatile
var appName: String? = null

/**
 * The armored stream every encrypted or signed message of the app is written through: no Version
 * header, and the Comment header [appName] when the settings give one (as the card helpers write it).
 */
fun armoredOutput(out: OutputStream): ArmoredOutputStream = armoredOutput(out, appName)

/** The same stream under the Comment header [comment] (public keys: [appLabel]); none when null or empty. */
fun armoredOutput(out: OutputStream, comment: String?): ArmoredOutputStream =
    ArmoredOutputStream(out).apply {
        setHeader("Version", null)
        setHeader("Comment", comment.takeUnless { it.isNullOrEmpty() })
    }

/** The armor Comment header for exported public keys; null writes none. */
@Volatile
var appLabel: String? = null

/**
 * The armor comment as written into headers: control characters and leading colons dropped, cut
 * to 80 characters without splitting a surrogate pair; null when disabled or empty. (The same
 * steps as PgpScreens.sanitizeLabel, which the settings screens use.)
 */
fun sanitizeArmorComment(raw: String, enabled: Boolean): String? {
    if (!enabled) return null
    var stripped = raw.filter { it != '\r' && it != '\n' && !Character.isISOControl(it) }.trim()
    while (stripped.startsWith(":")) stripped = stripped.removePrefix(":").trim()
    var label = stripped
    if (label.length > 80) {
        val cut = label.substring(0, 80)
        label = (if (Character.isHighSurrogate(cut.last())) cut.dropLast(1) else cut).trimEnd()
    }
    return label.ifEmpty { null }
}
