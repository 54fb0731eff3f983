package app.ui.util

import android.content.Context
import com.zaldavia.android.ZaldaViaApp

/**
 * The running application, for code that has no Context at hand (the decompiled form of
 * `ZaldaViaApp.instance`).
 */
object AppHelpers {
    @JvmStatic
    fun getInstance(): ZaldaViaApp = ZaldaViaApp.instance

    @JvmStatic
    fun app(): ZaldaViaApp = getInstance()

    @JvmStatic
    fun appContext(): Context = getInstance()
}
