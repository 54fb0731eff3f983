/*
 * Plays confirm and reject haptics on one view; confirm uses CONFIRM from API 30 and VIRTUAL_KEY
 * before it, and reject uses KEYBOARD_TAP on every level.
 */
package app.batch

import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.View

class HapticFeedbackHelper(@JvmField val view: View) {
    fun performConfirmFeedback() {
        val feedbackType = if (Build.VERSION.SDK_INT >= 30) {
            HapticFeedbackConstants.CONFIRM
        } else {
            HapticFeedbackConstants.VIRTUAL_KEY
        }

        view.performHapticFeedback(feedbackType)
    }

    fun performRejectFeedback() {
        view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
    }
}
