package app.haptics

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback

/** The haptic feedback a screen gives: [longPress] buzzes as a long press does. */
class ScreenHaptics(private val feedback: androidx.compose.ui.hapticfeedback.HapticFeedback) {
    fun longPress() = feedback.performHapticFeedback(HapticFeedbackType.LongPress)
}

@Composable
fun rememberHapticFeedback(): ScreenHaptics {
    val feedback = LocalHapticFeedback.current
    return remember(feedback) { ScreenHaptics(feedback) }
}
