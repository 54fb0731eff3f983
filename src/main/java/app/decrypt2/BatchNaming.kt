package app.decrypt2

/** Output names for a batch. */
object BatchNaming {
    /**
     * [name] itself when it is not taken yet, else "base (2).ext", "base (3).ext", ... the first
     * one not in [used].
     */
    fun uniqueName(name: String, used: Set<String>): String {
        if (name !in used) return name
        val dot = name.lastIndexOf('.')
        val base = if (dot > 0) name.substring(0, dot) else name
        val ext = if (dot > 0) name.substring(dot) else ""
        var n = 2
        while ("$base ($n)$ext" in used) n++
        return "$base ($n)$ext"
    }
}
