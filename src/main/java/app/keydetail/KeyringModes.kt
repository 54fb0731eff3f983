/*
 * Immutable holder of optional selection and reorder-draft lists plus a change flag.
 */
package app.keydetail

internal data class KeyringModes(val selection: List<String>? = null, val reorderDraft: List<String>? = null, val reorderChanged: Boolean = false)
