/*
 * Routes one callback by variant number: most branches cast the argument into the shared state,
 * while others turn an error into a pairing failure, also persist a preference, or fill a lazy
 * list.
 */
package app.onboarding

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import app.effects.StateDisposal
import app.errors.ErrorText
import app.pairing2.PairingFailure
import app.pgp.KeyAlgorithm
import app.prefs.PreferenceOptions
import app.prefs.PrefsProvider
import app.settings.PreferenceChoiceRow
import app.settings.SettingsContent

// Shared callback: most variants just store their argument in [state].
class OnboardingCallbacks(val variant: Int, val state: MutableState<Any?>) : (Any?) -> Any {
    /**
     * Each cast is unconditional, so an argument of the wrong type, or null, throws
     * ClassCastException; any unlisted variant falls through to the String cast.
     */
    override fun invoke(value: Any?): Any {
        when (variant) {
            1, 5 -> state.value = value as KeyAlgorithm

            // Returns without touching state, unlike every other branch, which returns Unit.
            9 -> return StateDisposal(9, state)

            12 -> {
                val error = value as Throwable
                state.value = PairingFailure(ErrorText.describe(error))
            }

            15, 16, 23, 24, 25 -> state.value = value as Boolean

            21 -> {
                val enabled = value as Boolean
                val prefs = PrefsProvider.prefs()
                // If prefs is null the preference is not written, yet the state is still set, so
                // invoke(true) leaves state true either way.
                if (prefs != null) {
                    org.bouncycastle.jce.provider.a_2.q(
                        prefs.prefs,
                        "wkd_lookup_enabled",
                        enabled,
                    )
                }
                state.value = enabled
            }

            22 -> {
                val scope = value as LazyListScope
                val choices = PreferenceOptions.choices.toList()
                scope.items(choices) { choice -> PreferenceChoiceRow(choice, state) }
                scope.item(content = SettingsContent.footer)
            }

            else -> state.value = value as String
        }
        return Unit
    }
}
