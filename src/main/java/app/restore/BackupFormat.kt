package app.restore

/** The kind of backup file a restore was given, told by its first bytes. */
enum class BackupFormat {
    ZALDAVIA,
    OPENKEYCHAIN,
    UNKNOWN,
}
