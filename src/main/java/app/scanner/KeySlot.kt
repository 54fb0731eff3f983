package app.scanner

/** Which scan produced a result: the scan task's [id] and the scanner settings it ran with. */
data class KeySlot(val id: Long, val defaults: Defaults)
