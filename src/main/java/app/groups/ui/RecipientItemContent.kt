/*
 * Renders one recipient-group entry of a lazy list. The element of `items` at the given index is
 * cast to RecipientGroup, and its DELETED keys are counted through keyRepository. Three
 * GroupActionLambda callbacks, kept in `$composer` slots, are passed with the group and the count
 * to AppHelpers.groupRow. An m4_2.i element follows the row. Nothing is rendered when the
 * dirty-bit check allows skipping.
 */
package app.groups.ui

import app.adapter.c1_2
import app.adapter.w0_2
import app.keyring2.KeyStatus
import app.keyring2.RecipientGroup
import app.ui.util.AppHelpers
import kotlin.Unit
import w1.m4_2

class RecipientItemContent(
    items: List<*>,
    keyRepository: KeyRepository,
    selectedIds: c1_2,
    expandedGroups: c1_2,
    recipientState: c1_2
) : kotlin.jvm.internal.Lambda<Any?>(4), hb.g_2 {
    @JvmField
    val items: List<*> = items

    @JvmField
    val keyRepository: KeyRepository = keyRepository

    /**
     * selectedIds, expandedGroups and recipientState each back one GroupActionLambda, built with
     * selectors 0, 1 and 2 in that order.
     */
    @JvmField
    val selectedIds: c1_2 = selectedIds

    @JvmField
    val expandedGroups: c1_2 = expandedGroups

    @JvmField
    val recipientState: c1_2 = recipientState

    /**
     * The arguments arrive untyped and are cast here, so a non-Number index or changed value
     * throws ClassCastException.
     */
    override fun e(scopeArg: Any?, indexArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val `$this$items` = scopeArg as androidx.compose.foundation.lazy.a_2
        val index = (indexArg as Number).toInt()
        val `$composer` = composerArg as a2.p_2
        val `$changed` = (changedArg as Number).toInt()
        var `$dirty` = `$changed`
        // Mask 6 covers the scope argument and mask 0x30 covers the index. When the caller left
        // those bits at 0, they are filled as 4 or 2 and as 32 or 16.
        if ((`$changed` and 6) == 0) {
            `$dirty` = (if (`$composer`.f(`$this$items`)) 4 else 2) or `$changed`
        }
        if ((`$changed` and 0x30) == 0) {
            `$dirty` = `$dirty` or (if (`$composer`.d(index)) 32 else 16)
        }
        // Skipping happens only when the masked bits equal 146 (0x02, 0x10 and 0x80 set, 0x01
        // clear) and B() returns true.
        if ((`$dirty` and 0x93) == 146 && `$composer`.B()) {
            `$composer`.O()
        } else {
            val member = items[index] as RecipientGroup
            // Count example: keyIds [a, b, c] with only b DELETED gives 1, and an empty keyIds
            // list gives 0.
            `$composer`.U(-1272059249)
            // Number of the group's keys that have been deleted
            val missing = member.keyIds.count { keyRepository.status(it) == KeyStatus.DELETED }
            `$composer`.U(1482992081)
            val invalid1 = `$composer`.h(member)
            var button1 = `$composer`.K()
            val empty: w0_2 = a2.l_2.a
            // A new callback is stored with e0 only when h(member) is true or K() yields the
            // sentinel `empty`; otherwise the stored one is reused. The next two blocks repeat
            // this pattern with their own U keys.
            if (invalid1 || button1 === empty) {
                button1 = GroupActionLambda(member, selectedIds, 0)
                `$composer`.e0(button1)
            }
            val action1 = button1 as hb.a_2
            `$composer`.p(false)
            `$composer`.U(1482993971)
            val invalid2 = `$composer`.h(member)
            var button2 = `$composer`.K()
            if (invalid2 || button2 === empty) {
                button2 = GroupActionLambda(member, expandedGroups, 1)
                `$composer`.e0(button2)
            }
            val action2 = button2 as hb.a_2
            `$composer`.p(false)
            `$composer`.U(1482995923)
            val invalid3 = `$composer`.h(member)
            var button3 = `$composer`.K()
            if (invalid3 || button3 === empty) {
                button3 = GroupActionLambda(member, recipientState, 2)
                `$composer`.e0(button3)
            }
            val action3 = button3 as hb.a_2
            `$composer`.p(false)
            AppHelpers.groupRow(
                member,
                missing,
                action1,
                action2,
                action3,
                `$composer`,
                0
            )
            // The element after the row gets modifierCompanion with 16 as its first padding value;
            // mask 2 leaves the second at its default.
            m4_2.i(androidx.compose.foundation.layout.c_2.l(m2.n_2.a, 16f, 0.0f, 2), 0.0f, 0L, `$composer`, 6, 6)
            `$composer`.p(false)
        }
        return Unit
    }
}
