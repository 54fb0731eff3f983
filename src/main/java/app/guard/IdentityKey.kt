package app.guard

import app.lookup.LookupQuery

/** A certificate, addressed by an id. */
class IdentityKey(id: String) : LookupQuery() {
    /**
     * Encoded once at construction, so every use shares one form.
     */
    val encoded: String = KeyLookup.encode(id)
}
