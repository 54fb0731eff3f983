/*
 * Forwards text to MainActivity in one of three ways and then runs the callback: kind 0 sends it
 * as plain-text ACTION_SEND, kind 1 under the encrypt-text action and extra, and any other kind
 * under the verify-text action and extra.
 */
package app.share

import android.content.Context
import android.content.Intent
import com.zaldavia.android.MainActivity

/**
 * Hands text to [MainActivity] and then runs [callback].
 *
 * kind: 0 send an armored key, 1 encrypt text, else verify text.
 */
internal class IntentSender(
    val context: Context,
    val callback: () -> Unit,
    val kind: Int,
) : (String) -> Unit {

    /**
     * The parameter is the text sent under every kind, including the encrypt and verify actions.
     */
    override fun invoke(armoredKey: String) {
        when (kind) {
            0 -> {
                val intent = Intent(context, MainActivity::class.java).apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, armoredKey)
                    // Every branch uses NEW_TASK, needed when context is not an activity, and
                    // CLEAR_TOP to reuse a running MainActivity; callback runs once startActivity
                    // returns, not after MainActivity has handled the text.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
                context.startActivity(intent)
                callback()
            }
            1 -> {
                val intent = Intent(context, MainActivity::class.java).apply {
                    action = "com.zaldavia.android.action.ENCRYPT_TEXT"
                    putExtra("com.zaldavia.android.extra.ENCRYPT_TEXT", armoredKey)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
                context.startActivity(intent)
                callback()
            }
            else -> {
                val intent = Intent(context, MainActivity::class.java).apply {
                    action = "com.zaldavia.android.action.VERIFY_TEXT"
                    putExtra("com.zaldavia.android.extra.VERIFY_TEXT", armoredKey)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
                context.startActivity(intent)
                callback()
            }
        }
    }
}
