/*
 * Supplies the text content of the pairing screen's buttons as composable row lambdas. Each
 * instance carries an index that picks one string resource, and invoke renders that string with
 * Text through ComposeCalls, reading the resource on the given composer. The companion holds one
 * instance per label so callers can pass the same object each time.
 */
package app.pairing2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import app.compose.bridge.ComposeCalls
import com.zaldavia.android.R

// Label content for the pairing screen's buttons, one shared instance per label.
class PairButtons(@JvmField val index: Int) : Function3<RowScope, Composer, Int, Unit> {
    /**
     * Called by the row with its scope, the composer and the changed bit flags; scope is unused,
     * since the label depends only on index.
     */
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // Nothing changed and the composer may skip: leave the group as it is.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        when (index) {
            // Every branch passes the same trailing arguments, so only the string resource
            // differs; to change styling, change all eighteen calls alike.
            0 -> ComposeCalls.Text(ComposeCalls.stringResource(R.string.pair_codes_match, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            1 -> ComposeCalls.Text(ComposeCalls.stringResource(R.string.pair_codes_differ, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            2 -> ComposeCalls.Text(ComposeCalls.stringResource(R.string.pair_typed_code_confirm, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            3 -> ComposeCalls.Text(ComposeCalls.stringResource(R.string.pair_cancel, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            4 -> ComposeCalls.Text(ComposeCalls.stringResource(R.string.pair_copy, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            5 -> ComposeCalls.Text(ComposeCalls.stringResource(R.string.pair_done, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            6 -> ComposeCalls.Text(ComposeCalls.stringResource(R.string.pair_view_key, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            7 -> ComposeCalls.Text(ComposeCalls.stringResource(R.string.pair_view_keyring, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            8 -> ComposeCalls.Text(ComposeCalls.stringResource(R.string.pair_close, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            9 -> ComposeCalls.Text(ComposeCalls.stringResource(R.string.pair_again, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            10 -> ComposeCalls.Text(ComposeCalls.stringResource(R.string.pair_accept, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            11 -> ComposeCalls.Text(ComposeCalls.stringResource(R.string.pair_decline, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            12 -> ComposeCalls.Text(ComposeCalls.stringResource(R.string.pair_received_skip, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            13 -> ComposeCalls.Text(ComposeCalls.stringResource(R.string.pair_host, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            14 -> ComposeCalls.Text(ComposeCalls.stringResource(R.string.pair_join, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            // Index 15 shows the same string as index 9; pairAgain and pairAgainOutlined differ
            // only in which instance the caller uses, not in text.
            15 -> ComposeCalls.Text(ComposeCalls.stringResource(R.string.pair_again, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            16 -> ComposeCalls.Text(ComposeCalls.stringResource(R.string.pair_copy_invite, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            else -> ComposeCalls.Text(ComposeCalls.stringResource(R.string.pair_scan, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }
    }

    /**
     * The instances are created once when the companion is initialized and exposed as static
     * fields through JvmField, so Java code reads them without a getter.
     */
    companion object {
        @JvmField
        val pairCodesMatch = PairButtons(0)

        @JvmField
        val pairCodesDiffer = PairButtons(1)

        @JvmField
        val pairTypedCodeConfirm = PairButtons(2)

        @JvmField
        val pairCancel = PairButtons(3)

        @JvmField
        val pairCopy = PairButtons(4)

        @JvmField
        val pairDone = PairButtons(5)

        @JvmField
        val pairViewKey = PairButtons(6)

        @JvmField
        val pairViewKeyring = PairButtons(7)

        @JvmField
        val pairClose = PairButtons(8)

        @JvmField
        val pairAgain = PairButtons(9)

        @JvmField
        val pairAccept = PairButtons(10)

        @JvmField
        val pairDecline = PairButtons(11)

        @JvmField
        val pairReceivedSkip = PairButtons(12)

        @JvmField
        val pairHost = PairButtons(13)

        @JvmField
        val pairJoin = PairButtons(14)

        @JvmField
        val pairAgainOutlined = PairButtons(15)

        @JvmField
        val pairCopyInvite = PairButtons(16)

        /**
         * Adding a label means adding a case above and a new instance here with the next index;
         * without the case, the else branch would render it as the scan label.
         */
        @JvmField
        val pairScan = PairButtons(17)
    }
}
