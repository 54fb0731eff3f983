package androidx.core.content

import android.content.Context
import android.os.Build
import android.os.Handler
import java.util.concurrent.Executor

/** Stand-in for androidx.core.content.ContextCompat: the calls the app makes, over android.content.Context. */
object ContextCompat {
    @JvmStatic
    fun checkSelfPermission(context: Context, permission: String): Int = context.checkSelfPermission(permission)

    @JvmStatic
    fun getMainExecutor(context: Context): Executor =
        if (Build.VERSION.SDK_INT >= 28) context.mainExecutor else Executor { Handler(context.mainLooper).post(it) }
}
