/*
 * Fold step joining BatchJob texts with commas, none before the first.
 */
package app.keys

object JoinFunction : (String, BatchJob) -> String {
        override fun invoke(p1: String, p2: BatchJob): String = if (p1.length == 0) p2.toString() else "$p1, $p2"
    }
