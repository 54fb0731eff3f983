package app.scanner

/**
 * Progress of a multi-frame scan: fragments held and required, two state flags,
 * and what is still missing.
 */
data class Progress(
    val have: Int,
    val required: Int,
    val enhanced: Boolean,
    val restarted: Boolean,
    val missing: List<Int>,
) : Page
