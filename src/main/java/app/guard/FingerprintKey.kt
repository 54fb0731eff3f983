package app.guard

import app.lookup.LookupQuery

/** A certificate, addressed by its fingerprint. */
class FingerprintKey(fp: String) : LookupQuery() {
    /**
     * Encoded once at construction, so every use shares one form.
     */
    val encoded: String = KeyLookup.encode(fp)
}
