package app.events

import app.dorlelor.camera.ObjectHolder
import app.listeners.Listener
import app.registry.CheckResult
import app.registry.EventRegistry

/**
 * A [Listener] whose behaviour depends on [kind]: it forwards each result to the [Listener] held in
 * [target], hands it to the [ObjectHolder] held in [target], or delivers it once to every listener
 * registered in [EventRegistry] under the key held in [target].
 */
class EventDispatcher(
    val kind: Int = KIND_LISTENER,
    var target: Any? = null
) : Listener {
    companion object {

        /** Forwards results to the [Listener] held in [target]. */
        const val KIND_LISTENER = 0

        /** Passes results to the [ObjectHolder] held in [target]. */
        const val KIND_HANDLER = 1
    }

    @Suppress("UNCHECKED_CAST")
    override fun accept(result: Any?) {
        // Any kind other than 0 or 1 treats target as a registry key.
        when (kind) {
        // A missing result is replaced by a result with code -3
        KIND_HANDLER -> (target as ObjectHolder).notify((result as CheckResult?) ?: CheckResult(-3))
        // A null target throws here instead of dropping the result.
        KIND_LISTENER -> ((target as Listener?) ?: throw NullPointerException("Listener is not set.")).accept(result)
        else -> {
            val status = result as CheckResult?

            // The listeners registered under the key are taken out so that each is notified once
            val ids = synchronized(EventRegistry.lock) {
                (EventRegistry.registry[target as String] as ArrayList<Listener>? ?: return).also {
                    // Removal happens under the lock, so a concurrent dispatch for the same key
                    // finds no entry and returns.
                    EventRegistry.registry.remove(target as String)
                }
            }

            // Listeners are called after the lock is released.
            var i = 0
            while (i < ids.size) {
                ids[i].accept(status)
                i++
            }
        }
        }
    }
}
