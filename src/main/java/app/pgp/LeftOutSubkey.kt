package app.pgp

/** A subkey that was left out, together with the issue that excluded it. */
data class LeftOutSubkey(val subkey: KeyEntry, val issue: SubkeyIssue) {
    /**
     * Prints LeftOut rather than the data class name.
     */
    override fun toString(): String = "LeftOut(subkey=$subkey, issue=$issue)"
}
