// Stand-in for androidx.work's worker classes (WorkManager is served only as an Android archive):
// ListenableWorker with its Result, WorkerParameters, Worker and CoroutineWorker. The stand-in
// WorkManager builds a worker by its (Context, WorkerParameters) constructor and calls startWork.
package androidx.work

import android.content.Context
import java.util.UUID
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Future
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.future.future

class WorkerParameters(
    val id: UUID,
    val inputData: Data,
    val tags: Set<String>,
    val runAttemptCount: Int,
)

abstract class ListenableWorker(appContext: Context, private val workerParams: WorkerParameters) {
    val applicationContext: Context = appContext.applicationContext ?: appContext
    val id: UUID get() = workerParams.id
    val inputData: Data get() = workerParams.inputData
    val tags: Set<String> get() = workerParams.tags
    val runAttemptCount: Int get() = workerParams.runAttemptCount

    @Volatile
    var isStopped: Boolean = false
        private set

    abstract fun startWork(): Future<Result>

    open fun onStopped() {}

    fun stop() {
        isStopped = true
        onStopped()
    }

    abstract class Result internal constructor() {
        class Success(val outputData: Data = Data.EMPTY) : Result()
        class Retry : Result()
        class Failure(val outputData: Data = Data.EMPTY) : Result()

        companion object {
            @JvmStatic fun success(): Result = Success()
            @JvmStatic fun success(outputData: Data): Result = Success(outputData)
            @JvmStatic fun retry(): Result = Retry()
            @JvmStatic fun failure(): Result = Failure()
            @JvmStatic fun failure(outputData: Data): Result = Failure(outputData)
        }
    }
}

abstract class Worker(context: Context, workerParams: WorkerParameters) : ListenableWorker(context, workerParams) {
    abstract fun doWork(): Result

    /**
     * doWork runs on the common ForkJoinPool here, not on WorkManager's background executor as in
     * the library.
     */
    override fun startWork(): Future<Result> = CompletableFuture.supplyAsync { doWork() }
}

abstract class CoroutineWorker(appContext: Context, params: WorkerParameters) : ListenableWorker(appContext, params) {
    open val coroutineContext: CoroutineDispatcher = Dispatchers.Default

    abstract suspend fun doWork(): Result

    /**
     * stop() does not cancel this coroutine in this stub, whereas the library's CoroutineWorker
     * cancels its job when stopped.
     */
    override fun startWork(): Future<Result> =
        CoroutineScope(coroutineContext + SupervisorJob()).future { doWork() }
}
