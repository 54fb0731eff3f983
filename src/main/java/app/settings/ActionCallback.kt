/*
 * Launches one coroutine per call in scope: variant 0 hands the value as an Int to
 * applyClientOption, and any other variant hands it as a String to assignClientKey.
 */
package app.settings

import app.adapter.KeyEventState
import app.obleza.ApiClientAccess
import com.zaldavia.android.data.ApiClientEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Callback for an API client entry; [variant] selects which action runs. */
class ActionCallback(
    private val scope: CoroutineScope,
    private val clientAccess: ApiClientAccess,
    private val apiClient: ApiClientEntity,
    private val callback: KeyEventState,
    private val variant: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (variant) {
            0 -> {
                // The cast runs before the launch, so a value of the wrong type throws here, on
                // the caller's thread.
                val index = value as Int
                scope.launch { applyClientOption(clientAccess, apiClient, index, callback) }
            }
            else -> {
                val fp = value as String
                scope.launch { assignClientKey(clientAccess, apiClient, fp, callback) }
            }
        }
    }
}
