/*
 * Lets one function-typed object stand in for several card-operation hooks on the activity, with
 * the kind set at construction choosing the hook. Kinds 0 and 3 both run the operation on the card
 * and differ only in the boolean passed to runOperation, whose value is returned; the other
 * branches return Unit.
 */
package app.keys2

import openpgp.card.OpenPgpCard
import com.zaldavia.android.provider.ProviderCardOpActivity

internal class CardOpCallback(
    private val activity: ProviderCardOpActivity,
    private val kind: Int, // 0, 3 = run the operation on the session; 1, 4 = deliver the result; anything else = count another attempt
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                return activity.runOperation((value as OpenPgpCard), false)
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                activity.onOperationResult(value as Result<Any?>)
            }
            2 -> {
                // The counter goes up by exactly one per call, whether the kind is 2 or any
                // unlisted value.
                activity.attemptCount.value = activity.attemptCount.value + 1
            }
            3 -> {
                return activity.runOperation((value as OpenPgpCard), true)
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                activity.onOperationResult(value as Result<Any?>)
            }
            else -> {
                activity.attemptCount.value = activity.attemptCount.value + 1
            }
        }
        return Unit
    }
}
