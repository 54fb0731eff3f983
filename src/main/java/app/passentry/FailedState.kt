/*
 * NoticeState variant carrying the message to show on failure.
 */
package app.passentry

internal data class Failed(
    val message: String,
) : NoticeState()
