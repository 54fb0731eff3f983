// Stand-in for androidx.work.WorkManager (served only as an Android archive). It keeps unique work
// by name and really runs it: each worker is built by its (Context, WorkerParameters) constructor
// and run on the stand-in's own thread when its network constraint holds (checked with Android's
// ConnectivityManager). Periodic work runs at once when enqueued, as WorkManager does for the first
// period, then again after each interval; Result.retry() reschedules with the request's backoff.
// The next run time comes from the library's own calculation decompiled into app/work.
package androidx.work

import android.content.Context
import android.net.ConnectivityManager
import app.work.BackoffCalculator
import java.util.UUID
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

interface Operation {
    val result: Future<*>
}

class WorkManager private constructor(private val context: Context) {

    private class Entry(@Volatile var request: WorkRequest) {
        @Volatile var state = WorkInfo.State.ENQUEUED
        @Volatile var runAttemptCount = 0
        @Volatile var periodCount = 0
        @Volatile var lastEnqueueTime = System.currentTimeMillis()
        @Volatile var output = Data.EMPTY
        @Volatile var pending: ScheduledFuture<*>? = null
        @Volatile var worker: ListenableWorker? = null

        fun info() = WorkInfo(request.id, state, request.tags, output, runAttemptCount)
    }

    private val executor = Executors.newSingleThreadScheduledExecutor { r ->
        Thread(r, "WorkManager-stand-in").apply { isDaemon = true }
    }
    private val unique = LinkedHashMap<String, Entry>()

    private fun done(task: () -> Unit): Operation {
        val f = CompletableFuture<Unit>()
        executor.execute { runCatching(task).onSuccess { f.complete(Unit) }.onFailure { f.completeExceptionally(it) } }
        return object : Operation { override val result: Future<*> = f }
    }

    fun enqueueUniquePeriodicWork(
        uniqueWorkName: String,
        existingPeriodicWorkPolicy: ExistingPeriodicWorkPolicy,
        request: PeriodicWorkRequest,
    ): Operation = when (existingPeriodicWorkPolicy) {
        // UPDATE keeps the pending schedule of existing work and runs the new request from then on.
        ExistingPeriodicWorkPolicy.UPDATE -> done {
            val old = synchronized(unique) { unique[uniqueWorkName] }
            if (old != null && !old.state.isFinished) old.request = request else enqueueNow(uniqueWorkName, request)
        }
        else -> enqueue(uniqueWorkName, existingPeriodicWorkPolicy == ExistingPeriodicWorkPolicy.KEEP, request)
    }

    fun enqueueUniqueWork(uniqueWorkName: String, keepExisting: Boolean, request: OneTimeWorkRequest): Operation =
        enqueue(uniqueWorkName, keepExisting, request)

    private fun enqueue(name: String, keep: Boolean, request: WorkRequest): Operation = done {
        val old = synchronized(unique) { unique[name] }
        if (keep && old != null && !old.state.isFinished) return@done
        old?.let { cancel(it) }
        enqueueNow(name, request)
    }

    private fun enqueueNow(name: String, request: WorkRequest) {
        val entry = Entry(request)
        synchronized(unique) { unique[name] = entry }
        schedule(entry, request.initialDelayMillis)
    }

    fun cancelUniqueWork(uniqueWorkName: String): Operation = done {
        synchronized(unique) { unique[uniqueWorkName] }?.let { cancel(it) }
    }

    fun getWorkInfosForUniqueWork(uniqueWorkName: String): Future<List<WorkInfo>> {
        val f = CompletableFuture<List<WorkInfo>>()
        executor.execute { f.complete(listOfNotNull(synchronized(unique) { unique[uniqueWorkName] }?.info())) }
        return f
    }

    private fun cancel(entry: Entry) {
        entry.pending?.cancel(false)
        entry.worker?.stop()
        entry.state = WorkInfo.State.CANCELLED
    }

    private fun schedule(entry: Entry, delayMillis: Long) {
        entry.state = WorkInfo.State.ENQUEUED
        entry.pending = executor.schedule({ run(entry) }, delayMillis.coerceAtLeast(0L), TimeUnit.MILLISECONDS)
    }

    private fun networkAllowed(type: NetworkType): Boolean {
        if (type == NetworkType.NOT_REQUIRED) return true
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        @Suppress("DEPRECATION")
        val connected = cm.activeNetworkInfo?.isConnected == true
        return connected && (type != NetworkType.UNMETERED || !cm.isActiveNetworkMetered)
    }

    private fun run(entry: Entry) {
        if (entry.state == WorkInfo.State.CANCELLED) return
        val request = entry.request
        // Only the network type is checked in this stub: the charging, idle, battery and storage
        // constraints are ignored, and every type but UNMETERED accepts any connected network; the
        // library's WorkManager enforces each of them and starts waiting work as soon as its
        // constraints are met rather than after a fixed wait.
        if (!networkAllowed(request.constraints.requiredNetworkType)) {
            // Waits for the constraint as WorkManager does, looking again after its minimum period.
            schedule(entry, PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS)
            return
        }
        entry.state = WorkInfo.State.RUNNING
        val params = WorkerParameters(request.id, request.inputData, request.tags, entry.runAttemptCount)
        val result = try {
            val worker = request.workerClass
                .getConstructor(Context::class.java, WorkerParameters::class.java)
                .newInstance(context, params)
            entry.worker = worker
            // The one executor thread blocks here until the worker returns, so enqueue, cancel and
            // info calls made in the meantime run only afterwards; in the library, cancelling
            // stops a running worker without waiting for it to finish.
            worker.startWork().get()
        } catch (e: Exception) {
            ListenableWorker.Result.failure()
        } finally {
            entry.worker = null
        }
        if (entry.state == WorkInfo.State.CANCELLED) return
        val retry = result is ListenableWorker.Result.Retry
        entry.output = (result as? ListenableWorker.Result.Success)?.outputData
            ?: (result as? ListenableWorker.Result.Failure)?.outputData ?: Data.EMPTY
        if (retry) {
            entry.runAttemptCount++
        } else {
            entry.runAttemptCount = 0
            if (!request.isPeriodic) {
                entry.state = if (result is ListenableWorker.Result.Success) WorkInfo.State.SUCCEEDED else WorkInfo.State.FAILED
                return
            }
            entry.periodCount++
        }
        val now = System.currentTimeMillis()
        val next = BackoffCalculator.calculateNextRunTime(
            retry, entry.runAttemptCount, request.backoffPolicy, request.backoffDelayMillis, now,
            entry.periodCount, request.isPeriodic, request.intervalMillis, request.flexMillis, request.flexMillis,
            Long.MAX_VALUE,
        )
        entry.lastEnqueueTime = now
        schedule(entry, next - now)
    }

    companion object {
        @Volatile
        private var instance: WorkManager? = null

        @JvmStatic
        fun getInstance(context: Context): WorkManager = synchronized(this) {
            val app = context.applicationContext ?: context
            // One instance per application object (a new test run brings a new one).
            instance?.takeIf { it.context === app } ?: WorkManager(app).also { instance = it }
        }
    }
}
