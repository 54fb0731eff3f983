package app.scanner

/** A completed result carrying its [text]. */
data class CompleteText(val text: String) : Page {
    /**
     * Prints as Complete(text=...), the same form CompleteMessage uses.
     */
    override fun toString(): String = "Complete(text=$text)"
}
