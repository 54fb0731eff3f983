package app.save

import kotlinx.coroutines.flow.MutableStateFlow

/** A save running under [key], shown with [label]; [bytes] counts what has been copied so far. */
class SaveProgress(val key: String, val label: String, bytesWritten: Long) {
    val bytes = MutableStateFlow(bytesWritten)

    @Volatile
    var cancelled = false
}
