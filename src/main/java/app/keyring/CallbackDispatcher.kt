/*
 * Acts as a two-argument callback whose behaviour is fixed by the mode chosen at construction.
 * Mode 0 adds two Longs, mode 1 picks a unique file name, mode 10 flattens a KeyringModes into a
 * five-item list, and the listed Unit modes do nothing. The other modes call a composable, passing
 * the first argument cast to UiComposer. Arguments are cast without checks, so a wrong type throws
 * ClassCastException when the callback runs. Any mode missing from the list, such as 29 or -1,
 * falls through to PairingRetry.
 */
package app.keyring

import app.adapter.ComposerUtils
import app.adapter.UiComposer
import app.keydetail.ImportScreenKt
import app.keydetail.KeyDetailUtils
import app.keydetail.KeyringModes
import app.pairing.PairingScreensKt
import app.pgp.ui.FileNameUtils
import app.ui.pgp.PgpScreens
import app.settings.ClearDataDialogKt
import lc.SignUiKt

class CallbackDispatcher(val mode: Int) : (Any?, Any?) -> Any? {

    /**
     * The first Int is discarded; only mode is kept.
     */
    constructor(unused: Int, mode: Int) : this(mode)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?, o1: Any?): Any? {
        return when (mode) {
            0 -> {
                val a = o as Long
                val b = o1 as Long
                // For example, 3L and 4L give 7L; an overflow wraps around, as with any Long
                // addition.
                b + a
            }
            1 -> {
                val desired = o as String
                val taken = o1 as Set<String>
                // Expects o to be a String and o1 a Set<String>; the result comes from
                // FileNameUtils.uniqueName.
                FileNameUtils.uniqueName(desired, taken)
            }
            // Callbacks that ignore their (index, text) arguments.
            2, 3, 7, 16, 17, 18, 28 -> Unit
            // In the composable modes only o is used; o1 is ignored.
            4 -> SignUiKt.SignHeader(ComposerUtils.changedFlags(1), o as UiComposer)
            5 -> SignUiKt.SignBody(ComposerUtils.changedFlags(1), o as UiComposer)
            6 -> ImportScreenKt.ImportScreen(ComposerUtils.changedFlags(1), o as UiComposer)
            8 -> KeyDetailUtils.KeyDetailHeader(ComposerUtils.changedFlags(1), o as UiComposer)
            9 -> KeyDetailUtils.KeyDetailBody(ComposerUtils.changedFlags(1), o as UiComposer)
            10 -> {
                // Saves the modes as [hasIncluded, included, hasExcluded, excluded, mode].
                val m = o1 as KeyringModes
                // A null list is saved as false plus an empty list, so null and empty stay
                // distinct: included == null gives [false, [], ...]. The ArrayList copies keep
                // later changes to the modes out of the saved list.
                val excluded = m.excluded
                val included = m.included
                listOf<Any?>(
                    included != null,
                    ArrayList(included ?: emptyList<Any?>()),
                    excluded != null,
                    ArrayList(excluded ?: emptyList<Any?>()),
                    m.mode
                )
            }
            11 -> PgpScreens.PgpScreen(ComposerUtils.changedFlags(1), o as UiComposer)
            12 -> ClearDataDialogKt.ClearDataDialog(ComposerUtils.changedFlags(1), o as UiComposer)
            13 -> ClearDataDialogKt.ClearDataMessage(ComposerUtils.changedFlags(1), o as UiComposer)
            14 -> ClearDataDialogKt.ClearDataTitle(ComposerUtils.changedFlags(1), o as UiComposer)
            15 -> ClearDataDialogKt.ClearDataButtons(ComposerUtils.changedFlags(1), o as UiComposer)
            19 -> PairingScreensKt.PairingIntro(ComposerUtils.changedFlags(1), o as UiComposer)
            20 -> PairingScreensKt.PairingScanner(ComposerUtils.changedFlags(1), o as UiComposer)
            21 -> PairingScreensKt.PairingPassphrase(ComposerUtils.changedFlags(1), o as UiComposer)
            22 -> PairingScreensKt.PairingTransfer(ComposerUtils.changedFlags(1), o as UiComposer)
            23 -> PairingScreensKt.PairingProgress(ComposerUtils.changedFlags(1), o as UiComposer)
            24 -> PairingScreensKt.PairingDone(ComposerUtils.changedFlags(1), o as UiComposer)
            25 -> PairingScreensKt.PairingError(ComposerUtils.changedFlags(1), o as UiComposer)
            26 -> PairingScreensKt.PairingCancelled(ComposerUtils.changedFlags(1), o as UiComposer)
            27 -> PairingScreensKt.PairingHelp(ComposerUtils.changedFlags(1), o as UiComposer)
            else -> PairingScreensKt.PairingRetry(ComposerUtils.changedFlags(1), o as UiComposer)
        }
    }
}
