// Runtime steps that decompiled-style code reaches with an explicit composer (see
// docs/shrunk-names.md): an R8 outline of two composer calls, and a composable returning a value
// (rememberScrollState and pluralStringResource are ComposeCalls'.)
@file:JvmName("RuntimeOutlines")

package app.compose.bridge

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State

/**
 * Outline x1.i0_2.i(key, composer, false): ends the open replace group, starts the next one under key
 * and reads its remembered value; the caller ends that group.
 */
fun startGroupRememberedValue(key: Int, composer: Composer, unused: Boolean): Any? {
    composer.endReplaceGroup()
    composer.startReplaceGroup(key)
    return composer.rememberedValue()
}

/** rememberUpdatedState(value) (a2.d_2.S(value, composer)). */
fun <T> rememberUpdatedState(value: T, composer: Composer): State<T> {
    val call: @Composable () -> State<T> = { androidx.compose.runtime.rememberUpdatedState(value) }
    @Suppress("UNCHECKED_CAST")
    return (call as (Composer, Int) -> State<T>).invoke(composer, 0)
}

/** Outline f4.a_2.d(key, composer, false): an empty replace group for a when's unreachable branch; the caller throws the result. */
fun noWhenBranch(key: Int, composer: Composer, unused: Boolean): NoWhenBranchMatchedException {
    composer.startReplaceGroup(key)
    composer.endReplaceGroup()
    return NoWhenBranchMatchedException()
}

/** BackHandler(enabled, onBack) with its $default mask (decompiled jb.a_2.b(enabled, onBack, composer, changed, mask)). */
fun BackHandler(enabled: Boolean, onBack: () -> Unit, composer: Composer, changed: Int, mask: Int) {
    val call: @Composable () -> Unit = { androidx.activity.compose.BackHandler(if (mask and 1 != 0) true else enabled, onBack) }
    @Suppress("UNCHECKED_CAST")
    (call as (Composer, Int) -> Unit).invoke(composer, 0)
}
