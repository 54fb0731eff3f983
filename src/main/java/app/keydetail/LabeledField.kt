/*
 * Holds a name and value pair as Compose state, so edits trigger recomposition.
 */
package app.keydetail

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class LabeledField(name: String, value: String) {
    var name by mutableStateOf(name)
    var value by mutableStateOf(value)
}
