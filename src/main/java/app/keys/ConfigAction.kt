/*
 * Applies one boolean to the invoked value, chosen by kind. Kind 0 writes three timeouts into its
 * argument in place, taking the larger set when the flag is true. Any other kind returns a copy of
 * a UiState with enabled set to the flag.
 */
package app.keys

import app.state.UiState

class ConfigAction(
    private val flag: Boolean,
    private val kind: Int
) : (Any?) -> Any? {

    override fun invoke(x: Any?): Any? {
        when (kind) {
            0 -> {
                // HTTP timeouts: longer ones when the flag is set
                val timeout = x as la.e0_2
                val requestTimeout: Long = if (flag) 45_000L else 20_000L
                la.e0_2.a(requestTimeout)
                timeout.a = requestTimeout
                val connectTimeout: Long = if (flag) 30_000L else 15_000L
                la.e0_2.a(connectTimeout)
                timeout.b = connectTimeout
                val socketTimeout: Long = if (flag) 30_000L else 15_000L
                la.e0_2.a(socketTimeout)
                timeout.c = socketTimeout
                // Unit is returned because kind 0 changes its argument in place.
                return Unit
            }
            else -> {
                return (x as UiState).copy(enabled = flag)
            }
        }
    }
}
