/*
 * Final task state that holds the key server result and shows it in toString.
 */
package keyflow

import app.keyserver.KeyServerResult

internal data class DoneState(
    val outcome: KeyServerResult
) : TaskState() {
    override fun toString(): String = "Done(outcome=$outcome)"
}
