/*
 * Read-only record of one work item's id, state, output, timing, constraints, retry and backoff
 * settings, schedule override, stop reason, tags and progress.
 */
package app.work

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.WorkInfo

/**
 * Data class equality also compares the contents of the tags and progress lists.
 */
data class WorkInfoPojo(
    @JvmField val id: String,
    @JvmField val state: WorkInfo.State,
    @JvmField val output: Data,
    @JvmField val initialDelay: Long,
    @JvmField val intervalDuration: Long,
    @JvmField val flexDuration: Long,
    @JvmField val constraints: Constraints,
    @JvmField val runAttemptCount: Int,
    @JvmField val backoffPolicy: BackoffPolicy,
    @JvmField val backoffDelayDuration: Long,
    @JvmField val lastEnqueueTime: Long,
    @JvmField val periodCount: Int,
    @JvmField val generation: Int,
    @JvmField val nextScheduleTimeOverride: Long,
    @JvmField val stopReason: Int,
    @JvmField val tags: ArrayList<String>,
    @JvmField val progress: ArrayList<Data>,
)
