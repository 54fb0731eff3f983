@file:JvmName("EdgeToEdge")
package androidx.activity

/** Stand-in for androidx.activity.enableEdgeToEdge: lets the window draw behind the system bars. */
fun ComponentActivity.enableEdgeToEdge() {
    window?.setDecorFitsSystemWindows(false)
}
