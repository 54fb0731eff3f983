package com.zaldavia.android.provider

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.WindowManager
import androidx.activity.compose.setContent
import app.callbacks.ActivityHost
import app.obleza.PassphraseMode
import app.obleza.PassphraseScreenContent
import app.security.SecureWindow

// Asks for the passphrase of the key an API request needs.
class ProviderPassphraseActivity : ActivityHost() {

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Ignore touches while another window covers this one.
        val obscuredFlags = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MotionEvent.FLAG_WINDOW_IS_PARTIALLY_OBSCURED else 0) or
            MotionEvent.FLAG_WINDOW_IS_OBSCURED
        // The check is parsed as (obscuredFlags and ev.flags) != 0. A touch on a covered window is
        // dropped rather than delivered.
        if (obscuredFlags and ev.flags != 0) return false
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps this screen out of screenshots and recordings.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // A failure here is ignored, and FLAG_SECURE stays in force.
            runCatching { SecureWindow.protect(window) }
        }

        val apiData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            intent.getParcelableExtra("com.zaldavia.android.provider.PASSPHRASE_API_DATA", Intent::class.java) else intent.getParcelableExtra<Intent>("com.zaldavia.android.provider.PASSPHRASE_API_DATA")
        // Absent means 0, which is rejected below.
        val pinnedKeyId = intent.getLongExtra("com.zaldavia.android.provider.PASSPHRASE_KEY_ID", 0)
        val keyLabel = intent.getStringExtra("com.zaldavia.android.provider.PASSPHRASE_KEY_LABEL") ?: ""
        val wasWrong = intent.getBooleanExtra("com.zaldavia.android.provider.PASSPHRASE_WRONG", false)
        val action = apiData?.action
        // A missing request or an unknown action falls through to SIGN.
        val mode = when (action) {
            "org.openintents.openpgp.action.DECRYPT_VERIFY", "org.openintents.openpgp.action.DECRYPT_METADATA" -> PassphraseMode.DECRYPT
            "org.openintents.ssh.action.SIGN" -> PassphraseMode.SSH
            else -> PassphraseMode.SIGN
        }
        // Switching keys is offered only for signing, unless the caller forbids it.
        val noKeyChange = intent.getBooleanExtra("com.zaldavia.android.provider.PASSPHRASE_NO_KEY_CHANGE", false)
        val canChangeKey = mode == PassphraseMode.SIGN && !noKeyChange

        // Without a key id there is no passphrase to ask for, so the screen closes before
        // composing.
        if (pinnedKeyId == 0L) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }

        setContent { KdfPrompt {
            PassphraseScreenContent(
                activity = this,
                pinnedKeyId = pinnedKeyId,
                apiData = apiData,
                mode = mode,
                keyLabel = keyLabel,
                wasWrong = wasWrong,
                canChangeKey = canChangeKey
            )
        } }
    }

    /** The key chooser of "switch key": its pick (the request with the new sign_key_id) goes back to the caller. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    companion object {
        /** The result of a cancelled prompt (Activity.RESULT_CANCELED). */
        @JvmField
        val defaultCode = Activity.RESULT_CANCELED
    }
}
