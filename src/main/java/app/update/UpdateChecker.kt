package app.update

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import app.guard.ClientManager
import app.intake.IncomingContentParser
import com.zaldavia.android.R
import io.ktor.client.request.get
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.CancellationException
import org.json.JSONObject

/**
 * Asks the project's release feed (GitHub's "latest release" JSON, whose tag_name is the version)
 * whether a newer version than the installed one is out. The preference "update_check_url" points
 * the check at another feed.
 */
object UpdateChecker {
    private const val DEFAULT_FEED = "https://api.github.com/repos/sample-dev/sample-app/releases/latest"

    // Installed from an app store that updates the app itself: no check of our own.
    private val STORES = setOf("com.android.vending", "org.fdroid.fdroid")

    fun isUpdateCheckAvailable(context: Context): Boolean {
        val pm = context.packageManager
        val installer = runCatching {
            if (Build.VERSION.SDK_INT >= 30) pm.getInstallSourceInfo(context.packageName).installingPackageName
            else @Suppress("DEPRECATION") pm.getInstallerPackageName(context.packageName)
        }.getOrNull()
        return installer !in STORES
    }

    fun isAvailable(context: Context): Boolean = isUpdateCheckAvailable(context)

    /** [manual] is true when the user asked for the check. */
    suspend fun check(context: Context, manual: Boolean): UpdateResult = try {
        val feed = context.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE)
            .getString("update_check_url", null) ?: DEFAULT_FEED
        val response = ClientManager.get(context).get(feed)
        if (response.status != HttpStatusCode.OK) {
            UpdateCheckFailed("HTTP ${response.status.value}")
        } else {
            val latest = JSONObject(IncomingContentParser.readBodyText(response, 1024L * 1024))
                .getString("tag_name").trim().removePrefix("v")
            val installed = runCatching {
                context.packageManager.getPackageInfo(context.packageName, 0).versionName
            }.getOrNull().orEmpty()
            if (isNewer(latest, installed)) UpdateAvailable(latest) else UpToDate
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        UpdateCheckFailed(e.message ?: e.javaClass.simpleName)
    }

    /**
     * The check at the app's start (the onboarding's update switch): a newer release is posted on the
     * "zaldavia_updates" channel, and a tap opens the latest-release page as Settings' update line does.
     */
    suspend fun notifyIfNewer(context: Context) {
        val found = check(context, false) as? UpdateAvailable ?: return
        val page = Intent(Intent.ACTION_VIEW, Uri.parse("https://github.com/sample-dev/sample-app/releases/latest"))
        val notification = Notification.Builder(context, "zaldavia_updates")
            .setSmallIcon(android.R.drawable.stat_sys_download_done)
            .setContentTitle(context.getString(R.string.update_channel_name))
            .setContentText(context.getString(R.string.settings_updates_found, found.version))
            .setContentIntent(PendingIntent.getActivity(context, 0, page, PendingIntent.FLAG_IMMUTABLE))
            .setAutoCancel(true)
            .build()
        try {
            context.getSystemService(NotificationManager::class.java)?.notify("zaldavia_updates".hashCode(), notification)
        } catch (_: SecurityException) {
            // Posting not permitted; skip
        }
    }

    /** Compares dotted versions number by number ("1.10" is newer than "1.9"). */
    private fun isNewer(latest: String, installed: String): Boolean {
        val a = latest.split('.', '-').map { it.toIntOrNull() ?: 0 }
        val b = installed.split('.', '-').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrElse(i) { 0 }
            val y = b.getOrElse(i) { 0 }
            if (x != y) return x > y
        }
        return false
    }
}
