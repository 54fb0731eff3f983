package app.keys3

/** A key part flagged as needing repair before publishing, named as the notice lists it. */
class FlaggedKey(val label: String) {
    override fun toString(): String = label
}
