package app.lock

import android.app.ActivityManager
import android.content.Context

/**
 * Kills every running `<package>:remote_api` process of this app except the calling one.
 */
fun killOtherProcesses(context: Context) {
    val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        ?: return
    val target = context.packageName + ":remote_api"
    val myPid = android.os.Process.myPid()
    // A null process list is treated as empty, so nothing is killed.
    val running = am.runningAppProcesses.orEmpty()
    for (info in running) {
        if (info.processName != target) continue
        // Skipping our own pid keeps the calling process alive.
        if (info.pid == myPid) continue
        android.os.Process.killProcess(info.pid)
    }
}
