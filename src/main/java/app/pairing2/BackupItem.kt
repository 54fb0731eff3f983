/*
 * Export item for a backup; two instances are equal whenever their names match.
 */
package app.pairing2

internal class BackupItem(override val name: String) : ExportItem() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BackupItem) return false
        return name == other.name
    }

    override fun hashCode(): Int = name.hashCode()

    override fun toString(): String = "Backup(name=$name)"
}
