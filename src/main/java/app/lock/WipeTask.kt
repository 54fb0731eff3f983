package app.lock

import android.content.Context
import app.dorlelor.ClearMode
import app.decrypt.DecryptAction
import app.shared.PgpHelpers
import com.zaldavia.android.ZaldaViaApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream

/**
 * Wipe coroutine. [Kind.WipeAll] runs the wipe action; [Kind.WipeWithPending] also writes a
 * `wipe_pending` marker file first, kills the `:remote_api` processes, runs a step on the
 * main dispatcher and removes the marker at the end.
 */
internal class WipeTask(
    private val context: Context,
    private val kind: Kind,
) {
    /**
     * Neither branch throws: every step's failure is caught, and only the final step's result is
     * returned.
     */
    suspend fun run(): kotlin.Result<*> = when (kind) {
        Kind.WipeAll -> wipeAll()
        Kind.WipeWithPending -> wipeWithPending()
    }

    /** Runs the wipe action on the IO dispatcher; the result holds the exception it returned, if any. */
    private suspend fun wipeAll(): kotlin.Result<*> {
        // Failures here are discarded, so the wipe action below still runs.
        runCatching {
            ZaldaViaApp.instance
            PgpHelpers.getInstance().cache().clear()
        }
        // An exception from the wipe action is returned in the result rather than thrown.
        return runCatching {
            withContext(Dispatchers.IO) {
                val action = DecryptAction(context, autoClearMode = ClearMode.WIPE)
                action()
            }
        }
    }

    /** Marker-guarded wipe; the result reflects removing the marker. */
    private suspend fun wipeWithPending(): kotlin.Result<*> {
        // Write the wipe-pending marker before the wipe starts.
        runCatching {
            // The marker is written before any wipe step, so it is already present if the process
            // dies partway through.
            val dir = context.applicationContext.filesDir.also {
                if (!it.exists()) it.mkdirs()
            }
            val f = File(dir, "wipe_pending")
            FileOutputStream(f).use { out ->
                out.write(1)
                out.flush()
                // A failed sync is ignored and the marker file is kept.
                runCatching { out.fd.sync() }
            }
            Unit
        }

        runCatching {
            ZaldaViaApp.instance
            PgpHelpers.getInstance().cache().clear()
        }

        // Unlike wipeAll, a failure here is discarded; the later steps still run.
        runCatching {
            withContext(Dispatchers.IO) {
                val action = DecryptAction(context, autoClearMode = ClearMode.WIPE)
                action()
            }
        }

        runCatching { killOtherProcesses(context) }

        withContext(Dispatchers.Main, a2.c0_2(2, null, 10))

        // Remove the marker again.
        return runCatching {
            // Only this removal's outcome is returned; earlier failures never show in the result.
            val dir = context.applicationContext.filesDir
            File(dir, "wipe_pending").delete()
            Unit
        }
    }

    internal enum class Kind { WipeAll, WipeWithPending }
}
