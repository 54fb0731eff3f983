package app.database

import work.BackoffPolicy

/** Calculates the next time a work should run. */
object WorkRunTimeCalculator {
    // 15 minutes
    private const val PERIOD_DELAY_MILLIS = 900000L

    // 5 hours
    private const val MAX_BACKOFF_MILLIS = 18000000L

    @JvmStatic
    fun calculateNextRunTime(
        isBackedOff: Boolean,
        runAttemptCount: Int,
        backoffPolicy: BackoffPolicy,
        backoffDelayDuration: Long,
        lastEnqueueTime: Long,
        periodCount: Int,
        isPeriodic: Boolean,
        initialDelay: Long,
        flexDuration: Long,
        intervalDuration: Long,
        nextScheduleTimeOverride: Long,
    ): Long = when {
        // Long.MAX_VALUE means no override, and one-time work ignores the override.
        nextScheduleTimeOverride != Long.MAX_VALUE && isPeriodic -> {
            // An explicit schedule time override was set. It is respected, but after the first
            // period it may not come earlier than the minimum delay after the last enqueue.
            val firstUpdateTime = if (periodCount != 0) (lastEnqueueTime + PERIOD_DELAY_MILLIS) else nextScheduleTimeOverride
            // Example: periodCount 2, lastEnqueueTime 1_000_000 and override 1_500_000 give a
            // floor of 1_900_000, so 1_900_000 is returned.
            if (nextScheduleTimeOverride < firstUpdateTime) firstUpdateTime else nextScheduleTimeOverride
        }
        // Example with delay 10_000 and attempt 3: LINEAR gives 30_000, and the other policy gives
        // scalb(10_000, 2) = 40_000. Both are capped at five hours.
        isBackedOff -> {
            // This is for worker retries.
            val delay = if (backoffPolicy === BackoffPolicy.LINEAR) backoffDelayDuration * runAttemptCount
            else Math.scalb(backoffDelayDuration.toFloat(), runAttemptCount - 1).toLong()
            lastEnqueueTime + delay.coerceAtMost(MAX_BACKOFF_MILLIS)
        }
        isPeriodic -> {
            var runTime = if (periodCount == 0) lastEnqueueTime + initialDelay else lastEnqueueTime + intervalDuration
            // The first run moves to the start of the flex window. For example, interval
            // 3_600_000, flex 900_000 and initialDelay 0 give enqueue + 2_700_000.
            if (flexDuration != intervalDuration && periodCount == 0) {
                // first run
                runTime = intervalDuration - flexDuration + runTime
            }
            runTime
        }
        else -> {
            //OneTimeWorks fall in this case. If an initial delay was set, then that should be used
            //to schedule the first run of the work. Otherwise, the work can be run immediately.
            //An enqueueTime of -1 implies that the field was never set.
            if (lastEnqueueTime == -1L) Long.MAX_VALUE // never.
            else lastEnqueueTime + initialDelay
        }
    }
}
