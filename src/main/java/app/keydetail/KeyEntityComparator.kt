/*
 * Compares PGP key entities for sorting, reading display names and the manual fingerprint order
 * from the given keyring UI state.
 */
package app.keydetail

import com.zaldavia.android.data.PGPKeyEntity
import java.util.Comparator

// Kind 0 sorts by display name, kind 1 by manual order (unlisted keys last), other kinds by display name descending.
class KeyEntityComparator(val viewModel: KeyringUiState, val kind: Int) : Comparator<PGPKeyEntity> {

    override fun compare(a: PGPKeyEntity, b: PGPKeyEntity): Int = when (kind) {
        // Lowercasing makes names that differ only in case compare equal.
        0 -> compareValues(
            viewModel.displayName(a).lowercase(),
            viewModel.displayName(b).lowercase()
        )

        1 -> {
            val aIdx = viewModel.manualOrder.indexOf(a.fingerprint)
            val bIdx = viewModel.manualOrder.indexOf(b.fingerprint)
            // Unlisted keys map to Int.MAX_VALUE: indices 2 and -1 compare as 2 versus MAX_VALUE,
            // and two unlisted keys compare equal.
            val aKey = if (aIdx < 0) Int.MAX_VALUE else aIdx
            val bKey = if (bIdx < 0) Int.MAX_VALUE else bIdx
            compareValues(aKey, bKey)
        }

        else -> compareValues(
            viewModel.displayName(b).lowercase(),
            viewModel.displayName(a).lowercase()
        )
    }
}
