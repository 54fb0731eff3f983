/*
 * Starts tracking work for a WorkSpec as a coroutine on a dispatcher the caller chooses, and hands
 * back a Job the caller can use to stop it.
 */
package app.work

import androidx.work.Logger
import androidx.work.impl.model.WorkSpec
import app.adapter.WorkInfoAdapter
import app.decrypt.KeyringTasks
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object ConstraintsTracking {
    const val DEFAULT_FLAGS = 0

    init {
        Logger.tagWithPrefix("WorkConstraintsTracker")
    }

    /** Starts tracking [spec] on [dispatcher] and returns the job that owns the tracking. */
    @JvmStatic
    fun WorkInfoAdapter.startTracking(
        spec: WorkSpec?,
        dispatcher: CoroutineDispatcher,
        listener: SubkeyRevokeException,
    ): Job {
        // The launched coroutine becomes a child of this Job, so cancelling the returned Job also
        // cancels the tracking.
        val deferred = Job()
        CoroutineScope(dispatcher + deferred).launch(
            block = KeyringTasks(this, spec, listener, null, 19),
        )
        return deferred
    }
}
