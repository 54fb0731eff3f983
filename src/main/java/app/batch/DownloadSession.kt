/*
 * Holds a download's cancel flag and progress StateFlow, seeded with MinorUpdate(0, n) before any
 * publish.
 */
package app.batch

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class DownloadSession(val id: String?, val displayName: String, n: Long) {
    private val cancelled = AtomicBoolean(false)
    private val _progress = MutableStateFlow<ErrorMessage>(MinorUpdate(0L, n))
    val progress = _progress.asStateFlow()
    fun cancel() { cancelled.set(true) }
    /**
     * Replaces the state; an equal value is not re-emitted.
     */
    fun publish(value: ErrorMessage) { _progress.value = value }
}
