/*
 * Compares folders or entries by lowercased name, with kind choosing which.
 */
package app.store.model


internal class EntryComparator(private val kind: Int) : Comparator<Any> {
    override fun compare(a: Any, b: Any): Int = when (kind) {
        // Kind 0 casts both items to Folder; any other kind casts to Entry.
        0 -> {
            val nameA = (a as Folder).folderName.lowercase()
            val nameB = (b as Folder).folderName.lowercase()
            compareValues(nameA, nameB)
        }
        else -> {
            val nameA = (a as Entry).entryName.lowercase()
            val nameB = (b as Entry).entryName.lowercase()
            compareValues(nameA, nameB)
        }
    }
}
