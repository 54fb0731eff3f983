package app.build

/** Checks on the build's commit hash shown in the feedback mail. */
object CommitHashes {
    /** A full 40-digit hexadecimal commit hash. */
    fun isValid(hash: String): Boolean = hash.length == 40 && hash.all { it in '0'..'9' || it in 'a'..'f' || it in 'A'..'F' }
}
