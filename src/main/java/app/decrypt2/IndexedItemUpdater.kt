/*
 * Produces a new FileBatchState in which the item at one index has been changed, picking the
 * change by a mode code. Modes 0 to 3 pass an edit that sets an error status to
 * DecryptViewModel.replaceBatchItem. Any other mode rebuilds the item list here and copies a
 * NamePair's two values onto that item.
 */
package app.decrypt2

import app.batchsave.NamePair

internal class IndexedItemUpdater private constructor(
    private val owner: Any,
    private val index: Int,
    private val mode: Int,
) : (Any?) -> Any? {

    /**
     * Keeps the NamePair as the owner and fixes mode 4, so invoke takes the else branch.
     */
    constructor(index: Int, result: NamePair) : this(result, index, mode = 4)

    constructor(owner: DecryptViewModel, index: Int, mode: Int) : this(owner as Any, index, mode)

    /**
     * The owner must match the mode: modes 0 to 3 cast it to DecryptViewModel and any other mode
     * casts it to NamePair, so a mismatch throws ClassCastException.
     */
    override fun invoke(state: Any?): Any? {
        return when (mode) {
            0 -> DecryptViewModel.replaceBatchItem(owner as DecryptViewModel, state as FileBatchState, index) {
                copy(status = Status.ERROR)
            }
            1 -> DecryptViewModel.replaceBatchItem(owner as DecryptViewModel, state as FileBatchState, index) {
                copy(status = Status.ERR_ALREADY_SENT)
            }
            2 -> DecryptViewModel.replaceBatchItem(owner as DecryptViewModel, state as FileBatchState, index) {
                copy(status = Status.ERR_ENCRYPT, error = "")
            }
            3 -> DecryptViewModel.replaceBatchItem(owner as DecryptViewModel, state as FileBatchState, index) {
                copy(status = Status.ERR_PROTOCOL, verification = null)
            }
            else -> {
                // Stores the result on the item at the given index.
                val result = owner as NamePair
                state as FileBatchState
                // Example: with index 1 over three items, only the second item is replaced. An
                // index outside the list leaves every item as it was.
                state.copy(
                    items = state.items.mapIndexed { i, item ->
                        if (i == index) item.copy(status = result.first, verification = result.second) else item
                    },
                )
            }
        }
    }
}
