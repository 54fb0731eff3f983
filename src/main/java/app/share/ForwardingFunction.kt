package app.share

import android.net.Uri

/**
 * One-argument function whose behaviour is chosen by [kind]; most variants pass their input on to [next].
 */
class ForwardingFunction(
    val kind: Int,
    val next: Function1<Any?, Any?>,
) : Function1<Any?, Any?> {
    /**
     * Most kinds return Unit; only kinds 4 and above return 0 or 1.
     */
    override fun invoke(s: Any?): Any? {
        when (kind) {
            0 -> (s as String).run { next(this) }
            1 -> (s as String).run {
                // Only all-digit text is forwarded; an empty string passes the check too.
                if (all { it.isDigit() }) next(this)
            }

            // Keeps only the ASCII digits before handing the text on.
            2 -> (s as String).run { next(filter { it in '0'..'9' }.take(16)) }
            3 -> (s as Uri?).run {
                if (this != null) next(this)
            }
            // A true predicate result maps to 0 and anything else to 1.
            4 -> (s as IndexedValue<*>).run { return if (next(value) as Boolean) 0 else 1 }
            else -> (s as IndexedValue<*>).run { return if (next(value) as Boolean) 0 else 1 }
        }
        return Unit
    }
}
