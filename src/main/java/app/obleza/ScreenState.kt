package app.obleza

import android.content.Context

/**
 * Base of the provider screens' states (idle, loading, key list, key ring, launch/return intent,
 * ...). [start] is called once at app start with the application context the provider screens use.
 */
abstract class ScreenState {
    companion object {
        @Volatile
        @JvmStatic
        var appContext: Context? = null
            private set

        @JvmStatic
        fun start(context: Context) {
            appContext = context.applicationContext
        }
    }
}
