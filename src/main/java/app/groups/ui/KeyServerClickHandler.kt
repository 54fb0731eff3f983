/*
 * A click callback for a group: action type 0 removes the fingerprint from that group through the
 * view model, and any other value adds it.
 */
package app.groups.ui

import app.keyring2.RecipientGroup

class KeyServerClickHandler(
    private val viewModel: KeyServerViewModel,
    private val fingerprint: String,
    private val actionType: Int,
) : (RecipientGroup) -> Unit {
    override fun invoke(group: RecipientGroup) {
        val id = group.id
        when (actionType) {
            0 -> viewModel.removeKeyServer(id, fingerprint)
            else -> viewModel.addKeyServer(id, fingerprint)
        }
    }
}
