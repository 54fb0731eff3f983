/*
 * Holds a pairing outcome that is compared by value over its id, success flag and error text.
 */
package app.pairing

/** The outcome of a pairing attempt. */
class PairResult(val error: String?, val pairId: Int, val success: Boolean) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PairResult) return false
        if (pairId != other.pairId) return false
        if (success != other.success) return false
        if (error != other.error) return false
        return true
    }

    /**
     * Folds the id, success flag and error together with multiplier 31, and a null error adds 0.
     */
    override fun hashCode(): Int {
        var result = pairId.hashCode()
        result = result * 31 + success.hashCode()
        return result * 31 + (error?.hashCode() ?: 0)
    }

    override fun toString(): String = "PairResult(id=" + pairId + "" + success + ", error=" + error + ")"

    companion object
}
