package sync

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.guard.ComposeDefaults
import java.util.concurrent.TimeUnit

/**
 * Start-up sync of the background key refresh (unique periodic work `zaldavia_key_refresh`) with
 * the settings: kept (or, with [force], replaced) while `key_refresh_enabled` is on and offline
 * mode is off, cancelled otherwise. Like WorkManager itself, the worker is named by its class name.
 */
object KeyStoreSync {
    private const val WORK = "zaldavia_key_refresh"
    private const val WORKER = "com.zaldavia.android.sync.KeyRefreshWorker"

    @JvmStatic
    fun sync(context: Context, force: Boolean) {
        val app = context.applicationContext
        val prefs = app.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE)
        val workManager = WorkManager.getInstance(app)
        if (!prefs.getBoolean("key_refresh_enabled", false) || ComposeDefaults.offlineModeEnabled.value) {
            workManager.cancelUniqueWork(WORK)
            return
        }
        val network = if (prefs.getBoolean("key_refresh_wifi_only", true)) NetworkType.UNMETERED else NetworkType.CONNECTED
        val worker = Class.forName(WORKER).asSubclass(ListenableWorker::class.java)
        val request = PeriodicWorkRequest.Builder(worker, prefs.getInt("key_refresh_interval_days", 3).toLong(), TimeUnit.DAYS)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(network).build())
            .build()
        val policy = if (force) ExistingPeriodicWorkPolicy.UPDATE else ExistingPeriodicWorkPolicy.KEEP
        workManager.enqueueUniquePeriodicWork(WORK, policy, request)
    }
}
