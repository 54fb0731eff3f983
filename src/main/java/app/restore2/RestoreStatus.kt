package app.restore2

/**
 * The steps of the backup screen, in the order its content picks them (RestoreContent): the menu,
 * showing and confirming a new recovery code, entering the code of a backup to restore, the saved
 * backup, and the finished restore with its report.
 */
enum class RestoreStatus {
    Menu,
    ShowCode,
    EnterCode,
    BackupDone,
    RestoreDone,
}
