/*
 * Renders one row of a lazy list, taken from items by index, in one of three forms chosen by
 * branch: a RecipientGroupItem, a ContactItem followed by an m4_2.i call, or an EntryOption. Each
 * branch first folds the scope and index checks into flags and may return early. It then reuses or
 * builds a no-argument action through the composer and draws the row. Here source is the selection
 * callback in branches 0 and 1 and a c1_2 state in branch 2.
 */
package app.pgp.ui

import app.adapter.c1_2
import app.adapter.l_2
import app.adapter.p_2
import androidx.compose.foundation.layout.c_2
import androidx.compose.foundation.lazy.LazyItemScope
import app.contacts.ContactEntry
import app.keyring2.RecipientGroup
import app.preferences.PreferenceEntry
import app.util2.AppHelpers
import app.ui.keys.EncryptComposables
import app.settings.ClearSelectionAction
import app.settings.ClearDataDialogKt
import kotlin.jvm.functions.Function4
import app.keys.n_2
import w1.f1_2
import w1.h1_2
import w1.m4_2

internal class LazyItemRenderer(
    private val items: List<Any?>,
    private val source: Any?,
    private val branch: Int,
) : Function4<LazyItemScope, Int, p_2, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, index: Int, composer: p_2, flags: Int) {
        when (branch) {
            0 -> {
                // Only ask the composer about the scope and index when the flags leave them undecided
                val scopedIndex = if (flags and 6 == 0) {
                    flags or (if (composer.f(scope)) 4 else 2)
                } else {
                    flags
                }
                // 48 is 16 + 32. When neither bit is set, composer.d(index) adds 32 for true or 16
                // for false.
                val stableIndex = if (flags and 48 != 0) {
                    scopedIndex
                } else {
                    scopedIndex or (if (composer.d(index)) 32 else 16)
                }
                // Nothing changed and the composer may skip
                if (stableIndex and 147 == 146 && composer.B()) {
                    composer.O()
                    return
                }
                // This branch needs items to be an ArrayList, while the other two accept any List.
                val entry = (items as ArrayList<RecipientGroup>)[index]
                val onSelected = source as (RecipientGroup) -> Unit
                // These two composer.U calls are matched by the two composer.p(false) calls below.
                // The early return happens before either U call.
                composer.U(1088939561)
                composer.U(-519059891)
                // Boolean or does not short-circuit, so composer.h(entry) runs even when
                // composer.f(onSelected) is true.
                val callback = composer.f(onSelected) or composer.h(entry)
                var callbackValue = composer.K()
                // A new ItemClickHandler is built and passed to composer.e0 when the check is true
                // or composer.K() returned l_2.a. Otherwise the value from K() is reused, and it
                // must already be a () -> Unit.
                if (callback || callbackValue == l_2.a) {
                    val instructionIntrinsics = ItemClickHandler(onSelected, 0, entry)
                    composer.e0(instructionIntrinsics)
                    callbackValue = instructionIntrinsics
                }
                val function0 = callbackValue as () -> Unit
                composer.p(false)
                AppHelpers.RecipientGroupItem(entry, function0, composer, 0)
                composer.p(false)
            }
            1 -> {
                val scopedIndex = if (flags and 6 == 0) {
                    flags or (if (composer.f(scope)) 4 else 2)
                } else {
                    flags
                }
                val stableIndex = if (flags and 48 != 0) {
                    scopedIndex
                } else {
                    scopedIndex or (if (composer.d(index)) 32 else 16)
                }
                if (stableIndex and 147 == 146 && composer.B()) {
                    composer.O()
                    return
                }
                val entry = (items as List<ContactEntry>)[index]
                val onSelected = source as (ContactEntry) -> Unit
                composer.U(1686019258)
                composer.U(-915442538)
                val callback = composer.f(onSelected) or composer.h(entry)
                var callbackValue = composer.K()
                if (callback || callbackValue == l_2.a) {
                    val instructionIntrinsics = ItemClickHandler(onSelected, 1, entry)
                    composer.e0(instructionIntrinsics)
                    callbackValue = instructionIntrinsics
                }
                val function0 = callbackValue as () -> Unit
                composer.p(false)
                EncryptComposables.ContactItem(entry, function0, composer, 0)
                // Only the contact branch makes this extra m4_2.i call. It uses field r of the
                // f1_2 that composer.k returns for h1_2.a, and it runs before the closing
                // composer.p(false).
                val outlineVariant = (composer.k(h1_2.a) as f1_2).r
                m4_2.i(
                    c_2.n(n_2.a, 60.0f, 0.0f, 0.0f, 0.0f, 14),
                    0.0f,
                    outlineVariant,
                    composer,
                    6,
                    2,
                )
                composer.p(false)
            }
            else -> {
                val scopedIndex = if (flags and 6 == 0) {
                    flags or (if (composer.f(scope)) 4 else 2)
                } else {
                    flags
                }
                val stableIndex = if (flags and 48 != 0) {
                    scopedIndex
                } else {
                    scopedIndex or (if (composer.d(index)) 32 else 16)
                }
                if (stableIndex and 147 == 146 && composer.B()) {
                    composer.O()
                    return
                }
                val entry = (items as List<PreferenceEntry>)[index]
                val selectedState = source as c1_2<*>
                composer.U(935008011)
                // This is true only when the state's value, read as String?, equals entry.id.
                val isSelected = selectedState.getValue() as String? == entry.id
                composer.U(-662571101)
                // Only entry takes part in this check, so a change to selectedState alone does not
                // make it true.
                val callback = composer.f(entry)
                var callbackValue = composer.K()
                if (callback || callbackValue == l_2.a) {
                    val instructionIntrinsics = ClearSelectionAction(entry)
                    composer.e0(instructionIntrinsics)
                    callbackValue = instructionIntrinsics
                }
                val function0 = callbackValue as () -> Unit
                composer.p(false)
                ClearDataDialogKt.EntryOption(entry, isSelected, function0, composer, 0)
                composer.p(false)
            }
        }
    }
}
