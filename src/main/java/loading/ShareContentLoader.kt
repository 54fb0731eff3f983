package loading

import app.sharetarget.ShareTargetViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import sharecontent.ShareContent

/**
 * Loads the keys the share target offers for [content]: recipients (keys that are not revoked and
 * whose public key is here), the own key pairs that can decrypt, and the signers (own key pairs not
 * revoked, the default key preselected as signing key).
 */
fun ShareContentLoader(
    viewModel: ShareTargetViewModel,
    content: ShareContent,
    continuation: Any?,
    kind: Int,
): suspend CoroutineScope.() -> Unit = {
    val keys = withContext(Dispatchers.IO) { viewModel.keyRepository.getAllKeys() }
    val recipients = keys.filter { !it.isRevoked && (!it.isCardBacked || it.armoredPublicKey != null) }
    val keyPairs = keys.filter { it.isKeyPair }
    val signers = keyPairs.filter { !it.isRevoked }
    val default = signers.firstOrNull { it.isDefault }
    viewModel._uiState.update {
        it.copy(
            availableRecipients = recipients,
            availableKeyPairs = keyPairs,
            availableSigners = signers,
            defaultSignerFingerprint = default?.fingerprint,
            signingKey = it.signingKey ?: default,
        )
    }
}
