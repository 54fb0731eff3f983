package androidx.core.app

import android.app.Activity
import android.content.Context

/** Stand-in for androidx.core.app.ActivityCompat: permission check and request over android.app.Activity. */
object ActivityCompat {
    @JvmStatic
    fun checkSelfPermission(context: Context, permission: String): Int = context.checkSelfPermission(permission)

    @JvmStatic
    fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) {
        activity.requestPermissions(permissions, requestCode)
    }
}
