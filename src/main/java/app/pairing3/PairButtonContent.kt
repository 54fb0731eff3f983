/*
 * Draws one localized text label chosen by a kind index, using h9_2.b with the string looked up
 * through d0_2.e0. Every branch passes the same fixed defaults and differs only in the string id.
 * The companion keeps one shared instance per kind for callers to reuse.
 */
package app.pairing3

import app.compose.runtime.p_2
import com.zaldavia.android.R
import f1.o1_2
import g6.d0_2
import w1.h9_2

/**
 * kind selects the label. Values 0 to 16 have their own branch, and any other value, including
 * negatives, shows the scan label.
 */
class PairButtonContent(@JvmField val kind: Int) : Function3<o1_2, p_2, Int, Unit> {

    /**
     * p1 is not used. p2 goes to both the string lookup and the text call. p3 carries the flags
     * tested below.
     */
    override fun invoke(p1: o1_2, p2: p_2, p3: Int) {
        // Nothing changed and the composer may skip: leave the group as it is.
        if ((p3 and 0x11) == 16 && ui.drag.B()) {
            // Reached only when p3 has bit 4 set and bit 0 clear and ui.drag.B() is true. For
            // example, p3 = 16 gives 16 and 0x11 = 16, so it can skip, while p3 = 17 fails the
            // test and the label is drawn.
            ui.drag.O()
            return
        }
        when (kind) {
            // The string is resolved with d0_2.e0 first, then handed to h9_2.b. 131070 and the
            // other defaults are identical in every branch, so only the resource id varies.
            0 -> h9_2.b(d0_2.e0(R.string.pair_codes_match, p2), null, 0L, 0L, null, null, 0L, null, 0L, 0, false,
                0, 0, null, null, p2, 0, 0, 131070)
            1 -> h9_2.b(d0_2.e0(R.string.pair_codes_differ, p2), null, 0L, 0L, null, null, 0L, null, 0L, 0, false,
                0, 0, null, null, p2, 0, 0, 131070)
            2 -> h9_2.b(d0_2.e0(R.string.pair_typed_code_confirm, p2), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                false, 0, 0, null, null, p2, 0, 0, 131070)
            3 -> h9_2.b(d0_2.e0(R.string.pair_cancel, p2), null, 0L, 0L, null, null, 0L, null, 0L, 0, false,
                0, 0, null, null, p2, 0, 0, 131070)
            4 -> h9_2.b(d0_2.e0(R.string.pair_copy, p2), null, 0L, 0L, null, null, 0L, null, 0L, 0, false,
                0, 0, null, null, p2, 0, 0, 131070)
            5 -> h9_2.b(d0_2.e0(R.string.pair_done, p2), null, 0L, 0L, null, null, 0L, null, 0L, 0, false,
                0, 0, null, null, p2, 0, 0, 131070)
            6 -> h9_2.b(d0_2.e0(R.string.pair_view_key, p2), null, 0L, 0L, null, null, 0L, null, 0L, 0, false,
                0, 0, null, null, p2, 0, 0, 131070)
            7 -> h9_2.b(d0_2.e0(R.string.pair_view_keyring, p2), null, 0L, 0L, null, null, 0L, null, 0L, 0, false,
                0, 0, null, null, p2, 0, 0, 131070)
            8 -> h9_2.b(d0_2.e0(R.string.pair_close, p2), null, 0L, 0L, null, null, 0L, null, 0L, 0, false,
                0, 0, null, null, p2, 0, 0, 131070)
            9 -> h9_2.b(d0_2.e0(R.string.pair_again, p2), null, 0L, 0L, null, null, 0L, null, 0L, 0, false,
                0, 0, null, null, p2, 0, 0, 131070)
            10 -> h9_2.b(d0_2.e0(R.string.pair_accept, p2), null, 0L, 0L, null, null, 0L, null, 0L, 0, false,
                0, 0, null, null, p2, 0, 0, 131070)
            11 -> h9_2.b(d0_2.e0(R.string.pair_decline, p2), null, 0L, 0L, null, null, 0L, null, 0L, 0, false,
                0, 0, null, null, p2, 0, 0, 131070)
            12 -> h9_2.b(d0_2.e0(R.string.pair_received_skip, p2), null, 0L, 0L, null, null, 0L, null, 0L, 0, false,
                0, 0, null, null, p2, 0, 0, 131070)
            13 -> h9_2.b(d0_2.e0(R.string.pair_host, p2), null, 0L, 0L, null, null, 0L, null, 0L, 0, false,
                0, 0, null, null, p2, 0, 0, 131070)
            14 -> h9_2.b(d0_2.e0(R.string.pair_join, p2), null, 0L, 0L, null, null, 0L, null, 0L, 0, false,
                0, 0, null, null, p2, 0, 0, 131070)
            // Uses the same pair_again resource as kind 9, so pairAgain and pairAgainOutlined draw
            // identical text here.
            15 -> h9_2.b(d0_2.e0(R.string.pair_again, p2), null, 0L, 0L, null, null, 0L, null, 0L, 0, false,
                0, 0, null, null, p2, 0, 0, 131070)
            16 -> h9_2.b(d0_2.e0(R.string.pair_copy_invite, p2), null, 0L, 0L, null, null, 0L, null, 0L, 0, false,
                0, 0, null, null, p2, 0, 0, 131070)
            else -> h9_2.b(d0_2.e0(R.string.pair_scan, p2), null, 0L, 0L, null, null, 0L, null, 0L, 0, false,
                0, 0, null, null, p2, 0, 0, 131070)
        }
    }

    companion object {
        /**
         * Each constructor argument must match its branch in invoke, since the field name plays no
         * part in what is drawn.
         */
        @JvmField val codesMatch = PairButtonContent(0)
        @JvmField val codesDiffer = PairButtonContent(1)
        @JvmField val typedCodeConfirm = PairButtonContent(2)
        @JvmField val cancel = PairButtonContent(3)
        @JvmField val copy = PairButtonContent(4)
        @JvmField val done = PairButtonContent(5)
        @JvmField val viewKey = PairButtonContent(6)
        @JvmField val viewKeyring = PairButtonContent(7)
        @JvmField val close = PairButtonContent(8)
        @JvmField val pairAgain = PairButtonContent(9)
        @JvmField val accept = PairButtonContent(10)
        @JvmField val decline = PairButtonContent(11)
        @JvmField val skipReceived = PairButtonContent(12)
        @JvmField val host = PairButtonContent(13)
        @JvmField val join = PairButtonContent(14)
        @JvmField val pairAgainOutlined = PairButtonContent(15)
        @JvmField val copyInvite = PairButtonContent(16)
        /**
         * Index 17 has no branch of its own and relies on the else case for the scan label.
         */
        @JvmField val scan = PairButtonContent(17)
    }
}
