/*
 * Names a directory node with child nodes; its ID prefixes its path.
 */
package app.store.model

data class Folder(
    val folderName: String,
    val path: String,
    val children: List<Identifiable>
) : Identifiable {
    override fun getId(): String = "folder:$path"
}
