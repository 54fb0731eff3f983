/*
 * Revokes a subkey through the view model's key manager, then reloads the key by fingerprint and
 * rebuilds the detail UI state with the fresh entity, label and subkeys, closing the revoke
 * dialog. Every branch writes the view model's shared _uiState by copying its current value and
 * clears the subkey loading flag. A last-usable-subkey refusal becomes a pending operation holding
 * the same arguments, while a protected-key refusal or any other failure becomes an error message.
 */
package app.keydetail

import app.keys3.LastUsableSubkeyException
import app.dorlelor.RevocationReason
import crypto.errors.ErrorMessages
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import com.zaldavia.android.crypto.pqc.CompositeSecretProtection
import com.zaldavia.android.data.PGPKeyEntity

/**
 * Revokes a subkey and refreshes the key detail state. When the subkey is the last usable one,
 * the operation is parked as pending so the user can confirm it.
 */
class RevokeSubkeyAction(
    private val repository: KeyDetailViewModel,
) {
    suspend operator fun invoke(
        entity: PGPKeyEntity,
        keyId: String,
        reason: RevocationReason,
        passphrase: String?,
        description: String?,
        acknowledgedImpact: Boolean,
    ) {
        val _uiState = repository._uiState
        try {
            val keyManager = repository.keyManager
            val fp = entity.fingerprint
            keyManager.revokeSubkey(
                fingerprint = fp,
                subkeyKeyId = keyId,
                reason = reason,
                passphrase = passphrase?.takeIf { it.isNotBlank() },
                description = description,
                acknowledgedImpact = acknowledgedImpact,
            )
            val refreshed = keyManager.keyDao.getByFingerprint(fp)
            // This snapshot is taken before the lookups below, so any state change made while they
            // run is overwritten by the copy built from it.
            val current = _uiState.value
            val freshEntity = refreshed ?: entity
            // Fall back to the subkeys already shown when the key is gone or they cannot be loaded.
            val freshSubkeys = if(refreshed != null) {
                repository.loadSubkeys(refreshed) ?: _uiState.value.subkeys
            } else {
                _uiState.value.subkeys
            }
            // When the key is no longer found, the label becomes null even though entity keeps the
            // old value.
            val freshLabel = if (refreshed != null) repository.resolveLabel(refreshed) else null
            _uiState.value = current.copy(
                entity = freshEntity,
                label = freshLabel,
                subkeys = freshSubkeys,
                subkeyToRevoke = null,
                showRevokeSubkeyDialog = false,
                isLoadingSubkeys = false,
            )
            // This runs only after the detail state is written, and an exception here reaches the
            // last handler.
            repository.refreshKeys()
        } catch (e: LastUsableSubkeyException) {
            // The same arguments are stored as a pending REVOKE, with the passphrase kept as given
            // rather than blank-filtered.
            _uiState.value = _uiState.value.copy(
                showRevokeSubkeyDialog = false,
                isLoadingSubkeys = false,
                pendingSubkeyOperation = PendingSubkeyOp(
                    action = SubkeyAction.REVOKE,
                    keyId = keyId,
                    revocationReason = reason,
                    passphrase = passphrase,
                    description = description,
                )
            )
        } catch (e: CompositeSecretProtection.ProtectedKeyException) {
            // subkeyToRevoke and showRevokeSubkeyDialog are left as they were.
            _uiState.value = _uiState.value.copy(
                error = ZaldaViaApp.instance.getString(R.string.kd_vm_error_revoke_passphrase_required),
                isLoadingSubkeys = false,
            )
        } catch (e: Exception) {
            // This handler must stay last because it catches every Exception; when friendlyMessage
            // returns null, the generic failure string is used.
            _uiState.value = _uiState.value.copy(
                error = ErrorMessages.friendlyMessage(e.message)
                    ?: ZaldaViaApp.instance.getString(R.string.key_detail_subkey_action_failed),
                isLoadingSubkeys = false,
            )
        }
    }

}
