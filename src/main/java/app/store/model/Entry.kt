/*
 * Names one password entry; its ID prefixes its store-relative path.
 */
package app.store.model

data class Entry(
    val entryName: String,
    val relativePath: String
) : Identifiable {
    override fun getId(): String = "entry:$relativePath"
}
