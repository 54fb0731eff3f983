/*
 * Builds one of two button layouts through a Compose composer, selected by index. Index 0 emits a
 * single Button with a remembered click action and label. Any other index emits a Row node holding
 * two styled Buttons. Each click action is kept with rememberedValue and rebuilt only when its
 * compared inputs differ, so recomposition reuses the same lambda object. Every startReplaceGroup
 * is closed by end(false) before its Button call, and the Row node is closed by end(true).
 */
package app.ui2

import app.callbacks.ShareButtonCallback
import app.compose.internal.ComposableLambdas
import app.compose.layout.Arrangement
import app.compose.layout.RowKt
import app.compose.layout.RowMeasurePolicy
import app.compose.material.Button
import app.compose.node.ComposeNodeKt
import app.compose.node.ComposeUiNodeFactory
import app.compose.node.NodeUpdateBlock
import app.compose.runtime.ComposeSlot
import app.compose.runtime.Composer
import app.compose.runtime.ComposerEmpty
import app.compose.runtime.MutableState
import app.compose.runtime.Updater
import app.compose.ui.Alignment
import app.compose.ui.ComposableNodeFactory
import app.compose.ui.Modifier2
import app.compose.ui.ModifierCompanion
import app.bundle.ChooseSharedFiles
import app.util.BitUtils

public class ComposeContentLambda(val state: MutableState<*>, val callback: ChooseSharedFiles, val otherState: MutableState<*>, val index: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        when (index) {
            0 -> {
                // When the low two bits of changed equal 2 and the composer permits skipping, the
                // whole body is skipped: changed = 6 gives 6 and 3 = 2 and skips, while changed =
                // 0 gives 0 and runs.
                if ((changed and 3) == 2 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(-763618247)
                    val state = state
                    val f = composer.changed(state)
                    val callback: ChooseSharedFiles = callback
                    // The action is rebuilt if the state reports a change or a different callback
                    // instance arrives; because `or` does not short-circuit, both changed and
                    // changedInstance are always called, in that order.
                    val z = f or composer.changedInstance(callback)
                    var remembered = composer.rememberedValue()
                    // Recreate the click action only when its inputs changed
                    if (z || remembered == ComposerEmpty.empty) {
                        remembered = ActionCallbackLambda(state, callback, otherState, 0)
                        composer.updateRememberedValue(remembered)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val action = remembered as () -> Unit
                    composer.end(false)
                    // The label is ButtonContentLambda with code 0 and the same callback,
                    // remembered under its own key.
                    Button.render(action, null, false, null, null, null,
                        ComposableLambdas.rememberLambda(-720113880, ButtonContentLambda(0, callback), composer), composer, 805306368, 510)
                }
            }
            else -> if ((changed and 3) == 2 && composer.canSkip()) {
                composer.skipToGroupEnd()
            } else {
                val policy: RowMeasurePolicy = RowKt.measurePolicy(Arrangement.start, Alignment.top, composer, 0)
                val hash = composer.compoundKeyHash
                val slots: ComposeSlot = composer.currentCompositionLocalMap()
                val modifier: Modifier2 = ComposableNodeFactory.materialize(composer, ModifierCompanion.instance)
                val factory: ComposeUiNodeFactory = ComposeNodeKt.factory
                // The node must be started before the create-or-reuse branch: a new node is
                // created only while inserting, and otherwise the existing one is reused.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater.update(composer, policy, ComposeNodeKt.measurePolicyUpdate)
                Updater.update(composer, slots, ComposeNodeKt.localMapUpdate)
                val updateBlock: NodeUpdateBlock = ComposeNodeKt.keyHashUpdate
                // The key hash is written only for a new node or when the stored value differs
                // from the current hash.
                if (composer.inserting || composer.rememberedValue() != hash) {
                    BitUtils.applyKeyHash(hash, composer, hash, updateBlock)
                }
                Updater.update(composer, modifier, ComposeNodeKt.modifierUpdate)
                composer.startReplaceGroup(1431257534)
                var remembered = composer.rememberedValue()
                val d: MutableState<*> = otherState
                // Only emptiness is checked, so the ShareButtonCallback with code 6 is built on
                // first composition and reused afterwards.
                if (remembered == ComposerEmpty.empty) {
                    remembered = ShareButtonCallback(d, 6)
                    composer.updateRememberedValue(remembered)
                }
                @Suppress("UNCHECKED_CAST")
                val action2 = remembered as () -> Unit
                composer.end(false)
                // ButtonStyles.primaryStyle sits in the argument position where index 0 passes its
                // remembered label lambda; the second Button below uses secondaryStyle there.
                Button.render(action2, null, false, null, null, null, ButtonStyles.primaryStyle, composer, 805306374, 510)
                composer.startReplaceGroup(1431263135)
                val state2 = state
                val f2 = composer.changed(state2)
                val callback2: ChooseSharedFiles = callback
                val z2 = f2 or composer.changedInstance(callback2)
                var remembered2 = composer.rememberedValue()
                if (z2 || remembered2 == ComposerEmpty.empty) {
                    remembered2 = ActionCallbackLambda(state2, callback2, d, 1)
                    composer.updateRememberedValue(remembered2)
                }
                @Suppress("UNCHECKED_CAST")
                val action3 = remembered2 as () -> Unit
                composer.end(false)
                Button.render(action3, null, false, null, null, null, ButtonStyles.secondaryStyle, composer, 805306368, 510)
                // Closes the reusable node started above, after both Buttons have been emitted
                // inside it.
                composer.end(true)
            }
        }
    }
}
