/*
 * Implements Context-bound one-argument callbacks, and the kind given at construction picks which
 * one runs. Kind 0 and every kind other than 1 and 2 set the secure flag on the activity window
 * and return a WindowSecureClearer as the effect's dispose result. Kind 1 saves the offline-mode
 * switch and refreshes the card screens. Kind 2 sends a key as plain text through a share chooser.
 */
package app.passentry

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import androidx.compose.runtime.DisposableEffectScope
import app.sshkeys.KeyData
import app.prefs.PrefsHolder
import app.ssh.CompositeKeys
import app.cards.ui.CardScreens
import app.cards.ui.ResultUtils

class ContextLambda(
    @JvmField val context: Context,
    @JvmField val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(obj: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = obj as DisposableEffectScope
                // Kind 0 casts the context to Activity directly, so a context that only wraps an
                // activity gives a null window. The flag is then skipped, but a clearer is still
                // returned.
                val activity = context as? Activity
                val window = activity?.getWindow()
                // FLAG_SECURE
                window?.addFlags(8192)
                return WindowSecureClearer(window, 0)
            }
            1 -> {
                val value = obj as Boolean
                // The preference is written first, then the in-memory state, then the screens are
                // refreshed. If preferences() is null, only the in-memory value changes.
                PrefsHolder.preferences()?.edit()?.putBoolean("offline_mode_enabled", value)?.apply()
                PrefsHolder.offlineModeEnabled.value = value
                CardScreens.refresh(context)
                return Unit
            }
            2 -> {
                val keyData = obj as KeyData
                val intent = Intent("android.intent.action.SEND").apply {
                    setType("text/plain")
                    val composite = CompositeKeys.header
                    val body = CompositeKeys.encode(keyData.label, keyData.payload)
                    putExtra("android.intent.extra.TEXT", body)
                }
                // A failure to start the chooser, such as ActivityNotFoundException, goes to
                // ResultUtils.failure and is not rethrown. The callback returns Unit either way.
                try {
                    val chooser = Intent.createChooser(intent, null)
                    context.startActivity(chooser)
                } catch (t: Throwable) {
                    ResultUtils.failure(t)
                }
                return Unit
            }
            else -> {
                val scope = obj as DisposableEffectScope
                // Unwrap ContextWrappers until an Activity is found.
                val resolved = run {
                    // For example, a theme wrapper around an Activity is unwrapped once and yields
                    // that Activity. A chain that ends at a context that is not a wrapper yields
                    // null.
                    var activity: Context = context
                    while (true) {
                        when (activity) {
                            is Activity -> return@run activity
                            is ContextWrapper -> activity = (activity as ContextWrapper).getBaseContext()
                            else -> return@run null
                        }
                    }
                } as? Activity
                val window = resolved?.getWindow()
                // FLAG_SECURE
                window?.addFlags(8192)
                return WindowSecureClearer(window, 1)
            }
        }
    }
}
