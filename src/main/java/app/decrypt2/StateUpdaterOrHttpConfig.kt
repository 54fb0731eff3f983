/*
 * Either marks a FileBatchState as needing a passphrase or runs a series of calls on a client
 * configuration, depending on kind. The owner field is cast according to kind, so each kind
 * requires a matching owner type.
 */
package app.decrypt2

import android.content.Context
import app.keys.ConfigAction
import app.keys.DispatchAction
import app.network.HttpClientFactory
import app.network.HttpPlugins
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import kotlin.jvm.functions.Function1

class StateUpdaterOrHttpConfig(
    val showRetryHint: Boolean,
    val owner: Any,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun `invoke`(p1: Any?): Any? = when (kind) {
        // Kinds 0 and 1 differ only in which error string they use. Both set needsPassphrase,
        // clear saving, and leave passphraseError null when showRetryHint is false.
        0 -> {
            // For kinds 0 and 1 the owner must be the application instance, or this cast throws.
            val context: Context = owner as ZaldaViaApp
            (p1 as FileBatchState).copy(
                needsPassphrase = true,
                passphraseError = if (showRetryHint) context.getString(R.string.encdec_error_incorrect_passphrase_retry) else null,
                saving = false,
            )
        }
        1 -> {
            val context: Context = owner as ZaldaViaApp
            (p1 as FileBatchState).copy(
                needsPassphrase = true,
                passphraseError = if (showRetryHint) context.getString(R.string.encdec_error_incorrect_passphrase) else null,
                saving = false,
            )
        }
        else -> {
            // Configures the HTTP client: installs its plugins and chains the engine setup.
            val factory = owner as HttpClientFactory
            val config = p1 as fa.i_2
            val configure = fa.c_2.d
            config.a(HttpPlugins.basePlugin, configure)
            // Here showRetryHint works as a separate switch: when it is false, the optional plugin
            // is added between the base and extra plugins.
            if (!showRetryHint) {
                config.a(HttpPlugins.optionalPlugin, configure)
            }
            config.a(HttpPlugins.extraPlugin, configure)
            // The same flag is passed into ConfigAction as well.
            config.a(la.g0_2.d, ConfigAction(showRetryHint, 0))
            val dispatch = DispatchAction(0, factory)
            val previous = config.d
            // config.d is replaced with a value built from its previous value and the dispatch
            // action, so the previous value is passed in rather than discarded.
            config.d = a1.r_2(previous, 16, dispatch)
            Unit
        }
    }
}
