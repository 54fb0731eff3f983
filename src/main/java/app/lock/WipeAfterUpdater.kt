package app.lock

// Sets the wipe threshold (never below zero) and clears the failure counters.
public class WipeAfterUpdater(private val wipeAfter: Int) : Function1<AppLockConfig, AppLockConfig> {
    /**
     * Clearing the counters means a changed threshold starts from zero recorded failures.
     */
    override fun invoke(config: AppLockConfig): AppLockConfig = config.copy(
        wipeAfter = wipeAfter.coerceAtLeast(0),
        failedAttempts = 0,
        lastFailureElapsedMs = -1L,
        lastFailureBootId = null
    )
}
