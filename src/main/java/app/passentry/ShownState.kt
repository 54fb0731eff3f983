/*
 * NoticeState variant that carries the PassEntryContent to display.
 */
package app.passentry

internal data class Shown(
    val content: PassEntryContent,
) : NoticeState()
