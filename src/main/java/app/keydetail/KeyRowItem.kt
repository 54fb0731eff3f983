/*
 * Renders one lazy-list row for a key, either its trust section or its fingerprint section. The
 * two public constructors choose which, and the same onClick is wrapped as a dispatch action with
 * a fixed code.
 */
package app.keydetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.pgp.ui.ConstantDispatchAction
import com.zaldavia.android.data.PGPKeyEntity

/**
 * The public constructors are told apart only by parameter order: the one with keyState second
 * sets mode 1, and the one with onClick second sets mode 0.
 */
class KeyRowItem private constructor(
    val mode: Int,
    val key: PGPKeyEntity,
    val keyState: KeyDetailUiState,
    val onAction: () -> Unit,
    val onClick: (Any?) -> Unit
) {
    constructor(
        key: PGPKeyEntity,
        keyState: KeyDetailUiState,
        onAction: () -> Unit,
        onClick: (Any?) -> Unit
    ) : this(1, key, keyState, onAction, onClick)

    constructor(
        key: PGPKeyEntity,
        onClick: (Any?) -> Unit,
        keyState: KeyDetailUiState,
        onAction: () -> Unit
    ) : this(0, key, keyState, onAction, onClick)

    @Composable
    fun LazyItemScope.invoke() {
        if (mode == 0) {
            // Because && binds tighter than ||, stub management is offered for a key pair with no
            // primary stub, or for any card-backed key.
            TrustSection(
                subkey = key,
                onTrustToggle = remember(onClick) { ConstantDispatchAction(4, onClick) },
                onManageStubs = if (key.isKeyPair && keyState.primaryStub == null || key.isCardBacked) onAction else null,
                config = keyState.primaryUsage,
                cardSlot = keyState.keyServerCheck
            )
        } else {
            val isCopied = keyState.copiedFingerprint
            // remember keyed on onClick keeps the same wrapper across recompositions until onClick
            // changes.
            val onCopy = remember(onClick) { ConstantDispatchAction(6, onClick) }
            FingerprintSection(
                subkey = key,
                isCopied = isCopied,
                onAction = onAction,
                onCopy = onCopy
            )
        }
    }
}
