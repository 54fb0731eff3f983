// Forwarder for material3 TabRow as the exchange screen lambdas call it with their composer
// (w1.a9_2.a in app/exchange/ScreenLambda.kt, w1.b9_2.a in app/exchange/ScreenContentLambda.kt).
// The decompiled call is (selectedTabIndex, modifier, 0L, 0L, null, null, tabs,
// composer, changed) with no default mask: R8 folded the one constant mask of the app's TabRow
// calls (containerColor, contentColor, indicator and divider defaulted) and left Kotlin's
// placeholders 0L / null in those slots, so those four take TabRow's defaults here.
@file:JvmName("TabCalls")
@file:Suppress("UNCHECKED_CAST")

package app.compose.bridge

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier

fun TabRow(
    selectedTabIndex: Int, modifier: Modifier?, containerColor: Long, contentColor: Long, indicator: Any?, divider: Any?,
    tabs: Any, composer: Composer, changed: Int,
) = invokeComposable(composer) {
    androidx.compose.material3.TabRow(selectedTabIndex, modifier ?: Modifier) {
        (tabs as (Composer, Int) -> Unit).invoke(currentComposer, 0)
    }
}
