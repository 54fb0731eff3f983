package app.groups.ui

import androidx.compose.runtime.MutableState
import androidx.compose.foundation.lazy.LazyItemScope
import app.keyring2.KeyStatus
import app.keyring2.RecipientGroup
import app.ui.util.AppHelpers
import kotlin.Unit
import app.compose.bridge.HorizontalDivider

/**
 * Draws the RecipientGroup found at position index of items, followed by m4_2.i beneath every row,
 * including the last one.
 */
class RecipientItemContent(
    items: List<*>,
    keyRepository: KeyRepository,
    selectedIds: MutableState,
    expandedGroups: MutableState,
    recipientState: MutableState
) : kotlin.jvm.internal.Lambda<Any?>(4), Function4<Any?, Any?, Any?, Any?, Any?> {
    @JvmField
    val items: List<*> = items

    @JvmField
    val keyRepository: KeyRepository = keyRepository

    @JvmField
    val selectedIds: MutableState = selectedIds

    @JvmField
    val expandedGroups: MutableState = expandedGroups

    @JvmField
    val recipientState: MutableState = recipientState

    override fun invoke(scopeArg: Any?, indexArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val `$this$items` = scopeArg as LazyItemScope
        val index = (indexArg as Number).toInt()
        val `$composer` = composerArg as androidx.compose.runtime.Composer
        val `$changed` = (changedArg as Number).toInt()
        var `$dirty` = `$changed`
        if ((`$changed` and 6) == 0) {
            `$dirty` = (if (`$composer`.changed(`$this$items`)) 4 else 2) or `$changed`
        }
        if ((`$changed` and 0x30) == 0) {
            `$dirty` = `$dirty` or (if (`$composer`.changed(index)) 32 else 16)
        }
        // With changedArg 0 and both checks false, $dirty is 2 or 16, which is 18. Since 18 and
        // 0x93 gives 18, not 146, skipping also needs bit 0x80 set in changedArg.
        if ((`$dirty` and 0x93) == 146 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            // Every element of items must be a RecipientGroup, or this cast throws.
            val member = items[index] as RecipientGroup
            // missing counts entries of keyIds, so a key id listed twice counts twice and an empty
            // list gives 0.
            `$composer`.startReplaceGroup(-1272059249)
            // Number of the group's keys that have been deleted
            val missing = member.keyIds.count { keyRepository.status(it) == KeyStatus.DELETED }
            `$composer`.startReplaceGroup(1482992081)
            val invalid1 = `$composer`.changedInstance(member)
            var button1 = `$composer`.rememberedValue()
            val empty: Any = androidx.compose.runtime.Composer.Empty
            // Each action is rebuilt only when member changes, while selectedIds, expandedGroups
            // and recipientState stay as first captured. The last constructor argument, 0, 1 or 2,
            // differs for each button.
            if (invalid1 || button1 === empty) {
                button1 = GroupActionLambda(member, selectedIds, 0)
                `$composer`.updateRememberedValue(button1)
            }
            val action1 = button1 as () -> Unit
            `$composer`.endReplaceGroup()
            `$composer`.startReplaceGroup(1482993971)
            val invalid2 = `$composer`.changedInstance(member)
            var button2 = `$composer`.rememberedValue()
            if (invalid2 || button2 === empty) {
                button2 = GroupActionLambda(member, expandedGroups, 1)
                `$composer`.updateRememberedValue(button2)
            }
            val action2 = button2 as () -> Unit
            `$composer`.endReplaceGroup()
            `$composer`.startReplaceGroup(1482995923)
            val invalid3 = `$composer`.changedInstance(member)
            var button3 = `$composer`.rememberedValue()
            if (invalid3 || button3 === empty) {
                button3 = GroupActionLambda(member, recipientState, 2)
                `$composer`.updateRememberedValue(button3)
            }
            val action3 = button3 as () -> Unit
            `$composer`.endReplaceGroup()
            AppHelpers.groupRow(
                member,
                missing,
                action1,
                action2,
                action3,
                `$composer`,
                0
            )
            HorizontalDivider(app.compose.bridge.padding(androidx.compose.ui.Modifier, 16f, 0.0f, 2), 0.0f, 0L, `$composer`, 6, 6)
            `$composer`.endReplaceGroup()
        }
        return Unit
    }
}
