package androidx.activity.result

import android.content.Intent

/** Stand-in for androidx.activity.result.ActivityResultLauncher: starts a request whose result comes back to its callback. */
abstract class ActivityResultLauncher<I> {
    fun launch(input: I) = launch(input, null)
    abstract fun launch(input: I, options: Any?)
    abstract fun unregister()
}

/** Stand-in for androidx.activity.result.ActivityResult. */
class ActivityResult(val resultCode: Int, val data: Intent?)
