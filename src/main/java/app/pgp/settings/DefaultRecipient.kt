package app.pgp.settings

import android.content.SharedPreferences

/**
 * The fingerprint Encrypt starts with, by the settings' "default_recipient_mode": "pinned" gives the
 * pinned key ("default_recipient_fp"), "last" the last recipient encrypted to ("last_recipient_fp"),
 * anything else (none, unset) no key.
 */
fun getDefaultRecipientFingerprint(prefs: SharedPreferences): String? =
    when (prefs.getString("default_recipient_mode", null)) {
        "pinned" -> prefs.getString("default_recipient_fp", null)
        "last" -> prefs.getString("last_recipient_fp", null)
        else -> null
    }?.takeIf { it.isNotBlank() }
