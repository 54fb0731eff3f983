package app.keydetail

import androidx.compose.material3.SnackbarHostState

/** Shows [message] in the snackbar; both actions do the same. */
class SuspendCallJob(
    private val action: Int,
    private val snackbarHost: SnackbarHostState,
    private val message: String
) {
    suspend operator fun invoke() {
        // Both branches behave the same; showSnackbar suspends until the snackbar is dismissed.
        if (action == 0) {
            snackbarHost.showSnackbar(message)
        } else {
            snackbarHost.showSnackbar(message)
        }
    }
}
