package app.ui.util

import android.app.AppGlobals
import android.app.Application
import android.content.Context

/**
 * The running application, for code that has no Context at hand (the decompiled form of
 * `ZaldaViaApp.instance`). Typed as Application until ZaldaViaApp itself compiles.
 */
object AppHelpers {
    @JvmStatic
    fun getInstance(): Application = AppGlobals.getInitialApplication()

    @JvmStatic
    fun app(): Application = getInstance()

    @JvmStatic
    fun appContext(): Context = getInstance()
}
