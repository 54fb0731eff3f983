// Stand-in for androidx.room.CoroutinesRoom (room-ktx, an Android archive no registry serves as a
// jar): runs a DAO callable off the caller's thread, and builds flows that query again whenever a
// write transaction touched one of their tables.
package androidx.room

import android.os.CancellationSignal
import java.util.concurrent.Callable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

class CoroutinesRoom private constructor() {
    companion object {
        @JvmStatic
        suspend fun <R> execute(db: RoomDatabase, inTransaction: Boolean, callable: Callable<R>): R {
            if (db.isOpen && db.inTransaction()) return callable.call()
            return withContext(Dispatchers.IO) { callable.call() }
        }

        @JvmStatic
        suspend fun <R> execute(
            db: RoomDatabase,
            inTransaction: Boolean,
            cancellationSignal: CancellationSignal?,
            callable: Callable<R>,
        ): R {
            if (db.isOpen && db.inTransaction()) return callable.call()
            return withContext(Dispatchers.IO) {
                val job = coroutineContext[kotlinx.coroutines.Job]
                val handle = job?.invokeOnCompletion { if (it != null) cancellationSignal?.cancel() }
                try {
                    callable.call()
                } finally {
                    handle?.dispose()
                }
            }
        }

        @JvmStatic
        fun <R> createFlow(
            db: RoomDatabase,
            inTransaction: Boolean,
            tableNames: Array<String>,
            callable: Callable<R>,
        ): Flow<R> = flow {
            val signal = Channel<Unit>(Channel.CONFLATED)
            val observer = object : InvalidationTracker.Observer(tableNames) {
                override fun onInvalidated(tables: Set<String>) {
                    signal.trySend(Unit)
                }
            }
            signal.trySend(Unit)
            db.invalidationTracker.addObserver(observer)
            try {
                for (unit in signal) {
                    val result = withContext(Dispatchers.IO) {
                        if (inTransaction) db.runInTransaction(callable) else callable.call()
                    }
                    emit(result)
                }
            } finally {
                db.invalidationTracker.removeObserver(observer)
            }
        }
    }
}
