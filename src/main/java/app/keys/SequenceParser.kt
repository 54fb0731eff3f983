/*
 * Chains two Modifier2 values, folding through first and then second, and accepting only when both
 * accept the predicate.
 */
package app.keys

class SequenceParser(val first: Modifier2, val second: Modifier2) : Modifier2 {
    override fun <R> apply(initial: R, function: (R, BatchJob) -> R): R =
        second.apply(first.apply(initial, function), function)

    override fun accepts(predicate: (BatchJob) -> Boolean): Boolean
        = first.accepts(predicate) && second.accepts(predicate)

    override fun equals(other: Any?): Boolean =
        other is SequenceParser && first == other.first && second == other.second

    override fun hashCode(): Int = first.hashCode() + 31 * second.hashCode()

    /**
     * Starting from an empty string lets JoinFunction put the first element in without a leading
     * comma.
     */
    override fun toString(): String {
        return "[" + apply("", JoinFunction) + "]"
    }
}
