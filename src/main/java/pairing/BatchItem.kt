package pairing

import android.content.Context

/** Start-up hook of the pairing code: keeps the application context it works with. */
object BatchItem {
    @Volatile
    var context: Context? = null
        private set

    @JvmStatic
    fun initialize(context: Context) {
        this.context = context.applicationContext
    }
}
