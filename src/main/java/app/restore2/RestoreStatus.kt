package app.restore2

/** The steps of the restore screen: the menu, entering the recovery code, and the finished restore. */
enum class RestoreStatus {
    Menu,
    EnterCode,
    RestoreDone,
}
