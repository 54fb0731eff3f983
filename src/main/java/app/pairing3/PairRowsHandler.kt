package app.pairing3

import androidx.compose.runtime.MutableState
import app.pairing.PairingSession
import app.pairing2.PairingScreens
import com.zaldavia.android.R

/**
 * Completion of a pairing scan.
 *
 * Does nothing unless [owner] is still the current state, so a stale result
 * cannot overwrite what the user did next. Rows still waiting are marked as
 * not answering.
 */
internal class PairRowsHandler(
    val owner: PairingUiState.Pairing,
    val onEmpty: () -> Unit,
    val uiState: MutableState<PairingUiState>
) : Function3<List<PairRow>, String, Boolean, Unit> {
    override fun invoke(rows: List<PairRow>, queried: String, inducing: Boolean) {
        // Identity comparison: an equal but different state object still counts as stale.
        if (uiState.value !== owner) return
        val closed = rows.map {
                if (it.outcome == PairOutcome.WAITING)
                        it.copy(outcome = PairOutcome.NO_ANSWER)
                else
                        it
            }

        // On this path the session is not closed here; closing happens only below.
        if (closed.isEmpty() && !inducing) {
            onEmpty()
            return
        }
        
        // The session is closed before the state leaves owner.
        PairingSession.close(owner.session)
        uiState.value =
                if (closed.isEmpty())
                        PairingUiState.Error(PairingScreens.describe(R.string.pair_ended))
                else
                        PairingUiState.Results(rows = closed, queried = queried, inducing = inducing)
    }


}
