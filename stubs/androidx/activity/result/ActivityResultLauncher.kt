package androidx.activity.result

import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat

/** Stand-in for androidx.activity.result.ActivityResultLauncher: starts a request whose result comes back to its callback. */
abstract class ActivityResultLauncher<I> {
    fun launch(input: I) = launch(input, null)
    abstract fun launch(input: I, options: ActivityOptionsCompat?)
    abstract fun unregister()
    abstract val contract: ActivityResultContract<I, *>
}

/** Stand-in for androidx.activity.result.ActivityResult. */
class ActivityResult(val resultCode: Int, val data: Intent?)
