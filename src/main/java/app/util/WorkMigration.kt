/*
 * Combines three Room and SQLite roles with unrelated static helpers. As a factory it builds the
 * framework open helper from the configuration's fields, and as a Function it returns its
 * argument. As an AutoMigrationSpec, its onPostMigrate runs one SQL step chosen by kind. The
 * companion converts SSH SHA-256 fingerprints to lowercase hex, interpolates a float table, builds
 * okio paths, maps locale tags and cleans labels.
 */
package app.util

import android.content.ContentValues
import androidx.room.migration.AutoMigrationSpec
import app.ssh.CompositeKeys
import java.io.File
import java.security.MessageDigest
import java.util.Base64
import kotlin.math.absoluteValue
import kotlin.math.sign
import language.PreferenceEntry

/** [kind] selects which step [onPostMigrate] runs. */
class WorkMigration(@JvmField val kind: Int) : androidx.sqlite.db.SupportSQLiteOpenHelper.Factory, androidx.arch.core.util.Function<Any?, Any?>, AutoMigrationSpec {

    /**
     * Both arguments are ignored: this constructor always sets kind to 26, which takes the else
     * branch of onPostMigrate.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(first: Int, second: Int) : this(26)

    override fun apply(o: Any?): Any? = o

    override fun create(configuration: androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration): androidx.sqlite.db.SupportSQLiteOpenHelper {
        return androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper(configuration.context, configuration.name, configuration.callback, configuration.useNoBackupDirectory, configuration.allowDataLossOnRecovery)
    }

    override fun onPostMigrate(db: androidx.sqlite.db.SupportSQLiteDatabase) {
        // Kind 27 runs the two-step period update; every other kind rewrites a zero
        // last_enqueue_time to -1.
        when (kind) {
            27 -> {
                // This runs before the update below, so it only touches rows with a nonzero
                // last_enqueue_time; rows with a zero time and a nonzero interval get the current
                // time next.
                db.execSQL("UPDATE workspec SET period_count = 1 WHERE last_enqueue_time <> 0 AND interval_duration <> 0")
                val values = ContentValues(1)
                values.put("last_enqueue_time", System.currentTimeMillis())
                // 3 is the REPLACE conflict algorithm.
                db.update("WorkSpec", 3, values, "last_enqueue_time = 0 AND interval_duration <> 0 ", arrayOf<Any>())
            }
            else -> db.execSQL("UPDATE WorkSpec SET `last_enqueue_time` = -1 WHERE `last_enqueue_time` = 0")
        }
    }

    companion object {
        private val HEX_DIGITS = "0123456789abcdef".toCharArray()

        /**
         * Piecewise-linear lookup of |[value]| in the table [xs] -> [ys], keeping the sign of [value].
         * Below the first point it interpolates from 0; past the last point it scales by the last ratio.
         */
        @JvmStatic
        fun interpolate(value: Float, xs: FloatArray, ys: FloatArray): Float {
            val abs = value.absoluteValue
            val sign = value.sign
            val index = xs.binarySearch(abs)
            if (index >= 0) {
                return ys[index] * sign
            }

            // binarySearch needs xs ascending and returns -(insertion point) - 1 on a miss. With
            // xs = [1, 2], ys = [10, 30] and value -1.5, it returns -2, so i = 1, ratio 0.5 and
            // the result is (10 + 0.5 * 20) * -1 = -20.
            val i = -index - 1
            // Past the last point the result is value times ys.last / xs.last, with value keeping
            // its sign: value 4 gives 30 / 2 * 4 = 60.
            if (i >= xs.size) {
                return if (xs.last() == 0.0f) {
                    0.0f
                } else {
                    ys.last() / xs.last() * value
                }
            }

            val x0: Float
            val x1: Float
            val y0: Float
            val y1: Float
            if (i == 0) {
                x0 = 0.0f
                x1 = xs[0]
                y0 = 0.0f
                y1 = ys[0]
            } else {
                x0 = xs[i - 1]
                x1 = xs[i]
                y0 = ys[i - 1]
                y1 = ys[i]
            }

            // Equal neighbouring x values give ratio 0 instead of dividing by zero, and the clamp
            // keeps the result between y0 and y1.
            val ratio = if (x0 == x1) 0.0f else (abs - x0) / (x1 - x0)
            return (y0 + ratio.coerceIn(0.0f, 1.0f) * (y1 - y0)) * sign
        }

        @JvmStatic
        fun isSshUri(str: String?): Boolean {
            if (str == null) {
                return false
            }
            return str.startsWith("ssh:")
        }

        @JvmStatic
        fun toHex(bytes: ByteArray): String {
            val sb = StringBuilder(bytes.size * 2)
            for (b in bytes) {
                val value = b.toInt() and 255
                sb.append(HEX_DIGITS[value ushr 4])
                sb.append(HEX_DIGITS[value and 15])
            }
            return sb.toString()
        }

        @JvmStatic
        fun parsePath(path: String, trailingSlash: Boolean): okio.Path {
            val buffer = okio.Buffer()
            buffer.writeUtf8(path)
            return okio.Path.run { buffer.readUtf8().toPath(trailingSlash) }
        }

        @JvmStatic
        fun fromFile(file: File): okio.Path {
            return parsePath(file.toString(), false)
        }

        @JvmStatic
        fun parseLocale(tag: String?): PreferenceEntry? {
            if (tag == null || tag.isBlank()) {
                return null
            }
            // Underscores become hyphens, so "pt_BR" is compared as "pt-BR". An exact,
            // case-insensitive tag match wins over the language fallbacks below.
            val normalizedTag = tag.replace('_', '-')
            PreferenceEntry.entries.find { e -> e.tag.equals(normalizedTag, ignoreCase = true) }?.let { return it }
            // Without an exact match only the primary language subtag counts, so "en-GB" gives EN
            // and "pt-PT" gives PT_BR.
            val base = normalizedTag.substringBefore('-').lowercase()
            if (base == "ja") {
                return PreferenceEntry.JA
            }
            if (base == "ko") {
                return PreferenceEntry.KO
            }
            if (base == "ru") {
                return PreferenceEntry.RU
            }
            if (base == "uk") {
                return PreferenceEntry.UK
            }
            if (base == "en") {
                return PreferenceEntry.EN
            }
            if (base == "fr") {
                return PreferenceEntry.FR
            }
            if (base == "de") {
                return PreferenceEntry.DE
            }
            if (base == "es") {
                return PreferenceEntry.ES
            }
            if (base == "pt") {
                return PreferenceEntry.PT_BR
            }
            if (base == "zh") {
                // Hans is checked before region, so "zh-Hans-TW" gives ZH_HANS. "zh-Hant" and
                // "zh-TW" give null, and plain "zh" gives ZH_HANS.
                val languageTags = normalizedTag.split('-').map { s -> s.lowercase() }
                return when {
                    languageTags.contains("hans") -> PreferenceEntry.ZH_HANS
                    languageTags.contains("hant") -> null
                    languageTags.any { it == "tw" || it == "hk" || it == "mo" } -> null
                    else -> PreferenceEntry.ZH_HANS
                }
            }
            if (base == "tr") {
                return PreferenceEntry.TR
            }
            if (base == "pl") {
                return PreferenceEntry.PL
            }

            return null
        }

        @JvmStatic
        fun sanitizeLabel(label: String): String {
            // Tabs and line breaks become spaces before the other ISO control characters are
            // dropped, so the words they separated stay apart.
            val cleaned = label.map { ch ->
                if (ch == '\t' || ch == '\n' || ch == '\r') ' ' else ch
            }.filterNot { it.isISOControl() }.joinToString("")
            val trimmed = cleaned.trim()
            // The cut to 200 characters is trimmed again, since it can end on a space.
            return if (trimmed.length > 200) trimmed.take(200).trim() else trimmed
        }

        @JvmStatic
        fun sha256FromSshId(id: String): String? {
            val fingerprint = if (isSshUri(id)) id.removePrefix("ssh:") else null
            if (fingerprint != null) {
                if (fingerprint.startsWith("SHA256:")) {
                    val decoded = runCatching {
                        val base64 = fingerprint.removePrefix("SHA256:")
                        // The fingerprint form is unpadded base64, so padding is restored: a
                        // 43-character body gets (4 - 3) % 4 = 1 "=". A decode failure or a digest
                        // other than 32 bytes yields null.
                        val padding = "=".repeat((4 - base64.length % 4) % 4)
                        Base64.getDecoder().decode(base64 + padding)
                    }.getOrNull()
                    if (decoded != null && decoded.size == 32) {
                        return toHex(decoded)
                    }
                    return null
                }
            }
            return null
        }

        @JvmStatic
        fun sha256Fingerprint(publicKey: ByteArray): String {
            // Hashes the full SSH blob, so it needs a 1344-octet key. The digest is the one
            // CompositeKeys.fingerprint encodes, so sha256FromSshId of "ssh:" plus that
            // fingerprint gives this same hex.
            val digest = MessageDigest.getInstance("SHA-256").digest(CompositeKeys.encodePublicKey(publicKey))
            return toHex(digest)
        }
    }
}
