package androidx.core.content

import android.content.Context

/** Stand-in for androidx.core.content.ContextCompat: the calls the app makes, over android.content.Context. */
object ContextCompat {
    @JvmStatic
    fun checkSelfPermission(context: Context, permission: String): Int = context.checkSelfPermission(permission)
}
