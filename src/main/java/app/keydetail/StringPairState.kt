/*
 * Keeps a name and a value in two Compose states with structural equality, so assigning an equal
 * string counts as no change.
 */
package app.keydetail

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy

class StringPairState(name: String, value: String) {
    @JvmField val nameState = mutableStateOf(name, structuralEqualityPolicy())
    @JvmField val valueState = mutableStateOf(value, structuralEqualityPolicy())

    fun getName(): String {
        return nameState.value as String
    }
}
