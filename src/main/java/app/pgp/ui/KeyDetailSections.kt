@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package app.pgp.ui

import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Modifier
import app.compose.bridge.ComposeCalls

/**
 * kind 0 draws one button wired to SaveAction id 1. Any other kind draws three buttons wired to
 * SaveAction ids 11, 12 and 13, in that order.
 */
class KeyDetailSections(val state: CryptoViewModel, val kind: Int) : Function2<Composer, Int, Unit> {

    override fun invoke(args: Composer, args2: Int) {
        when (kind) {
            0 -> {
                // When the low two bits of args2 equal 2 and B() is true, O() is called and no
                // button is built.
                if ((args2 and 3) == 2 && args.skipping) {
                    args.skipToGroupEnd()
                } else {
                    args.startReplaceGroup(675552449)
                    val stateChanged = args.changedInstance(state)
                    var onClick = args.rememberedValue()
                    // A new SaveAction is built and passed to e0 only when h(state) is true or K()
                    // returned the a2.l_2.a sentinel. Otherwise the object K() returned is used
                    // again.
                    if (stateChanged || onClick === Composer.Empty) {
                        onClick = SaveAction(state, 1)
                        args.updateRememberedValue(onClick)
                    }
                    args.endReplaceGroup()
                    // The cast holds only while every value stored through e0 at this point is a
                    // SaveAction, which must be a () -> Unit.
                    ComposeCalls.Button(
                        onClick as () -> Unit,
                        null,
                        false,
                        null,
                        null,
                        null,
                        ComposableSingletons.singleActionLabel,
                        args,
                        805306368,
                        510
                    )
                }
            }
            else -> {
                if ((args2 and 3) == 2 && args.skipping) {
                    args.skipToGroupEnd()
                } else {
                    // Layout node that holds the three buttons below.
                    val horizontalAlignment = m2.b_2.p
                    val measurePolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, horizontalAlignment, args, 48)
                    val keyHash = args.compoundKeyHash
                    val locals = args.currentCompositionLocalMap
                    val modifier = ComposeCalls.materializeModifier(args, Modifier)
                    val factory = ComposeCalls.uiNodeConstructor()
                    args.startReusableNode()
                    if (args.inserting) {
                        args.createNode(factory)
                    } else {
                        args.useNode()
                    }
                    ComposeCalls.set(args, measurePolicy, ComposeCalls.setMeasurePolicy())
                    ComposeCalls.set(args, locals, ComposeCalls.setResolvedCompositionLocals())
                    val setKeyHash = ComposeCalls.setCompositeKeyHash()
                    // i0_2.n runs only when O is set or K() differs from the current keyHash.
                    if (args.inserting || args.rememberedValue() != keyHash) {
                        ComposeCalls.updateKeyHash(keyHash, args, keyHash, setKeyHash)
                    }
                    ComposeCalls.set(args, modifier, ComposeCalls.setModifier())

                    // Each button block has its own U key and ends with p(false) before the next
                    // one starts, so the keys must stay distinct.
                    args.startReplaceGroup(-1274317599)
                    val firstChanged = args.changedInstance(state)
                    var firstClick = args.rememberedValue()
                    val empty = Composer.Empty
                    if (firstChanged || firstClick === empty) {
                        firstClick = SaveAction(state, 11)
                        args.updateRememberedValue(firstClick)
                    }
                    args.endReplaceGroup()
                    ComposeCalls.Button(
                        firstClick as () -> Unit,
                        null,
                        false,
                        null,
                        null,
                        null,
                        ComposableSingletons.firstActionLabel,
                        args,
                        805306368,
                        510
                    )

                    args.startReplaceGroup(-1274311358)
                    val secondChanged = args.changedInstance(state)
                    var secondClick = args.rememberedValue()
                    if (secondChanged || secondClick === empty) {
                        secondClick = SaveAction(state, 12)
                        args.updateRememberedValue(secondClick)
                    }
                    args.endReplaceGroup()
                    ComposeCalls.Button(
                        secondClick as () -> Unit,
                        null,
                        false,
                        null,
                        null,
                        null,
                        ComposableSingletons.secondActionLabel,
                        args,
                        805306368,
                        510
                    )

                    args.startReplaceGroup(-1274305039)
                    val thirdChanged = args.changedInstance(state)
                    var thirdClick = args.rememberedValue()
                    if (thirdChanged || thirdClick === empty) {
                        thirdClick = SaveAction(state, 13)
                        args.updateRememberedValue(thirdClick)
                    }
                    args.endReplaceGroup()
                    ComposeCalls.Button(
                        thirdClick as () -> Unit,
                        null,
                        false,
                        null,
                        null,
                        null,
                        ComposableSingletons.thirdActionLabel,
                        args,
                        805306368,
                        510
                    )
                    // This p(true) comes after all three button blocks and pairs with the Y() call
                    // before them.
                    args.endNode()
                }
            }
        }
    }
}
