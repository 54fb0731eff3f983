package app.decrypt2

import com.zaldavia.android.data.PGPKeyEntity
import app.keys3.KeyManager

/**
 * Parses a PQC composite secret key with the given passphrase.
 */
internal class PassphraseLoader(private val repository: KeyManager) {

    suspend fun load(
        entity: PGPKeyEntity?,
        passphrase: String?
    ): LoadPqSignerPassphraseResult? {
        // Returns null for a missing or non-PQC entity; a null passphrase is passed on as null.
        if (entity == null || !entity.algorithm.isPgpPonyPqc()) return null
        return repository.parseCompositeKey(entity.fingerprint, passphrase?.toCharArray())
    }
}
