/*
 * A two-argument callback with three behaviours, chosen by which public constructor built it.
 * Every constructor stores its arguments untyped in shared fields, and invoke casts them back for
 * its variant. Variant 0 forwards everything to showKeyDetails. Variant 1 tests a predicate on the
 * two string arguments before starting KeyActionCoroutine2. Variant 2 calls ClearDataContent. Only
 * variant 1 reads invoke's arguments.
 */
package app.keydetail

import android.content.Context
import androidx.compose.runtime.MutableState
import app.adapter.KeyActionCoroutine2
import app.adapter.KeyEventState
import app.pairing.showKeyDetails
import app.scanner.KeyRingEntry
import app.scanner.QrRenderer
import app.settings.ClearDataContent
import app.settings.SettingsViewModel
import com.zaldavia.android.data.PGPKeyEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PgpActionCallback private constructor(
    private val variant: Int,
    private val key: Any?,
    private val keyRing: Any?,
    private val keyEntry: Any?,
    private val onDone: Any?,
    private val onSuccess: Any?,
    private val onAction: Any?,
    private val onFailure: Any?,
) : (Any?, Any?) -> Unit {
    constructor(key: PGPKeyEntity, keyRing: QrRenderer, keyEntry: KeyRingEntry, onDone: (Any?) -> Unit, onSuccess: () -> Unit, onAction: () -> Unit, onFailure: () -> Unit) : this(0, key, keyRing, keyEntry, onDone, onSuccess, onAction, onFailure)
    constructor(key: (Any?, Any?) -> Boolean, keyRing: CoroutineScope, keyEntry: MutableState<Boolean>, onDone: Context, onSuccess: (Any?, Any?, Any?) -> Unit, onAction: () -> Unit, onFailure: KeyEventState) : this(1, key, keyRing, keyEntry, onDone, onSuccess, onAction, onFailure)
    /**
     * This constructor fills the fields in a shuffled order, and the else branch of invoke reads
     * them back in the matching shuffle. As a result, ClearDataContent receives the seven values
     * in this constructor's own parameter order. Changing either side alone would swap callbacks.
     */
    constructor(key: SettingsViewModel, keyRing: () -> Unit, keyEntry: () -> Unit, onDone: () -> Unit, onSuccess: () -> Unit, onAction: () -> Unit, onFailure: () -> Unit) : this(2, key, onSuccess, onAction, onFailure, keyRing, keyEntry, onDone)
    override fun invoke(keyId: Any?, userId: Any?) {
        when (variant) {
            0 -> showKeyDetails(
                key as PGPKeyEntity,
                keyRing as QrRenderer,
                keyEntry as KeyRingEntry,
                onDone as (Any?) -> Unit,
                onSuccess as () -> Unit,
                onAction as () -> Unit,
                onFailure as () -> Unit,
            )
            1 -> {
                // Both arguments must be non-null Strings in this variant, or the casts throw.
                val pattern = keyId as String
                var escapeRegex = userId as String
                // Only when the predicate accepts the pair is the flag set to true and the
                // coroutine launched. Otherwise the call does nothing.
                if ((key as (Any?, Any?) -> Boolean).invoke(pattern, escapeRegex)) {
                    (keyEntry as MutableState<Boolean>).value = true
                    (keyRing as CoroutineScope).launch(
                        block = KeyActionCoroutine2(
                            onDone as Context, pattern,
                            onSuccess as (Any?, Any?, Any?) -> Unit,
                            onAction as () -> Unit,
                            onFailure as KeyEventState,
                        )
                    )
                }
            }
            else -> ClearDataContent(
                key as SettingsViewModel,
                onSuccess as () -> Unit,
                onAction as () -> Unit,
                onFailure as () -> Unit,
                keyRing as () -> Unit,
                keyEntry as () -> Unit,
                onDone as () -> Unit,
            )
        }
    }
}
