package notifications

import android.content.Context

/** Holds the application context that notifications are posted through once the app has started. */
object Notifications {
    @Volatile
    var context: Context? = null
        private set

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext
    }
}
