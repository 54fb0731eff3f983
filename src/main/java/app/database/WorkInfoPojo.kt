/*
 * Holds one work's id, state and output together with the scheduling fields that
 * WorkRunTimeCalculator.calculateNextRunTime takes as inputs, such as enqueue time, delays,
 * backoff settings, period count and schedule override.
 */
package app.database

import work.BackoffPolicy
import work.Constraints
import work.Data
import work.WorkState

import java.util.ArrayList

/**
 * Every field is read-only, and the generated equality compares the tags and progress lists by
 * their contents.
 */
data class WorkInfoPojo(
    @JvmField val id: String,
    @JvmField val state: WorkState,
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
