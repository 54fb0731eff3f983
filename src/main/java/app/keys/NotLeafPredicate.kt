/*
 * Predicate true for any BatchJob that is not an ErrorMessage.
 */
package app.keys

object NotLeafPredicate : (BatchJob) -> Boolean {
        override fun invoke(p1: BatchJob): Boolean = p1 !is ErrorMessage
    }
