/*
 * Applies one of three updates to the keyserver screen, chosen by kind. Kind 0 reacts only to a
 * true value: it sets the first flag of the scan state, then calls updateState and refresh. Kind 1
 * writes the given e-mail into a copy of the scan state. Any other kind saves the e-mail as
 * checked through the view model.
 */
package app.keyring.ui

import functional.Callback1

/**
 * State update callbacks of the keyserver screen, selected by [kind].
 */
class StateUpdateLambda(
    @JvmField val viewModel: KeyserverViewModel,
    @JvmField val kind: Int,
) : Callback1 {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // A false value does nothing.
                if (p1 as Boolean) {
                    val state = viewModel.state
                    // Replaces the state with a copy of the current ContactScanState whose first
                    // flag is set to true.
                    state.update(
                        null,
                        ContactScanState.copyWith(
                            state.value as ContactScanState, true, false, null, false, 0, 0, 0, false, null, null,
                            null, null, null, 8190,
                        ),
                    )
                    // updateState and refresh run only after the new state has been written.
                    viewModel.updateState()
                    viewModel.refresh()
                }
            }
            1 -> {
                // p1 must be a String, or the cast throws.
                val email = p1 as String
                val state = viewModel.state
                // The copy carries the given e-mail and passes false for the first flag.
                state.update(
                    null,
                    ContactScanState.copyWith(
                        state.value as ContactScanState, false, false, null, false, 0, 0, 0, false, null, null, null,
                        email, null, 6143,
                    ),
                )
            }
            else -> {
                // Kind 2, and any kind other than 0 or 1, saves the given String as the checked
                // e-mail.
                KeyserverViewModel.saveCheckedEmail(viewModel, p1 as String)
            }
        }
        return Unit
    }
}
