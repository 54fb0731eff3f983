package app.tips

/** What the settings screen's "reset tips" row runs first: shows the tips again. */
fun interface ResetTipsHandler {
    fun reset()
}
