// Stand-in for androidx.work's work requests (WorkManager is served only as an Android archive):
// PeriodicWorkRequest and OneTimeWorkRequest with their builders, holding what the stand-in
// WorkManager needs to run and reschedule the worker.
package androidx.work

import java.util.UUID
import java.util.concurrent.TimeUnit

abstract class WorkRequest internal constructor(
    val id: UUID,
    val workerClass: Class<out ListenableWorker>,
    val constraints: Constraints,
    val inputData: Data,
    val tags: Set<String>,
    val initialDelayMillis: Long,
    val backoffPolicy: BackoffPolicy,
    val backoffDelayMillis: Long,
    val intervalMillis: Long,
    val flexMillis: Long,
) {
    val isPeriodic: Boolean get() = intervalMillis > 0

    abstract class Builder<B : Builder<B, *>, W : WorkRequest>(internal val workerClass: Class<out ListenableWorker>) {
        internal var constraints = Constraints.NONE
        internal var inputData = Data.EMPTY
        internal val tags = linkedSetOf<String>(workerClass.name)
        internal var initialDelayMillis = 0L
        internal var backoffPolicy = BackoffPolicy.EXPONENTIAL
        // WorkManager's default backoff delay: 30 seconds.
        internal var backoffDelayMillis = 30_000L

        @Suppress("UNCHECKED_CAST")
        private fun self(): B = this as B

        fun setConstraints(constraints: Constraints): B = self().also { this.constraints = constraints }
        fun setInputData(inputData: Data): B = self().also { this.inputData = inputData }
        fun addTag(tag: String): B = self().also { tags.add(tag) }
        fun setInitialDelay(duration: Long, timeUnit: TimeUnit): B =
            self().also { initialDelayMillis = timeUnit.toMillis(duration) }

        // WorkManager clamps the backoff delay to [10 s, 5 h].
        fun setBackoffCriteria(backoffPolicy: BackoffPolicy, backoffDelay: Long, timeUnit: TimeUnit): B = self().also {
            this.backoffPolicy = backoffPolicy
            backoffDelayMillis = timeUnit.toMillis(backoffDelay).coerceIn(10_000L, 18_000_000L)
        }

        abstract fun build(): W
    }
}

class OneTimeWorkRequest private constructor(b: Builder) : WorkRequest(
    UUID.randomUUID(), b.workerClass, b.constraints, b.inputData, b.tags.toSet(), b.initialDelayMillis,
    b.backoffPolicy, b.backoffDelayMillis, 0L, 0L,
) {
    class Builder(workerClass: Class<out ListenableWorker>) : WorkRequest.Builder<Builder, OneTimeWorkRequest>(workerClass) {
        override fun build(): OneTimeWorkRequest = OneTimeWorkRequest(this)
    }
}

class PeriodicWorkRequest private constructor(b: Builder) : WorkRequest(
    UUID.randomUUID(), b.workerClass, b.constraints, b.inputData, b.tags.toSet(), b.initialDelayMillis,
    b.backoffPolicy, b.backoffDelayMillis, b.interval, b.interval,
) {
    class Builder(workerClass: Class<out ListenableWorker>, repeatInterval: Long, repeatIntervalTimeUnit: TimeUnit) :
        WorkRequest.Builder<Builder, PeriodicWorkRequest>(workerClass) {
        // WorkManager raises any interval below its 15-minute minimum.
        internal val interval = repeatIntervalTimeUnit.toMillis(repeatInterval).coerceAtLeast(MIN_PERIODIC_INTERVAL_MILLIS)

        override fun build(): PeriodicWorkRequest = PeriodicWorkRequest(this)
    }

    companion object {
        const val MIN_PERIODIC_INTERVAL_MILLIS = 900_000L
    }
}
