/*
 * Persists an AppLockConfig as a line-based key=value text file named app_lock inside the given
 * directory. save turns each field into one line, Base64-encoding the byte arrays and leaving out
 * the dhash and failboot lines when their values are null. It then hands the text to CryptoUtil
 * for an atomic replace. load reads the same file back through parseAppLockData.
 */
package app.lock

import app.pairing2.parseAppLockData
import java.io.File
import java.util.Base64

public class AppLockStore(val directory: File) {

    /**
     * Any exception from reading or parsing turns into null, so a missing, unreadable or malformed
     * file all look the same to the caller.
     */
    public fun load(): AppLockConfig? {
        return try {
            val file = File(
                directory,
                "app_lock"
            )

            if (!file.isFile()) {
                null
            } else {
                parseAppLockData(file.readText(Charsets.UTF_8))
            }
        } catch (_: Exception) {
            null
        }
    }

    public fun save(config: AppLockConfig) {
        if (!directory.exists()) {
            // Creates missing parent directories so that writeFileAtomically can find a parent for
            // its temp file.
            directory.mkdirs()
        }

        val file = File(
            directory,
            "app_lock"
        )

        // The standard encoder emits no line breaks, so each salt or hash stays on its single
        // key=value line.
        val encoder: Base64.Encoder = Base64.getEncoder()
        val stringBuilder: StringBuilder = StringBuilder()

        stringBuilder.append("format=zaldavia-app-lock\n")
            .append("v=")
            .append(config.version)
            .append("\n")
            .append("salt=")
            .append(encoder.encodeToString(config.salt))
            .append("\n")
            .append("hash=")
            .append(encoder.encodeToString(config.hash))
            .append("\n")
            .append("dsalt=")
            .append(encoder.encodeToString(config.duressSalt))
            .append('\n')

        // A null duress hash writes no dhash line at all, rather than an empty value.
        val duressHash: ByteArray? = config.duressHash
        if (duressHash != null) {
            stringBuilder.append("dhash=")
                .append(encoder.encodeToString(duressHash))
                .append('\n')
        }

        stringBuilder.append("fp=")
            .append(if (config.fingerprintAllowed) 1 else 0)
            .append("\n")
            .append("wipe=")
            .append(config.wipeAfter)
            .append("\n")
            .append("fails=")
            .append(config.failedAttempts)
            .append("\n")
            .append("failrt=")
            .append(config.lastFailureElapsedMs)
            .append('\n')

        val lastFailureBootId: String? = config.lastFailureBootId
        if (lastFailureBootId != null) {
            stringBuilder.append("failboot=")
                .append(lastFailureBootId)
                .append('\n')
        }

        // Writing a temp file and then renaming it means readers see either the previous file or
        // the complete new one.
        CryptoUtil.writeFileAtomically(file, stringBuilder.toString())
    }
}
