/*
 * Holds the outcome reported for one paired item, and compares by value over id, ok, error and
 * skipped.
 */
package app.pairing3

import ui.dropdown.HashUtils

class PairResult(val id: Int, val ok: Boolean, val error: String?, val skipped: Boolean) {

    /**
     * The arguments come in the order id, mask, error, ok. When mask has bit 4 set the error
     * becomes null, so PairResult(7, 4, "x", true) keeps no error; skipped is always false here.
     */
    constructor(id: Int, mask: Int, error: String?, ok: Boolean) : this(id, ok, if (mask and 4 != 0) null else error, false)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PairResult) return false
        if (id != other.id) return false
        if (ok != other.ok) return false
        if (error != other.error) return false
        return skipped == other.skipped
    }

    override fun hashCode(): Int =
        skipped.hashCode() + (HashUtils.combineHash(id.hashCode() * 31, 31, ok) + (error?.hashCode() ?: 0)) * 31

    override fun toString(): String = "PairResult(id=$id, ok=$ok, error=$error, skipped=$skipped)"

    companion object
}
