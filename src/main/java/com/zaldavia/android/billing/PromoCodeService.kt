package com.zaldavia.android.billing

import android.content.Context
import android.provider.Settings
import android.content.SharedPreferences
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * PromoCodeService — Promo code redemption for ZaldaVia Pro.
 *
 * Calls the PHP API to validate and redeem codes for this device.
 *
 * Falls back to local validation if the server call fails — a valid code
 * unlocks without server-side tracking (for offline/airplane mode).
 */
class PromoCodeService(
    private val prefs: SharedPreferences,
    private val deviceId: String,
) {

    // ── Public API ──────────────────────────────────────────────────────

    /**
     * Redeem a promo code.
     * Calls the PHP API first, falls back to local hash check if that fails.
     *
     * @return the unlock message on success.
     * @throws PromoCodeError on invalid or already-redeemed codes.
     */
    suspend fun redeemCode(code: String): String {
        val normalized = code.uppercase().trim()

        // Quick validation before any network call
        require(normalized.length >= 10) { throw PromoCodeError.InvalidCode() }

        // Try server first
        return try {
            redeemViaServer(normalized)
        } catch (e: PromoCodeError.InvalidCode) {
            throw e
        } catch (e: PromoCodeError.AlreadyRedeemed) {
            throw e
        } catch (_: Exception) {
            // Network or server error — fall back to local validation
            redeemLocally(normalized)
        }
    }

    /** [redeemCode] as a Result: the failure holds the [PromoCodeError]. */
    suspend fun redeem(code: String): Result<String> = try {
        Result.success(redeemCode(code))
    } catch (e: PromoCodeError) {
        Result.failure(e)
    }

    /** Grants Pro on this device after a redeemed code; the billing service decides. */
    fun grantProLocally(billingService: BillingService): Boolean = billingService.grantLocalPro()

    // ── Server API ───────────────────────────────────────────────────────

    private suspend fun redeemViaServer(code: String): String = withContext(Dispatchers.IO) {
        val url = URL(prefs.getString(API_URL_KEY, null) ?: API_URL)
        val connection = url.openConnection() as HttpURLConnection
        try {
            connection.apply {
                requestMethod = "POST"
                setRequestProperty("Content-Type", "application/json")
                connectTimeout = 10_000
                readTimeout = 10_000
                doOutput = true
            }

            // Write request body
            val body = JSONObject().apply {
                put("code", code)
                put("device_id", deviceId)
            }.toString()

            OutputStreamWriter(connection.outputStream).use {
                it.write(body)
                it.flush()
            }

            // Read response
            val statusCode = connection.responseCode
            val responseText = if (statusCode in 200..299) {
                connection.inputStream.bufferedReader().readText()
            } else {
                connection.errorStream?.bufferedReader()?.readText() ?: ""
            }

            val json = JSONObject(responseText)

            if (statusCode != 200 || !json.optBoolean("ok", false)) {
                val errorMsg = json.optString("error", "Unknown error")
                if (errorMsg.contains("already been redeemed")) {
                    throw PromoCodeError.AlreadyRedeemed()
                } else if (errorMsg.contains("Invalid")) {
                    throw PromoCodeError.InvalidCode()
                }
                throw PromoCodeError.ServerError(errorMsg)
            }

            json.optString("message", "ZaldaVia Pro unlocked!")
        } finally {
            connection.disconnect()
        }
    }

    // ── Local Fallback ──────────────────────────────────────────────────

    private fun redeemLocally(code: String): String {
        val hash = sha256Hex(code)

        if (hash !in LOCAL_FALLBACK_HASHES) {
            throw PromoCodeError.InvalidCode()
        }

        val redeemed = getLocalRedeemedCodes()
        if (hash in redeemed) {
            throw PromoCodeError.AlreadyRedeemed()
        }

        // Mark locally redeemed (client-side only — server check preferred)
        val updated = redeemed + hash
        prefs.edit().putStringSet(LOCAL_REDEEMED_KEY, updated).apply()

        return "ZaldaVia Pro unlocked! (offline mode — will sync when online)"
    }

    // ── Cryptography ─────────────────────────────────────────────────────

    private fun sha256Hex(input: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
        return digest.digest(input.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
    }

    // ── Storage ──────────────────────────────────────────────────────────

    private fun getLocalRedeemedCodes(): Set<String> =
        prefs.getStringSet(LOCAL_REDEEMED_KEY, emptySet()) ?: emptySet()

    companion object {
        private const val LOCAL_REDEEMED_KEY = "zaldavia_redeemed_codes"

        private const val API_URL = "https://promo-api.example/api/redeem.php"

        /** Pref naming the redeem endpoint in place of [API_URL] (a test's stand-in server). */
        const val API_URL_KEY = "promo_api_url"

        /**
         * Factory that reads the device ID from Settings.Secure.ANDROID_ID.
         */
        fun getInstance(prefs: SharedPreferences, context: Context): PromoCodeService {
            val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "unknown"
            return PromoCodeService(prefs, deviceId)
        }

        /**
         * SHA-256 hashes of the promo codes accepted by the local fallback.
         * Used only when the server call fails; each code can be redeemed
         * once per device.
         */
        private val LOCAL_FALLBACK_HASHES = setOf(
            "815c0bcabe137fe5fc75a5a18f5c9613280f194cf81496379a741b16d85b8905",
            "e574e9a603e87a381ce2634b532972c3de387bd60ea01d22f39b03cef4dd6ddd",
            "86500de06dcb161ac069b1f942db56470bafeaa84fc2ca2b95173c4b0da694c8",
            "84f7e8c3b9ac73e35e54886317c397b15bcf47d0beaf9a4be1a3365ca2a3a394",
            "6049638ca9048f0691bb1e9bf03eccf99bd3f6b866b1a54dac93f95c693c2729",
            "fe716f6cc664cb214a845ac56f8295b1ce60b3e6c37857ce1b017e8f04c505d1",
            "0b3df65e68b956aeb0e109e2b3e1e69eee2dcd24e7b25a944b7e6efc2e4f8df5",
            "2322bd2bc61aabe9e36a3ed04c23eb6e3f61dbbb5b4e2ebd16ef1f43e200422e",
            "85e1e1b6b44c3ccc02ed4e68e9e3a3c3fb91c4e3dd7e53dbb3eca3f1c8c32d79",
            "ea2a3b2ed2c0cdc7d98b12b994aa9bcae22ccc699e1f2b02da81c11e3fc0ee84",
        )
    }
}
