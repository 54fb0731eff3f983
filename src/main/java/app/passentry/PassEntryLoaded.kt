/*
 * Store state holding the loaded root folder; toString prints Loaded(root=...).
 */
package app.passentry

import app.store.model.PassFolder

data class PassEntryLoaded(val root: PassFolder) : PassStoreState() {
    override fun toString(): String = "Loaded(root=$root)"
}
