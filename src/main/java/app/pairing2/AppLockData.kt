package app.pairing2

import app.lock.AppLockConfig
import java.util.Base64

/**
 * Reads the `app_lock` file AppLockStore writes: `key=value` lines after `format=zaldavia-app-lock`
 * (byte arrays in Base64, booleans 1/0; `dhash` and `failboot` optional). Throws on another format
 * or a missing field.
 */
fun parseAppLockData(text: String): AppLockConfig {
    val fields = text.lineSequence().filter { '=' in it }
        .associate { it.substringBefore('=') to it.substringAfter('=') }
    require(fields["format"] == "zaldavia-app-lock") { "not an app lock file" }
    val decoder = Base64.getDecoder()
    fun field(key: String) = fields[key] ?: throw IllegalArgumentException("missing $key")
    return AppLockConfig(
        version = field("v").toInt(),
        salt = decoder.decode(field("salt")),
        hash = decoder.decode(field("hash")),
        duressSalt = decoder.decode(field("dsalt")),
        duressHash = fields["dhash"]?.let { decoder.decode(it) },
        fingerprintAllowed = field("fp") == "1",
        wipeAfter = field("wipe").toInt(),
        failedAttempts = field("fails").toInt(),
        lastFailureElapsedMs = field("failrt").toLong(),
        lastFailureBootId = fields["failboot"],
    )
}
