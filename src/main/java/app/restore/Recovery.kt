package app.restore

/**
 * A recovery key in its canonical form, plus its grouped form.
 */
data class Recovery(
    val canonical: String,
    val grouped: String,
)
