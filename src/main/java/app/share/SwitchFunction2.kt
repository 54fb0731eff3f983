/*
 * Packs many unrelated two-argument callbacks into one class, and the id fixed at construction
 * picks the behaviour. Most ids cast the first argument to a2.p_2, check that the second is an
 * Int, call one composable with a2.d_2.a0(1) and return Unit. The other ids compute values: a
 * pairing result mapped to a failure, one step of a comma-joined string, a merge of kb elements, a
 * unique file name, and two range tests on s2.d_2 values. Each branch casts its arguments first,
 * so a caller passing other types gets a ClassCastException.
 */
package app.share

import app.cardui.CardScreenKt
import app.decrypt2.FileNames
import app.keydetail.ImportScreensKt
import app.keydetail.KeyDetailHelpers
import app.keyscan.ui.AppUtils
import app.pairing.PairingFailure
import app.pairing.PairingProtocol
import app.pairing2.AppComposables
import app.pairing2.PairingScreens
import app.pairing2.ScreenComposables
import app.share.ui.ContactsComposables
import app.util.MiscUtils

/**
 * The id is read on every invoke, so one instance always runs the same branch.
 */
class SwitchFunction2(
    @JvmField
    val id: Int,
) : tb.e_2 {

    /**
     * Drops its first argument and keeps only the id.
     */
    constructor(ignored: Int, id: Int) : this(id)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (id) {
            0 -> {
                val composer = p1 as a2.p_2
                p2 as Int
                ShareTargetKt.processingIndicator(composer, a2.d_2.a0(1))
                return Unit
            }

            1 -> {
                val tuple = p1 as Pair<*, *>
                // A non-null error wins over the tuple and is turned into the failure of
                // PairingProtocol.toPairingError.
                val err = p2 as Throwable?
                if (err != null) {
                    return PairingProtocol.toPairingError(err).failure
                }
                // Only a first value equal to 79 after conversion to Byte gives a failure. Any
                // other value returns null, which means no failure.
                return if ((tuple.first as Number).toByte() == 79.toByte()) {
                    // The failure code is carried in the first payload byte.
                    val b1 = hb.k.t1(tuple.second as ByteArray)
                    // When hb.k.t1 yields null, the code 0 is handed to PairingFailure.fromCode
                    // instead.
                    PairingFailure.fromCode(b1 ?: 0.toByte())
                } else {
                    null
                }
            }

            2 -> {
                val acc = p1 as String
                val element = p2 as kb.f_2
                // Suited to a left fold that starts from an empty string: "" and A give "A", then
                // "A" and B give "A, B", with no leading separator.
                return if (acc.length == 0) element.toString() else "$acc, $element"
            }

            3 -> {
                val acc = p1 as kb.h_2
                val element = p2 as kb.f_2
                var result: kb.h_2 = element
                // acc is stripped of element.key first. When that leaves kb.i_2.a, the element
                // alone is the result.
                val removed = acc.minusKey(element.key)
                if (removed !== kb.i_2.a) {
                    // Keep the interceptor as the outermost element.
                    val interceptor = removed.get(kb.d_2.a) as kb.e_2?
                    if (interceptor == null) {
                        result = kb.b_2(element, removed)
                    } else {
                        // With the kb.d_2.a entry taken out, the rest goes inside a pair whose
                        // left part is that entry, so it stays outermost whatever order the merges
                        // came in.
                        val left = removed.minusKey(kb.d_2.a)
                        // If only that entry was left, the result is just the pair of it and the
                        // element.
                        result = if (left === kb.i_2.a) kb.b_2(interceptor, result) else kb.b_2(
                            interceptor,
                            kb.b_2(element, left)
                        )
                    }
                }
                return result
            }

            4 -> {
                val composer = p1 as a2.p_2
                p2 as Int
                CardScreenKt.EmptyCardPlaceholder(composer, a2.d_2.a0(1))
                return Unit
            }

            5 -> {
                val composer = p1 as a2.p_2
                p2 as Int
                AppUtils.scanPromptScreen(composer, a2.d_2.a0(1))
                return Unit
            }

            6 -> {
                val value = p1 as a2.p_2
                p2 as Int
                ContactsComposables.PlaceholderIcon(value, a2.d_2.a0(1))
                return Unit
            }

            7 -> {
                val value = p1 as a2.p_2
                p2 as Int
                ContactsComposables.ContactIcon(value, a2.d_2.a0(1))
                return Unit
            }

            8 -> {
                val value = p1 as a2.p_2
                p2 as Int
                ContactsComposables.WarningIcon(value, a2.d_2.a0(1))
                return Unit
            }

            9 -> {
                val desired = p1 as String
                // The cast to Set<String> is unchecked, so only the Set type is verified here and
                // not its element type.
                val taken = p2 as Set<String>
                return FileNames.uniqueName(desired, taken)
            }

            10 -> {
                // This branch, like ids 11, 15, 23, 26 and 27, only checks argument types and
                // returns Unit. A wrong type throws ClassCastException.
                p1 as Int
                p2 as String
                return Unit
            }

            11 -> {
                p1 as Int
                p2 as String
                return Unit
            }

            12 -> {
                val composer = p1 as a2.p_2
                p2 as Int
                MiscUtils.showSignAsEmptyState(composer, a2.d_2.a0(1))
                return Unit
            }

            13 -> {
                val composer = p1 as a2.p_2
                p2 as Int
                MiscUtils.showEmptyIllustration(composer, a2.d_2.a0(1))
                return Unit
            }

            14 -> {
                val value = p1 as a2.p_2
                p2 as Int
                ImportScreensKt.SectionDivider(value, a2.d_2.a0(1))
                return Unit
            }

            15 -> {
                p1 as Int
                p2 as String
                return Unit
            }

            16 -> {
                val composer = p1 as a2.p_2
                p2 as Int
                KeyDetailHelpers.DefaultBadge(composer, a2.d_2.a0(1))
                return Unit
            }

            17 -> {
                val value = p1 as a2.p_2
                p2 as Int
                KeyDetailHelpers.CircularLoader(value, a2.d_2.a0(1))
                return Unit
            }

            18 -> {
                val value = p1 as a2.p_2
                p2 as Int
                AppComposables.GenerationInProgress(value, a2.d_2.a0(1))
                return Unit
            }

            19 -> {
                val composer = p1 as a2.p_2
                p2 as Int
                ScreenComposables.keyTypeList(composer, a2.d_2.a0(1))
                return Unit
            }

            20 -> {
                val value = p1 as a2.p_2
                p2 as Int
                ScreenComposables.destructiveActionsToggle(value, a2.d_2.a0(1))
                return Unit
            }

            21 -> {
                val composables = p1 as a2.p_2
                p2 as Int
                ScreenComposables.passphraseSetupCard(composables, a2.d_2.a0(1))
                return Unit
            }

            22 -> {
                val composer = p1 as a2.p_2
                p2 as Int
                ScreenComposables.pageIndicatorDot(composer, a2.d_2.a0(1))
                return Unit
            }

            23 -> {
                p1 as Int
                p2 as String
                return Unit
            }

            24 -> {
                val draggingItem = p1 as s2.d_2
                val item = p2 as s2.d_2
                val top = draggingItem.b
                val bottom = draggingItem.d
                // Half-open test: with b at 100 and d at 200, a y of 100 counts as inside and a y
                // of 200 does not.
                val y = s2.c_2.e(item.b())
                return y >= top && y < bottom
            }

            25 -> {
                val draggingItem = p1 as s2.d_2
                val item = p2 as s2.d_2
                val left = draggingItem.a
                val right = draggingItem.c
                // Same half-open rule on the a..c bounds of the first argument, using s2.c_2.d of
                // item.b() as x.
                val x = s2.c_2.d(item.b())
                return x >= left && x < right
            }

            26 -> {
                p1 as Int
                p2 as String
                return Unit
            }

            27 -> {
                p1 as Int
                p2 as String
                return Unit
            }

            28 -> {
                val composables = p1 as a2.p_2
                p2 as Int
                PairingScreens.CacheSettingsContent(composables, a2.d_2.a0(1))
                return Unit
            }

            else -> {
                // Every id outside 0 to 28, including negative ones, ends up here.
                val value = p1 as a2.p_2
                p2 as Int
                PairingScreens.SignByDefaultSetting(value, a2.d_2.a0(1))
                return Unit
            }
        }
    }
}
