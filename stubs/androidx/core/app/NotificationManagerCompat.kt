package androidx.core.app

import android.app.Notification
import android.app.NotificationManager
import android.content.Context

/** Stand-in for androidx.core.app.NotificationManagerCompat over android.app.NotificationManager. */
class NotificationManagerCompat private constructor(private val manager: NotificationManager) {
    fun areNotificationsEnabled(): Boolean = manager.areNotificationsEnabled()
    fun notify(id: Int, notification: Notification) = manager.notify(id, notification)
    fun notify(tag: String?, id: Int, notification: Notification) = manager.notify(tag, id, notification)
    fun cancel(id: Int) = manager.cancel(id)
    fun cancelAll() = manager.cancelAll()

    companion object {
        @JvmStatic
        fun from(context: Context) =
            NotificationManagerCompat(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    }
}
