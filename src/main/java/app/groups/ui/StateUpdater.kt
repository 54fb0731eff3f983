package app.groups.ui

import androidx.compose.runtime.MutableState
import app.settings.DuressAction
import app.settings.setDuration
import app.batch.DownloadSession
import app.cards.ui.ErrorState
import app.openpgp.card.OpenPgpCardHelper

/**
 * State-updating callbacks sharing a single class; [kind] selects which body runs.
 */
internal class StateUpdater(
    val valueState: MutableState<Any?>,
    val flagState: MutableState<Any?>,
    val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // Kinds 0 and 2 reset the flag to null, while kinds 1 and 5 set it to false.
        if (kind == 0) {
            valueState.value = p1 as String
            flagState.value = null
        } else if (kind == 2) {
            valueState.value = p1 as String
            flagState.value = null
        } else if (kind == 5) {
            valueState.value = p1 as String
            flagState.value = false
        } else if (kind == 4) {
            val p = p1 as DuressAction
            valueState.value = null
            flagState.value = p
        } else if (kind == 1) {
            valueState.value = p1 as String
            flagState.value = false
        } else if (kind == 3) {
            val s = p1 as String
            // Keeps only digits and spaces, capped at 7 characters. For example, "12-34 567x"
            // filters to "1234 567" and is cut to "1234 56".
            valueState.value = s.filter { it in '0'..'9' || it == ' ' }.take(7)
            flagState.value = false
        } else if (kind == 6) {
            val enabled = p1 as Boolean
            valueState.value = enabled
            // Persist
            val prefs = OpenPgpCardHelper.getPrefs()
            // When no preferences are available, nothing is persisted, but the state above is
            // already updated.
            prefs?.edit()?.putBoolean("card_pin_cache_enabled", enabled)?.apply()
            // Clear cached PIN if disabling
            if (!enabled) {
                OpenPgpCardHelper.cachedPin = null
                OpenPgpCardHelper.cachedPinTime = 0
            }
            setDuration(flagState, OpenPgpCardHelper.getPinCacheRemaining())
        } else if (kind == 7) {
            val coordinates = p1 as androidx.compose.ui.layout.LayoutCoordinates
            valueState.value = coordinates.localToWindow(androidx.compose.ui.geometry.Offset.Zero)
            val size = coordinates.size
            flagState.value = size
        } else if (kind == 8) {
            val job = p1 as DownloadSession
            valueState.value = null
            flagState.value = job
        } else if (kind == 9) {
            val job = p1 as DownloadSession
            valueState.value = null
            flagState.value = job
        } else if (kind == 10) {
            // Shrink by 10% while the result reports true and the value is above 0.7, otherwise set the flag
            val result = p1 as androidx.compose.ui.text.TextLayoutResult
            val fv = valueState.value as Number
            // Starting at 1.0, the value goes 0.9, 0.81, 0.729, 0.6561. The next call sets the
            // flag instead, since 0.6561 is not above 0.7.
            if (result.hasVisualOverflow && fv.toFloat() > 0.7f) {
                valueState.value = fv.toFloat() * 0.9f
            } else {
                flagState.value = true
            }
        } else if (kind == 11) {
            val s = p1 as String
            ErrorState.setFlag(valueState, false)
            flagState.value = s
        } else if (kind == 12) {
            val s = p1 as String
            ErrorState.setFlag(valueState, false)
            flagState.value = s
        } else {
            val s = p1 as String
            ErrorState.setFlag(valueState, false)
            flagState.value = s
        }
        return Unit
    }
}
