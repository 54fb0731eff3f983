/*
 * Persists primary-to-pinned fingerprint pairs in the file ssh_auth_pins under the app files
 * directory. setPin holds the object's lock while it reads the whole map through loadPins, edits a
 * copy and rewrites it through savePins. Each key is normalized by removing whitespace and
 * uppercasing.
 */
package app.ssh

import app.pgp.PgpSignatures
import app.ui.util.AppHelpers
import java.io.File
import java.util.LinkedHashMap

object PinStore {
    @JvmStatic
    fun getFilesDir(): File? {
        return runCatching { AppHelpers.getInstance().filesDir }.getOrNull()
    }

    @Synchronized
    fun setPin(primaryFingerprint: String, pin: String?) {
        val pins = LinkedHashMap(loadPins())
        val key = normalizeFingerprint(primaryFingerprint)
        // A null pin removes the entry without checking that the key is valid.
        if (pin == null) {
            pins.remove(key)
        } else {
            val value = normalizeFingerprint(pin)
            // An invalid key or value leaves the file untouched, and the call returns without
            // saving.
            if (!isValidFingerprint(key) || !isValidFingerprint(value)) {
                return
            }
            pins[key] = value
        }
        savePins(pins)
    }

    @JvmStatic
    fun loadPins(): Map<String, String> {
        val files = getFilesDir() ?: return emptyMap()
        val text = runCatching { File(files, "ssh_auth_pins").takeIf { it.isFile }?.readText() }.getOrNull()
        return PgpSignatures.parseSigningPins(text)
    }

    @JvmStatic
    fun savePins(pins: LinkedHashMap<String, String>) {
        val files = getFilesDir() ?: return
        val out = File(files, "ssh_auth_pins")
        // An empty map deletes the file instead of writing an empty one.
        if (pins.isEmpty()) {
            out.delete()
            return
        }
        val content = pins.entries.joinToString("") { "${it.key} ${it.value}\n" }
        val temp = File(files, "ssh_auth_pins.tmp")
        temp.writeText(content)
        // If the rename fails, the content is written straight to the target and the temporary
        // file is removed.
        if (!temp.renameTo(out)) {
            out.writeText(content)
            temp.delete()
        }
    }

    @JvmStatic
    fun normalizeFingerprint(fingerprint: String): String {
        val sb = StringBuilder()
        for (ch in fingerprint) {
            if (!ch.isWhitespace()) sb.append(ch)
        }
        return sb.toString().uppercase()
    }

    @JvmStatic
    fun isValidFingerprint(fingerprint: String): Boolean {
        // Only 40 or 64 characters of uppercase hex pass, so lowercase input must be normalized
        // first; for example, "ab cd" normalizes to "ABCD".
        return (fingerprint.length == 40 || fingerprint.length == 64) && fingerprint.all { it in '0'..'9' || it in 'A'..'F' }
    }

    @JvmStatic
    fun getPin(primaryFingerprint: String): String? {
        return loadPins()[normalizeFingerprint(primaryFingerprint)]
    }
}
