// Runtime steps that decompiled-style code reaches with an explicit composer (q9; see
// docs/shrunk-names.md): an R8 outline of two composer calls, and a composable returning a value.
@file:JvmName("RuntimeOutlines")

package app.compose.bridge

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State

/** Outline x1.i0_2.i(key, composer, false): startReplaceGroup(key), then rememberedValue(); the caller ends the group. */
fun startGroupRememberedValue(key: Int, composer: Composer, unused: Boolean): Any? {
    composer.startReplaceGroup(key)
    return composer.rememberedValue()
}

/** rememberUpdatedState(value) (a2.d_2.S(value, composer)). */
fun <T> rememberUpdatedState(value: T, composer: Composer): State<T> {
    val call: @Composable () -> State<T> = { androidx.compose.runtime.rememberUpdatedState(value) }
    @Suppress("UNCHECKED_CAST")
    return (call as (Composer, Int) -> State<T>).invoke(composer, 0)
}
