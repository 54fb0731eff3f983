package app.restore

/** Fingerprint and label of a restored key. */
data class RestoredKey(val fingerprint: String, val label: String)
