/*
 * Runs one of three suspend jobs chosen by kind and writes the result into the view model's state.
 * Kind 0 purges deleted keys. Kind 1 is a full load that shows loading. Any other kind reloads
 * quietly. Both loads fetch all keys, store them with a compatible PGP count and clear refreshing.
 * A failed load is turned into an error through ErrorMapper.
 */
package app.keydetail

import errors.ErrorMapper

class KeyListLoadJob(
    val viewModel: KeyGenViewModel,
    val kind: Int,
) {
    suspend fun run() {
        val b = viewModel
        when (kind) {
            0 -> {
                // There is no try here, so if the purge throws, deletedKeys stays as it is and the
                // exception reaches the caller.
                b.repository.purgeDeletedKeys()
                b.state.value = b.state.value.copy(deletedKeys = emptyList())
            }
            1 -> {
                val p = b.state
                // Loading is set before the query so progress shows while the call suspends.
                p.value = p.value.copy(loading = true)
                try {
                    val allKeys = b.repository.keyDao.getAllKeys()
                    // LinkedHashMap keeps the order of allKeys, and each key id maps to an empty
                    // list. Duplicate ids end up as one entry.
                    val itemsByKeyId = LinkedHashMap<String, List<Any>>()
                    for (entity in allKeys) {
                        itemsByKeyId[entity.id] = emptyList()
                    }
                    p.value = p.value.copy(
                        keys = allKeys,
                        itemsByKeyId = itemsByKeyId,
                        loading = false,
                        refreshing = false,
                        compatiblePgpCount = KeyGenViewModel.countCompatiblePgp(b, allKeys)
                    )
                } catch (e: Exception) {
                    // On failure, keys and itemsByKeyId keep their previous values.
                    p.value = p.value.copy(
                        loading = false,
                        refreshing = false,
                        error = ErrorMapper.fromMessage(e.message)
                    )
                }
            }
            else -> {
                // This kind does not set loading. On failure, refreshing is cleared and the error is set.
                try {
                    val allKeys = b.repository.keyDao.getAllKeys()
                    val p2 = b.state
                    // itemsByKeyId is not rebuilt here.
                    p2.value = p2.value.copy(
                        keys = allKeys,
                        refreshing = false,
                        compatiblePgpCount = KeyGenViewModel.countCompatiblePgp(b, allKeys)
                    )
                } catch (e: Exception) {
                    // Failures clear refreshing so the indicator stops, and record the error.
                    b.state.value = b.state.value.copy(
                        refreshing = false,
                        error = ErrorMapper.fromMessage(e.message)
                    )
                }
            }
        }
    }
}
