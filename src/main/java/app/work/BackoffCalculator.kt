/*
 * Returns the next run time for a work item, checking in order: a schedule override for periodic
 * work, then backoff after a retry, then the periodic or one-time delay.
 */
package app.work

import androidx.work.BackoffPolicy

object BackoffCalculator {
    @JvmStatic
    fun calculateNextRunTime(
        isBackedOff: Boolean,
        runAttemptCount: Int,
        backoffPolicy: BackoffPolicy,
        backoffDelay: Long,
        lastEnqueueTime: Long,
        periodCount: Int,
        isPeriodic: Boolean,
        intervalDuration: Long,
        previousFlexDuration: Long,
        flexDuration: Long,
        nextScheduleTimeOverride: Long,
    ): Long {
        // Periods after the first honour the override, but no earlier than 900000 ms after the
        // last enqueue.
        if (nextScheduleTimeOverride != Long.MAX_VALUE && isPeriodic) {
            return if (periodCount == 0) {
                nextScheduleTimeOverride
            } else {
                // 15 minutes
                val val1 = lastEnqueueTime + 900000L
                if (nextScheduleTimeOverride < val1) val1 else nextScheduleTimeOverride
            }
        }
        if (isBackedOff) {
            val val2: Long
            if (backoffPolicy == BackoffPolicy.LINEAR) {
                // With a 10000 ms delay on attempt 3, linear gives 30000, while exponential scalb
                // gives 10000 × 2² = 40000.
                val2 = backoffDelay * runAttemptCount
            } else {
                val2 = Math.scalb(backoffDelay.toFloat(), runAttemptCount - 1).toLong()
            }
            // capped at 5 hours
            return lastEnqueueTime + if (val2 > 18000000L) 18000000L else val2
        } else {
            if (isPeriodic) {
                val val3: Long
                if (periodCount == 0) {
                    val3 = lastEnqueueTime + intervalDuration
                } else {
                    val3 = lastEnqueueTime + flexDuration
                }

                // Example: enqueue 1000, interval 900000, flex 300000 and previous flex 600000
                // give 901000 − 300000 = 601000.
                return if (previousFlexDuration != flexDuration && periodCount == 0) {
                    flexDuration - previousFlexDuration + val3
                } else {
                    val3
                }
            } else {
                // -1 means never enqueued, so the run time is Long.MAX_VALUE.
                return if (lastEnqueueTime == -1L) Long.MAX_VALUE else lastEnqueueTime + intervalDuration
            }
        }
    }
}
