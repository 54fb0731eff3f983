package app.update

/** Outcome of [UpdateChecker.check]. */
sealed class UpdateResult

/** A newer release, [version], is out. */
data class UpdateAvailable(val version: String) : UpdateResult()

/** The installed version is the latest release. */
object UpToDate : UpdateResult()

/** The release feed could not be read; [message] says why. */
data class UpdateCheckFailed(val message: String) : UpdateResult()
