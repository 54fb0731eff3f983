/*
 * Triggers haptic feedback by calling the host view's performHapticFeedback with the fixed
 * constant 9.
 */
package app.haptics;

import platform.ComposeHostView;

public final class HapticFeedbackHelper implements HapticFeedback {
    public final ComposeHostView view;

    public HapticFeedbackHelper(ComposeHostView view) {
        this.view = view;
    }

    public final void performHaptic() {
        this.view.performHapticFeedback(9);
    }
}
