/*
 * Builds a two-argument function object whose behaviour depends on which constructor made it:
 * index 0 renders a text action through ScreenHelpers.showTextAction, and index 1 starts an NFC
 * card scan. The stored fields are shared slots that each branch casts back to the types its
 * constructor put there. When the scan branch cannot start a scan, it wipes its byte copies of the
 * two texts and writes an error into the view model's uiState. Both branches return Unit.
 */
package app.keydetail

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.cardscan.CardScanLambda
import app.screens.ScreenHelpers
import com.zaldavia.android.MainActivity
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import org.bouncycastle.openpgp.PGPPublicKeyRing

class KeyActionCallback : (Any?, Any?) -> Any? {
    val index: Int
    val firstText: String
    val secondText: String
    /**
     * firstTarget and secondTarget hold the activity and view model for index 1, or the content
     * and onAction lambdas for index 0.
     */
    val firstTarget: Any?
    val secondTarget: Any?
    val firstFlag: Boolean
    val secondFlag: Boolean

    constructor(
        firstText: String,
        secondText: String,
        activity: MainActivity?,
        viewModel: KeyDetailViewModel,
        firstFlag: Boolean,
        secondFlag: Boolean
    ) {
        // Index 1 routes invoke to the card-scan branch.
        index = 1
        this.firstText = firstText
        this.secondText = secondText
        firstTarget = activity
        secondTarget = viewModel
        this.firstFlag = firstFlag
        this.secondFlag = secondFlag
    }

    constructor(
        firstText: String,
        firstFlag: Boolean,
        secondText: String,
        content: (Any?, Any?, Any?) -> Unit,
        onAction: () -> Unit,
        secondFlag: Boolean,
        reserved: Int
    ) {
        // Index 0 routes invoke to the rendering branch.
        index = 0
        this.firstText = firstText
        this.firstFlag = firstFlag
        this.secondText = secondText
        firstTarget = content
        secondTarget = onAction
        this.secondFlag = secondFlag
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (index) {
            0 -> {
                val content = firstTarget as (Any?, Any?, Any?) -> Unit
                val onAction = secondTarget as () -> Unit
                // This branch reads only p1, as the Composer; p2 is not used here.
                val composer = p1 as Composer
                ScreenHelpers.showTextAction(firstText, firstFlag, secondText, content, onAction, secondFlag, composer, updateChangedFlags(1))
            }
            else -> {
                val activity = firstTarget as MainActivity?
                val viewModel = secondTarget as KeyDetailViewModel
                // The scan branch expects p1 to be a list and p2 a PGPPublicKeyRing; any other
                // type throws ClassCastException.
                val moves = p1 as List<Any?>
                val certificate = p2 as PGPPublicKeyRing
                // The texts are turned into byte arrays so they can be zeroed with fill(0) if no
                // scan starts.
                val utf8Key = firstText.toByteArray(Charsets.UTF_8)
                val utf8Signature = secondText.toByteArray(Charsets.UTF_8)

                // With no activity, started is null, and the check below treats that as failure.
                val started = if (activity != null) {
                    val onScanned = CardScanLambda(utf8Key, utf8Signature, certificate, moves, firstFlag, 1)
                    // The second callback captures the activity, view model and secondFlag; the
                    // first captures the certificate, moves and firstFlag. Both also capture the
                    // same two byte arrays.
                    val onFinished = CardScanLambda(activity, utf8Key, utf8Signature, viewModel, secondFlag, 2)
                    activity.startNfcScan(onScanned, null, onFinished)
                } else {
                    null
                }
                // started != true covers both null and false, so a missing activity and a refused
                // scan take the same path.
                if (started != true) {
                    // The arrays are wiped only here; once a scan starts, the callbacks keep using
                    // them.
                    utf8Key.fill(0)
                    utf8Signature.fill(0)
                    val uiState = viewModel.uiState
                    val state = uiState.value
                    // copy keeps the other state fields, sets nfcError to the localized message
                    // and clears signature.
                    uiState.value = state.copy(
                        nfcError = ZaldaViaApp.instance.getString(R.string.card_scan_nfc_unavailable),
                        signature = null
                    )
                }
            }
        }
        return Unit
    }
}
