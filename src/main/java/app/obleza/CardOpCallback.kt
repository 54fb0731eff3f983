/*
 * Picks one of three actions on the activity by kind: kinds 0 and 3 run a card operation on the
 * OpenPgpCard argument, passing false and true respectively; kinds 1 and 4 pass the Result
 * argument to handleResult; kind 2 and any other kind increment activeCardOpRunCount.
 */
package app.obleza

import com.zaldavia.android.provider.ProviderCardOpActivity
import app.openpgp.card.OpenPgpCard

internal class CardOpCallback(
    private val activity: ProviderCardOpActivity,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> activity.runCardOperation(arg as OpenPgpCard, false)
            1 -> {
                activity.handleResult(arg as Result<*>)
                Unit
            }
            2 -> {
                // Read-then-write of the state value, so each invocation adds exactly one.
                activity.activeCardOpRunCount.value = activity.activeCardOpRunCount.value + 1
                Unit
            }
            3 -> activity.runCardOperation(arg as OpenPgpCard, true)
            4 -> {
                activity.handleResult(arg as Result<*>)
                Unit
            }
            else -> {
                activity.activeCardOpRunCount.value = activity.activeCardOpRunCount.value + 1
                Unit
            }
        }
    }
}
