package app.keydetail

import app.keys.KeyMaterialStore
import app.settings.SettingsViewModel
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.data.PGPKeyEntity

/**
 * Loads the settings screen's key figures from the keyring: key and key-pair counts, the default
 * key, and the keys offered as default recipient (not revoked; a card-backed key only with its
 * public key stored) and as signer (key pairs not revoked). Secret material stays in [store].
 */
internal suspend fun SettingsViewModel.keyActionContinuation(store: KeyMaterialStore) {
    val repository = ZaldaViaApp.instance.keyRepository
    val keys = repository.getAllKeys()
    val keyPairs = keys.filter { it.isKeyPair }
    val defaultKey = repository.keyDao.getDefaultKey() as PGPKeyEntity?
    updateState {
        it.copy(
            totalKeys = keys.size,
            totalKeyPairs = keyPairs.size,
            defaultKeyName = defaultKey?.pickerLabel,
            defaultKeyFingerprint = defaultKey?.fingerprint,
            recipientKeyChoices = keys.filter { key -> !key.isRevoked && (!key.isCardBacked || key.armoredPublicKey != null) },
            signingKeyChoices = keyPairs.filter { key -> !key.isRevoked },
        )
    }
}
