/*
 * Bundles unrelated platform helpers in one class. The constructor-chosen type only affects
 * logResult, where type 6 turns all logging off. Static helpers create navigation back-stack
 * entries with fresh random ids, build typefaces from a family name, weight and style, map locale
 * tags to AppLanguage, and reduce keyserver URLs to an http or https origin with an optional port.
 * Instance methods lazily build one shared KeyServerRepository, pass camcorder profile queries to
 * CamcorderProfile, and report profile-installer results.
 */
package app.compat

import app.compose.runtime.PathBuilder
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavViewModelStoreProvider
import android.content.Context
import android.graphics.Typeface
import android.hardware.camera2.CameraCharacteristics
import android.media.CamcorderProfile
import android.os.Bundle
import android.util.Log
import androidx.camera.camera2.internal.compat.quirk.UseTorchAsFlashQuirk
import app.keyserver.KeyServerRepository
import app.pairing2.AppBackdropFilter
import app.pairing2.KeyUiHelpers
import app.util.SessionCallback
import util.collections.StringReplaceUtils
import util.collections.StringUtils
import crypto.errors.AppLanguage
import font.FontWeight
import font.ProfileInstallerCallback
import app.share.ui.CaptureCallbackHolder
import app.share.ui.ExecutorHolder
import app.ui.CharUtils
import hb.CollectionUtils
import j5.PreloadHolder
import org.slf4j.ILoggerFactory
import org.slf4j.Logger
import w.CameraCharacteristicsHolder
import x5.CamcorderProfileProvider
import app.shared.NopLogger
import z0.FloatCache
import java.net.URI
import java.util.UUID
import java.util.regex.Pattern

/**
 * Camera, typeface, logging and profile-installer helpers; [type] selects the variant.
 */
class CompatHelper(val type: Int) :
    KeyNotFoundException,
    CamcorderProfileProvider,
    ILoggerFactory,
    ProfileInstallerCallback {

    private fun ignore(code: Int, value: Any?) {}

    constructor(quirks: PathBuilder) : this(19) {
        quirks.contains(UseTorchAsFlashQuirk::class.java)
    }

    constructor(
        cameraIdProvider: CameraIdProvider,
        cameraCharacteristics: CameraCharacteristicsHolder,
        quirks: PathBuilder,
        captureCallbackHolder: CaptureCallbackHolder,
        executorHolder: ExecutorHolder
    ) : this(0) {
        val hardwareLevel = cameraCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
        hardwareLevel?.toInt()
        CompatHelper(quirks)
        KeyUiHelpers.isFlashAvailable(SessionCallback(12, cameraCharacteristics))
    }

    constructor() : this(12) {
        PreloadHolder()
    }

    companion object {

        @JvmStatic
        fun getCachedFloats(): FloatArray {
            // Allocates the 91-element array once and stores it in FloatCache.floats, so later
            // calls get that same shared array while the field stays set.
            return FloatCache.floats ?: FloatArray(91)
                .also { FloatCache.floats = it }
        }

        @JvmStatic
        fun createBackStackEntry(context: Context?, destination: NavDestination, arguments: Bundle?, hostLifecycleState: Lifecycle.State, viewModel: NavViewModelStoreProvider?): NavBackStackEntry {
            // A new random UUID per call gives every entry a distinct id, even for the same
            // destination and arguments; the trailing null passes no saved state.
            val id = UUID.randomUUID().toString()
            return NavBackStackEntry(
                context,
                destination,
                arguments,
                hostLifecycleState,
                viewModel,
                id,
                null
            )
        }
        // ============ Font (Typeface + matching) ============
        @JvmStatic
        fun createTypeface(name: String?, weight: FontWeight, fontStyle: Int): Typeface {
            // Upright, normal-weight text with no family name needs no lookup, so the shared
            // Typeface.DEFAULT is returned.
            if (fontStyle == 0 && weight == FontWeight.Normal && name.isNullOrEmpty()) {
                return Typeface.DEFAULT
            }
            // Otherwise the family (DEFAULT for a null name, a lookup for any other name, even an
            // empty one) is re-created at weight.weight, and only fontStyle 1 means italic.
            return Typeface.create(
                if (name == null) Typeface.DEFAULT else Typeface.create(name, 0),
                weight.weight,
                fontStyle == 1
            )
        }

        @JvmStatic
        fun createTypefaceForWeight(name: String?, weight: FontWeight, fontStyle: Int): Typeface {
            if (fontStyle == 0 && weight == FontWeight.Normal && name.isNullOrEmpty()) {
                return Typeface.DEFAULT
            }
            // Unlike createTypeface, weight and style are combined into one style int by
            // AppBackdropFilter.Keyring, and an empty name takes the default-family path.
            val style = AppBackdropFilter.Keyring(weight, fontStyle)
            return if (name.isNullOrEmpty()) {
                // Default family path
                Typeface.defaultFromStyle(style)
            } else {
                // Named family path
                Typeface.create(name, style)
            }
        }

        @JvmStatic
        fun fromLanguageTag(tag: String?): AppLanguage? {
            if (tag == null || StringUtils.isEmptyString(tag)) {
                return null
            }
            // Underscores become hyphens, so zh_TW and zh-TW compare the same; the exact pass also
            // ignores case.
            val normalized = StringReplaceUtils.replaceChar(tag, '_', '-')

            // Exact match
            for (lang in AppLanguage.entries) {
                if (lang.tag.equals(normalized, ignoreCase = true)) {
                    return lang
                }
            }

            // Prefix match (primary language)
            val primary = StringUtils.substringBeforeChar(normalized, '-').lowercase()
            // Only the leading subtag is compared, so pt-PT resolves to PT_BR when no entry's tag
            // matches exactly, and any unlisted language gives null.
            return when (primary) {
                "en" -> AppLanguage.EN
                "de" -> AppLanguage.DE
                "es" -> AppLanguage.ES
                "fr" -> AppLanguage.FR
                "ja" -> AppLanguage.JA
                "pt" -> AppLanguage.PT_BR
                "ru" -> AppLanguage.RU
                "uk" -> AppLanguage.UK
                "zh" -> {
                    // An explicit hans subtag is checked first and wins, so zh-Hans-TW gives
                    // ZH_HANS; otherwise hant or a tw, hk or mo region gives null, and plain zh or
                    // zh-CN falls back to ZH_HANS.
                    val parts = CollectionUtils.toIterable(StringUtils.splitChars(normalized, '-')).map { it.lowercase() }
                    when {
                        parts.contains("hans") -> AppLanguage.ZH_HANS
                        parts.contains("hant") -> null
                        parts.any { it == "tw" || it == "hk" || it == "mo" } -> null
                        else -> AppLanguage.ZH_HANS
                    }
                }
                "tr" -> AppLanguage.TR
                else -> null
            }
        }

        @JvmStatic
        fun normalizeKeyserverUrl(input: String): String? {
            val s = StringUtils.trimmed(input).toString()
            if (s.length == 0) {
                return null
            }

            val hasScheme = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*://").matcher(s).find()
            val candidate = if (hasScheme) s else "https://$s"

            return try {
                val uri = URI(candidate)
                // hkps and https both become https, hkp and http both become http, and any other
                // scheme returns null.
                val scheme = uri.scheme?.lowercase() ?: return null
                val normalizedScheme = when (scheme) {
                    "hkps", "https" -> "https"
                    "hkp", "http" -> "http"
                    else -> return null
                }

                // URI gives a null host when the authority is not a server name, and that also
                // yields null; otherwise the lowercased host must not start or end with a dot.
                val host = uri.host?.lowercase() ?: return null
                if (StringUtils.isEmptyString(host) || StringUtils.startsWithChar(host, '.')) {
                    return null
                }
                if (host.length > 0 && CharUtils.equalsChar(host[StringUtils.lastIndex(host)], '.', false)) {
                    return null
                }
                // A host without a dot is only accepted with an explicit port
                if (!StringUtils.containsChar(host, '.') && uri.port <= 0) {
                    return null
                }

                val port = if (scheme == "hkp") {
                    if (uri.port > 0) uri.port else 11371
                } else {
                    if (uri.port > 0) uri.port else -1
                }

                normalizedScheme + "://" + host + if (port > 0) ":$port" else ""
            } catch (e: Exception) {
                // Parse failures return null instead of propagating.
                null
            }
        }

    }

    /**
     * Once the instance is set it is returned without locking; while it is null, the lock on this
     * object plus the second read keep two racing callers from each building one.
     */
    fun getInstance(context: Context): KeyServerRepository {
        // Standard double-checked locking pattern
        val existing = KeyServerRepository.instance
        if (existing != null) return existing

        synchronized(this) {
            val doubleCheck = KeyServerRepository.instance
            if (doubleCheck != null) return doubleCheck

            // Passing only the application context means the cached repository holds no reference
            // to the caller's Context.
            val applicationContext = context.applicationContext
            val fresh = KeyServerRepository(applicationContext)
            KeyServerRepository.instance = fresh
            return fresh
        }
    }

    override fun hasProfile(cameraId: Int, quality: Int): Boolean {
        return CamcorderProfile.hasProfile(cameraId, quality)
    }

    /**
     * Every name gets the same NopLogger.INSTANCE.
     */
    override fun getLogger(name: String): Logger = NopLogger.INSTANCE


    override fun logResult(code: Int, data: Any?) {
        if (type == 6) {
            return
        }
        val tag = "ProfileInstaller"
        val message =
            when (code) {
                1 -> "RESULT_INSTALL_SUCCESS"
                2 -> "RESULT_ALREADY_INSTALLED"
                6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
                5 ->
                    "RESULT_DESIRED_FORMAT_UNSUPPORTED"
                11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
                10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
                4 -> "RESULT_NOT_WRITABLE"
                7 -> "RESULT_IO_EXCEPTION"
                8 -> "RESULT_PARSE_EXCEPTION"
                3 -> "RESULT_UNSUPPORTED_ART_VERSION"
                else -> ""
            }

        // Only failure codes 6, 7 and 8 are written, at error level with data as the throwable, so
        // for these codes data must be a Throwable or null or the cast throws.
        when (code) {
            6,
            7,
            8 ->
                Log.e(tag, message, data as Throwable?)
            else -> Unit
        }
    }

    override fun get(cameraId: Int, quality: Int): CamcorderProfile? {
        return CamcorderProfile.get(cameraId, quality)
    }
}
