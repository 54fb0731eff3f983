package app.pgp.ui

import android.net.Uri
import app.pgp.MessageEncryptionInfo
import com.zaldavia.android.data.PGPKeyEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads key information for the file at [uri] and stores it in the
 * input state, as long as that file is still the selected one.
 *
 * This allows the app to display key information even when the user
 * hasn't explicitly loaded a key file.
 */
class UriKeyLoader(
    private val uri: Uri,
    private val viewModel: CryptoViewModel
) {
    /**
     * Updates inputState with found key information.
     */
    suspend fun load() {
        var keyFromCard: PGPKeyEntity? = null
        var keyFromRing: PGPKeyEntity? = null
        var isPasswordOnly = false
        var keyIdMatch = false

        try {
            // Step 1: Load content from URI
            val result = withContext(Dispatchers.IO) {
                UriContentLoader(0, viewModel, uri).load() as MessageEncryptionInfo?
            }

            // A null result leaves both flags false and keyIds empty, so no lookup runs and the
            // state below records that nothing was found.
            isPasswordOnly = result?.isPasswordOnly() == true
            // keyIdMatch only records whether key ID 0 is listed. Zero IDs are excluded from
            // keyIds, so this flag alone decides whether the keyring fallback in step 3 runs.
            keyIdMatch = result?.publicKeyIds?.contains(0L) == true
            val keyIds = result?.filterNonZeroKeyIds() ?: emptyList<Long>()

            // Step 2: Look up keys by ID
            if (keyIds.isEmpty()) {
                keyFromCard = null
            } else {
                keyFromCard = withContext(Dispatchers.IO) {
                    CardBackedKeyLookup(viewModel, keyIds)()
                }
            }

            // Step 3: If keyIdMatch is true but no key was found by ID, try the keyring
            if (keyIdMatch && keyFromCard == null) {
                keyFromRing = withContext(Dispatchers.IO) {
                    KeyRingLoader(viewModel, 4).load() as PGPKeyEntity?
                }
            }
        } catch (e: Exception) {
            // Any failure resets all four results, so the state written below shows "nothing
            // found" and never a partial lookup.
            keyIdMatch = false
            keyFromRing = null
            isPasswordOnly = false
            keyFromCard = null
        }

        // Step 4: Update inputState only if still on the same file
        val inputState = viewModel.inputState
        val currentSelectedFileUri = inputState.value.selectedFileUri
        // The load may finish after the user has picked another file. The uri check keeps this
        // result from overwriting that file's state.
        if (currentSelectedFileUri == uri) {
            // For both fallback names, a blank userName falls back to userEmail.
            val updatedState = inputState.value.copy(
                isFallbackSignerInCard = keyFromCard != null,
                fallbackSignerFingerprint = keyFromCard?.fingerprint,
                fallbackSignerName = if (keyFromCard == null) null
                    else keyFromCard.userName.let { name ->
                        if (!name.isBlank()) name else keyFromCard.userEmail
                    },
                isKeyIdFallbackVerification = keyIdMatch,
                fallbackEverFingerprint = keyFromRing?.fingerprint,
                fallbackEverName = keyFromRing?.let { kr ->
                    val name = kr.userName
                    if (!name.isBlank()) name else kr.userEmail
                },
                isSignatureOnlyFile = isPasswordOnly
            )
            inputState.value = updatedState
        }
    }

}
