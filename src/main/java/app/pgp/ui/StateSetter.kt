/*
 * Builds one-argument callbacks that are each bound to a single MutableState. The caseIndex picks
 * the cast applied to the argument before it is stored. Most branches write v directly and return
 * Unit. Case 0 is a predicate that returns a Boolean and writes nothing. Case 6 toggles membership
 * in a set. The casts are unchecked, so an argument of the wrong type throws at call time.
 */
package app.pgp.ui

import androidx.compose.runtime.MutableState
import app.keydetail.DetailSheetState
import app.keydetail.KeyDetailValue
import app.keyring2.PGPDefaults
import app.sheet.Visibility

class StateSetter(val caseIndex: Int, val state: MutableState<Any?>) : (Any?) -> Any? {
    override fun invoke(v: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                // Hiding is allowed only while the flag is off
                val vis = v as Visibility
                // Example: Hidden while the state is true gives false, which vetoes the change.
                // Hidden while it is false gives true. Any other visibility gives true.
                vis != Visibility.Hidden || !(state.value as Boolean)
            }
            1 -> {
                state.value = v as String
                Unit
            }
            2 -> {
                state.value = v as String
                Unit
            }
            3 -> {
                state.value = v as String
                Unit
            }
            4 -> {
                state.value = v as String
                Unit
            }
            5 -> {
                state.value = v as String
                Unit
            }
            6 -> {
                // Toggles the fingerprint in the selected set
                val fp = v as String
                // The state must already hold a Set, or this cast throws.
                val selected = state.value as Set<Any?>
                // A new set is built instead of mutating in place. For example, {A} toggled with A
                // becomes {}, and toggled with B becomes {A, B}.
                state.value = if (selected.contains(fp)) selected - fp else selected + fp
                Unit
            }
            7 -> {
                state.value = v as String
                Unit
            }
            8 -> {
                // A non-String value is stored here, so the bound state must hold PGPDefaults.
                state.value = v as PGPDefaults
                Unit
            }
            9 -> {
                // The bound state must hold a KeyDetailValue.
                state.value = v as KeyDetailValue
                Unit
            }
            10 -> {
                state.value = v as String
                Unit
            }
            11 -> {
                state.value = v as String
                Unit
            }
            12 -> {
                state.value = v as String
                Unit
            }
            13 -> {
                state.value = v as String
                Unit
            }
            14 -> {
                state.value = v as String
                Unit
            }
            15 -> {
                state.value = v as String
                Unit
            }
            16 -> {
                state.value = v as Boolean
                Unit
            }
            17 -> {
                state.value = v as String
                Unit
            }
            18 -> {
                state.value = v as Boolean
                Unit
            }
            19 -> {
                state.value = v as Boolean
                Unit
            }
            20 -> {
                state.value = v as String
                Unit
            }
            21 -> {
                state.value = v as String
                Unit
            }
            22 -> {
                state.value = v as String
                Unit
            }
            23 -> {
                state.value = v as String
                Unit
            }
            24 -> {
                state.value = v as Boolean
                Unit
            }
            25 -> {
                state.value = v as String
                Unit
            }
            26 -> {
                state.value = v as String
                Unit
            }
            27 -> {
                state.value = v as Boolean
                Unit
            }
            28 -> {
                // The bound state must hold a DetailSheetState.
                state.value = v as DetailSheetState
                Unit
            }
            else -> {
                // Every index above 28 stores a Boolean.
                state.value = v as Boolean
                Unit
            }
        }
    }
}
