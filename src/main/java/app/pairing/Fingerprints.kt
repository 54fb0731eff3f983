package app.pairing

import java.util.Locale

/** A fingerprint as compared: without spaces, colons or other separators, in upper case. */
fun normalizeFingerprint(fingerprint: String): String =
    fingerprint.filter { it.isLetterOrDigit() }.uppercase(Locale.ROOT)
