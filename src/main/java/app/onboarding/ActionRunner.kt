/*
 * Packs two button actions into one no-argument function object. Each public constructor fixes a
 * kind tag and fills four untyped slots in a set order, and invoke casts those slots back, so each
 * constructor's argument order must match the casts in its branch.
 */
package app.onboarding

import android.content.Context
import androidx.compose.runtime.MutableState
import app.groups.ui.StateUpdater
import app.onboarding.SettingsResultHandler
import app.screens.ComposeSaveLambda
import app.cards.ui.ComposeScreens
import com.zaldavia.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ActionRunner private constructor(
    private val kind: Int,
    private val flag: Boolean,
    private val primary: Any?,
    private val secondary: Any?,
    private val tertiary: Any?,
    private val quaternary: Any?
) : () -> Unit {

    /**
     * Kind 0: stamp becomes flag, and the slots hold callback, pager state, page list and scope in
     * that order.
     */
    constructor(stamp: Boolean, callback: () -> Unit, pagerState: androidx.compose.foundation.pager.PagerState, pages: List<*>, scope: CoroutineScope) : this(0, stamp, callback, pagerState, pages, scope)

    /**
     * Kind 1: signed becomes flag, and the slots hold the context, then the result, status and
     * busy states.
     */
    constructor(context: Context, signed: Boolean, resultState: MutableState<*>, statusState: MutableState<*>, busyState: MutableState<*>) : this(1, signed, context, resultState, statusState, busyState)

    override fun invoke() {
        when (kind) {
            // Finishes onboarding, or moves the pager to the next page
            0 -> {
                val callback = primary as () -> Unit
                val pagerState = secondary as androidx.compose.foundation.pager.PagerState
                val pages = tertiary as List<*>
                val scope = quaternary as CoroutineScope
                // A true flag runs the callback on any page. Otherwise, on page 2 of 5 the pager
                // animates to page 3. On the last page, or with an empty list where lastIndex is
                // -1, nothing happens.
                if (flag) {
                    callback()
                } else if (pagerState.currentPage < pages.lastIndex) {
                    scope.launch {
                        pagerState.animateScrollToPage(pagerState.currentPage + 1)
                    }
                }
            }
            // Saves the result text as an armored file
            else -> {
                val context = primary as Context
                val resultState = secondary as MutableState<SettingsResultHandler?>
                val statusState = tertiary as MutableState<String>
                val busyState = quaternary as MutableState<Boolean>
                // The result state must hold a non-null value here, or this cast throws.
                val output = (resultState.value as SettingsResultHandler).output
                val fileName = if (flag) "signed.asc" else "encrypted.asc"
                val bytes = output.toByteArray(Charsets.UTF_8)
                val newCb = StateUpdater(statusState, busyState, 8)
                val saveHandle = ComposeScreens.createSaveHandle(context)
                // Without a save handle the status state shows the failure note and nothing is
                // written.
                if (saveHandle == null) {
                    val message = context.getString(R.string.result_save_failed_note)
                    statusState.value = message
                } else {
                    saveHandle.save(fileName, ComposeSaveLambda(null, context, fileName, bytes, newCb, 11))
                }
            }
        }
    }

}
