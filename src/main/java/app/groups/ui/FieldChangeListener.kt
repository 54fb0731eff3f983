/*
 * Text-change callbacks for a group form. Each listener writes the typed text into the shared name
 * state and clears the fingerprint error flag. They differ only in the error state they leave
 * behind: Name resets it to null, while Fingerprints sets it to false.
 */
package app.groups.ui

import androidx.compose.runtime.MutableState

sealed class FieldChangeListener :
    (String) -> Unit {

    class Name(
        val nameState: MutableState<String>,
        val errorState: MutableState<Boolean?>,
        val fingerprintsError: MutableState<Boolean>,
    ) : FieldChangeListener() {

        override fun invoke(text: String) {
            this.nameState.value = text
            this.errorState.value = null
            this.fingerprintsError.value = false
        }
    }

    class Fingerprints(
        val nameState: MutableState<String>,
        val errorState: MutableState<Boolean?>,
        val fingerprintsError: MutableState<Boolean>,
    ) : FieldChangeListener() {

        override fun invoke(text: String) {
            this.nameState.value = text
            this.errorState.value = false
            this.fingerprintsError.value = false
        }
    }
}
