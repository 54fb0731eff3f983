package app.batchsave

import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.View

/**
 * Haptic feedback helper for a [View].
 *
 * - [performConfirmHaptic]: Confirm haptic (virtual key haptic before API 30).
 * - [performKeyTapHaptic]: Keyboard tap haptic.
 */
class HapticFeedback(private val view: View) {

    fun performConfirmHaptic() {
        // CONFIRM exists only from API 30 (R); older versions use VIRTUAL_KEY.
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            HapticFeedbackConstants.CONFIRM
        } else {
            HapticFeedbackConstants.VIRTUAL_KEY
        }
        // Whether the haptic actually played is not checked.
        view.performHapticFeedback(type)
    }

    fun performKeyTapHaptic() {
        view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
    }
}
