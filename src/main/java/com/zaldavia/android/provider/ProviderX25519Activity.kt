/*
 * Carries out a pending X25519 key agreement that an API request referred to by an operation key.
 * onCreate applies the same window protections as the other provider screens. It then takes the
 * operation from PendingOpCache. Only an X25519_AGREE operation that names a subkey fingerprint is
 * run, through lockRequired and OperationDispatcher in lifecycleScope. Anything else cancels at
 * once. The request and the operation key are kept in fields.
 */
package com.zaldavia.android.provider

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.WindowManager
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.lifecycleScope
import app.callbacks.ActivityHost
import app.keys2.PendingOpCache
import app.security.SecureWindow
import kotlinx.coroutines.launch

// Runs a pending X25519 key agreement that an API request handed over by its key.
class ProviderX25519Activity : ActivityHost() {

    /**
     * Compose state holders; a composable that reads a value recomposes when it changes.
     */
    val busyFlag: MutableState<Boolean> = mutableStateOf(false)
    val doneFlag: MutableState<Boolean> = mutableStateOf(false)
    val errorFlag: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Stays null when the launching intent carries no request.
     */
    var apiData: Intent? = null
    /**
     * Empty when the extra is absent.
     */
    var opKey: String = ""

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Ignore touches while another window covers this one.
        val obscuredFlags = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MotionEvent.FLAG_WINDOW_IS_PARTIALLY_OBSCURED else 0) or
            MotionEvent.FLAG_WINDOW_IS_OBSCURED
        if (obscuredFlags and ev.flags != 0) return false
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keep the screen out of screenshots and recordings.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            runCatching { SecureWindow.protect(window) }
        }

        opKey = intent.getStringExtra("com.zaldavia.android.provider.X25519_OP_KEY").orEmpty()
        apiData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            intent.getParcelableExtra("com.zaldavia.android.provider.X25519_API_DATA", Intent::class.java) else intent.getParcelableExtra("com.zaldavia.android.provider.X25519_API_DATA")
        val op = PendingOpCache.consume(opKey)
        // All three conditions must hold; a missing entry, another action or a missing subkey
        // fingerprint ends in the cancel below.
        if (op != null && op.action == "com.zaldavia.android.action.X25519_AGREE" && op.x25519SubkeyFingerprint != null) {
            lifecycleScope.launch {
                lockRequired<ByteArray?>(
                    resumeTo = null,
                    activity = this@ProviderX25519Activity,
                    op = op
                ) {
                    OperationDispatcher(this@ProviderX25519Activity, apiData, op)
                }
            }
            // Skips the cancel below; setting a result is left to the launched work.
            return
        }
        setResult(Activity.RESULT_CANCELED); finish()
    }
}
