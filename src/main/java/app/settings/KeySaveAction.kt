package app.settings

import app.adapter.g1_2
import app.keyserver.KeyHolder
import app.keyserver.KeyServerRegistry

/** Runs one of the repository actions for the key selected by [kind], then notifies [onDone]. */
class KeySaveAction(
    private val repository: KeyServerRegistry,
    private val keyRef: KeyHolder,
    private val onDone: g1_2,
    private val kind: Int,
) {
    suspend operator fun invoke() {
        val key = keyRef.value
        // Kind 0 saves with true, kind 1 saves with false, and any other value deletes.
        when (kind) {
            0 -> repository.save(key, true)
            1 -> repository.save(key, false)
            else -> repository.delete(key)
        }
        // Signalled only after the action returns without throwing.
        onDone.signal()
    }
}
