/*
 * Wraps a MutableState in a one-argument callback whose kind decides how the incoming value is
 * validated, stored or turned into list content. Unknown kinds store the value unchanged.
 */
package app.pairing3

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import app.applock.ErrorListFooter
import app.crypto.CryptoErrors
import app.lock.ErrorOptionRow
import app.registry.SettingsRegistry
import app.pairing2.PairingScreens

/**
 * Single-argument callback that stores its argument, or a value made from it,
 * in [target]; [kind] picks the variant.
 */
class StateSetter(val target: MutableState<Any?>, val kind: Int) : (Any?) -> Unit {
    override fun invoke(v: Any?) {
        when (kind) {
            0 -> target.value = PairingUiState.Error(PairingScreens.describeError(v as Throwable))
            // Only all-digit strings are stored. An empty string also passes, since all is true
            // when there are no characters.
            2 -> { if ((v as String).all { it.isDigit() }) target.value = v }
            5 -> target.value = s2.c_2((v as i3.p_2).K(0L))
            // Writes the flag under wkd_lookup_enabled only when a registry is current, but
            // updates the state either way.
            10 -> { val cache = v as Boolean; SettingsRegistry.current()?.let { it.prefs.edit().putBoolean("wkd_lookup_enabled", cache).apply() }; target.value = cache }
            11 -> {
                val scope = v as LazyListScope
                val errors = CryptoErrors.values.toList()
                // Emits one row per CryptoErrors value, each sharing target, followed by one
                // footer item.
                scope.items(errors) { error -> ErrorOptionRow(error, target) }
                scope.item { ErrorListFooter() }
            }

            else -> target.value = v
        }
    }
}
