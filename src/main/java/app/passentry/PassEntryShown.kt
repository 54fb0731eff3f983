/*
 * UI state holding an entry's content; toString prints Shown(content=...).
 */
package app.passentry

import app.store.model.PassEntryContent

data class PassEntryShown(val content: PassEntryContent) : PassUiState() {
    override fun toString(): String = "Shown(content=$content)"
}
