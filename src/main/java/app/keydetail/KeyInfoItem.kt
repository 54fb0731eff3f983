/*
 * Renders the signing-subkey section for section 0 and the SSH-subkey section for any other value,
 * with one shared action callback.
 */
package app.keydetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

fun KeyInfoItem(
    section: Int,
    state: KeyDetailUiState,
    onAction: (String) -> Unit,
): @Composable LazyItemScope.() -> Unit = {
    when (section) {
        0 -> SigningSubkeySection(state.signingSubkeyChoices, state.signingSubkeyPin, onAction)
        else -> SshSubkeySection(state.sshSubkeyChoices, state.sshSubkeyPin, onAction)
    }
}
