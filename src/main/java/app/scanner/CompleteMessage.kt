package app.scanner

/**
 * A completed result carrying its [text].
 */
data class CompleteMessage(val text: String) {
    /**
     * Prints as Complete(text=...), the same form CompleteText uses.
     */
    override fun toString(): String = "Complete(text=$text)"
}
