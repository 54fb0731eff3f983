package app.pgp

/** Web Key Directory helpers. */
object WkdUtils {
    /** The local part of an address as WKD hashes it: A-Z lower-cased, nothing else changed. */
    @JvmStatic
    fun normalizeLocalPart(local: String): String = String(CharArray(local.length) { val c = local[it]; if (c in 'A'..'Z') c + 32 else c })
}
