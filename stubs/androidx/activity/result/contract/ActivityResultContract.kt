package androidx.activity.result.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult

/** Stand-in for androidx.activity.result.contract.ActivityResultContract: the intent a request starts and how its result reads. */
abstract class ActivityResultContract<I, O> {
    abstract fun createIntent(context: Context, input: I): Intent
    abstract fun parseResult(resultCode: Int, intent: Intent?): O
}

/** Stand-in for androidx.activity.result.contract.ActivityResultContracts. */
class ActivityResultContracts private constructor() {
    /** Starts the given intent; its result is the result code and data. */
    class StartActivityForResult : ActivityResultContract<Intent, ActivityResult>() {
        override fun createIntent(context: Context, input: Intent) = input
        override fun parseResult(resultCode: Int, intent: Intent?) = ActivityResult(resultCode, intent)
    }
}
