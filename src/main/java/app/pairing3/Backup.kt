package app.pairing3

/** A backup identified by its name. */
internal data class Backup(override val name: String) : BackupSource()
