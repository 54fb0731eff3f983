/*
 * Builds a reducer that turns one FileBatchState into the next for the item at index. Ops 0 to 3
 * pass the state to the view model's updateBatchItem with a copy that sets the item's phase and
 * progress. Op 4, chosen by the OperationResult constructor, writes the save outcome into that
 * item directly.
 */
package app.pgp.ui

import app.batch.OperationResult

class ListItemUpdater private constructor(
        val op: Int,
        val index: Int,
        val target: Any,
) : (FileBatchState) -> FileBatchState {
    /**
     * Always builds op 4, which matches the else branch that reads target as an OperationResult.
     */
    constructor(index: Int, operationResult: OperationResult) : this(4, index, operationResult)
    constructor(batchVM: CryptoViewModel, index: Int, op: Int) : this(op, index, batchVM)

    override fun invoke(it: FileBatchState): FileBatchState =
            when (op) {
                // Progress starts at 0f only when the item's context is an armored
                // RecipientFileMeta; any other context gets -1f.
                0 -> (target as CryptoViewModel).updateBatchItem(it, index) {
                    it.copy(
                            state = FileBatchItemState.DECRYPTING_ARMOR,
                            progress = if (
                                it.context is RecipientFileMeta && it.context.armored
                            ) 0f else -1f
                    )
                }
                1 -> (target as CryptoViewModel).updateBatchItem(it, index) {
                    it.copy(state = FileBatchItemState.ENCRYPTING, progress = 0f)
                }
                2 -> (target as CryptoViewModel).updateBatchItem(it, index) {
                    it.copy(state = FileBatchItemState.WORKING, progress = -1f)
                }
                3 -> (target as CryptoViewModel).updateBatchItem(it, index) {
                    it.copy(state = FileBatchItemState.VERIFYING, progress = -1f)
                }
                else -> {
                    val operationResult = target as OperationResult
                    // Only the entry at index changes, and an index outside the list leaves every
                    // item as it was. savedAs and saveError are both overwritten, even with null
                    // values.
                    it.copy(items = it.items.mapIndexed { i, item ->
                        if (i == index) item.copy(savedAs = operationResult.savedAs,
                                saveError = operationResult.saveError) else item
                    })
                }
            }
}
