/*
 * Four suspend helpers for a key-detail screen and a page viewer. Self-signature refresh loads a
 * key's rings, puts certain subkeys back into the public ring, rebuilds the self-signatures, then
 * saves and reloads the key. The passphrase and signing-default helpers each finish by writing a
 * copy of the view model's UI state back into it. Page rendering writes its outcome into Compose
 * state holders that the caller owns.
 */
package app.keyring3

import android.graphics.Bitmap
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import passphrase.cache.PassphraseCache
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import com.zaldavia.android.data.SigningDefaultsEntity
import document.PageDocument
import errors.ErrorMessages
import java.util.Locale
import keydetail.KeyDetailViewModel
import keyops.SelfSignatureRefreshResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.bouncycastle.openpgp.PGPException
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.util.encoders.Hex
import app.pgp.KeyFormatException
import pgp.KeyIssueType
import pgp.KeyLinter
import pgp.SignatureUpdateKind
import viewer.RenderedPage

/**
 * Re-issues the self-signatures of a key pair. Subkeys of the secret ring that are flagged for a weak hash,
 * are missing from the public ring and still hold their private part are put back into the public ring first.
 * Returns how many such subkeys were put back.
 */
internal suspend fun KeyRepository.refreshSelfSignatures(
    fingerprint: String,
    passphrase: String,
    expiry: Int,
): Int {
    // A fingerprint with no stored row fails here, before anything else is read.
    val existingKey: PGPKeyEntity = keyDao.getByFingerprint(fingerprint)
        ?: throw KeyNotFoundException(fingerprint, 1)

    if (!existingKey.isKeyPair()) throw KeyFormatException(
        "Self-signatures can be refreshed only on a key pair whose primary key is on this phone", 0
    )
    val updateKind = SignatureUpdateKind.SELF_SIGNATURE_REFRESH
    // Hardware-backed keys take their own path and always report 0 restored subkeys.
    if (existingKey.algorithm.isHardwareBacked()) {
        refreshHardwareKey(existingKey, null, passphrase, updateKind)
        reloadKey(fingerprint)
        return 0
    }

    val secretKeyRing = loadSecretKeyRing(fingerprint)
        ?: throw KeyFormatException("Secret key ring could not be loaded for $fingerprint")

    var publicKeyRing = loadPublicKeyRing(fingerprint)
        ?: throw KeyFormatException("Public key ring could not be loaded for $fingerprint")

    val restoredSubkeys = ArrayList<String>()
    // Wrapping the secret ring's public keys lets the linter see subkeys that exist only on the
    // secret side.
    val secretPublicRing = PGPPublicKeyRing(secretKeyRing.publicKeys.asSequence().toList())
    // Issue fingerprints are uppercased with Locale.ROOT so they match the uppercased hex built
    // from each key's fingerprint bytes.
    val weakHashKeys = KeyLinter.lint(secretPublicRing.encoded)
        .filter { it.type == KeyIssueType.WEAK_HASH }
        .map { it.subject.fingerprint.uppercase(Locale.ROOT) }
        .toSet()
    for (key in secretPublicRing.publicKeys) {
        if (key.isMasterKey) continue
        val keyFingerprint = Hex.toHexString(key.fingerprint).uppercase(Locale.ROOT)
        // A subkey qualifies only when it is both flagged for a weak hash and absent from the
        // public ring.
        if (keyFingerprint in weakHashKeys && publicKeyRing.getPublicKey(key.fingerprint) == null) {
            val secretKey = secretKeyRing.getSecretKey(key.keyID) ?: continue
            val s2k = secretKey.s2K
            // GNU dummy S2K (101): mode 1 has no private key, mode 2 diverts to a card
            val withoutPrivateKey = if (s2k != null && s2k.type == 101) {
                val protectionMode = s2k.protectionMode
                // Other protection modes under type 101 fall back to the private-key-empty check.
                if (protectionMode == 1 || protectionMode == 2) true else secretKey.isPrivateKeyEmpty
            } else {
                secretKey.isPrivateKeyEmpty
            }
            if (!withoutPrivateKey) {
                // insertPublicKey returns a new ring, so the variable is reassigned on each
                // restore.
                publicKeyRing = PGPPublicKeyRing.insertPublicKey(publicKeyRing, key)
                restoredSubkeys.add(keyFingerprint)
            }
        }
    }

    // The rebuild receives the public ring with the restored subkeys already inserted.
    val renewedRings = keyHelper.rebuildSelfSignatures(
        secretKeyRing, publicKeyRing, null, passphrase, updateKind, expiry,
    )
    val result = SelfSignatureRefreshResult(renewedRings, restoredSubkeys)
    // Saving happens before the reload, so the reload reads the renewed rings.
    saveKeyRings(existingKey, renewedRings.publicKeyRing, renewedRings.secretKeyRing, null, updateKind)
    reloadKey(fingerprint)
    // For example, if three subkeys are flagged, two are missing from the public ring and one of
    // those lacks its private part, the result is 1.
    return result.restoredSubkeys.size
}

internal suspend fun KeyDetailViewModel.changePassphrase(
    key: PGPKeyEntity,
    newPassphrase: String,
    currentPassphrase: String,
) {
    val state = uiState
    try {
        val changed = withContext(Dispatchers.Default) {
            // A false result sets an error and leaves the dialog shown.
            changeKeyPassphrase(key, currentPassphrase, newPassphrase)
        }
        if (!changed) {
            state.value = state.value.copy(
                isChangingPassphrase = false,
                changePassphraseError = ZaldaViaApp.instance.getString(R.string.change_passphrase_failed),
            )
            return
        }
        // The cached passphrase is evicted only after a successful change.
        PassphraseCache.evict(key.fingerprint)
        // hasPassphrase is read before the state update. An empty new passphrase gives "removed",
        // a previous passphrase gives "changed", and otherwise "set".
        val hadPassphrase = state.value.hasPassphrase
        val messageId = when {
            newPassphrase.isEmpty() -> R.string.change_passphrase_removed
            hadPassphrase -> R.string.change_passphrase_changed
            else -> R.string.change_passphrase_set
        }
        // The stored flag returned here becomes passphraseStored in the UI state.
        val stored = withContext(Dispatchers.IO) {
            storePassphrase(newPassphrase, key)
        }
        state.value = state.value.copy(
            hasPassphrase = newPassphrase.isNotEmpty(),
            showChangePassphraseDialog = false,
            isChangingPassphrase = false,
            snackbarMessage = ZaldaViaApp.instance.getString(messageId),
            passphraseStored = stored,
        )
    } catch (e: PGPException) {
        // A PGPException is shown to the user as an incorrect current passphrase.
        state.value = state.value.copy(
            isChangingPassphrase = false,
            changePassphraseError = ZaldaViaApp.instance.getString(R.string.encdec_error_incorrect_passphrase_retry),
        )
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the generic Exception branch below does not swallow it.
        throw e
    } catch (e: Exception) {
        // When toUserMessage yields null, the generic failure text is used instead.
        state.value = state.value.copy(
            isChangingPassphrase = false,
            changePassphraseError = ErrorMessages.toUserMessage(e.message)
                ?: ZaldaViaApp.instance.getString(R.string.change_passphrase_failed),
        )
    }
}

internal suspend fun KeyDetailViewModel.saveSigningDefaults(
    key: PGPKeyEntity,
    selectedFingerprint: String?,
    role: Int,
) {
    // If there is no DAO, defaults start fresh, the upsert is skipped and only the UI state
    // changes.
    val defaults = repository.signingDefaultsDao?.forKey(key.fingerprint)
        ?: SigningDefaultsEntity(key.fingerprint)
    // Choosing the primary key itself is stored as no override
    val subkey = selectedFingerprint?.takeIf { it != key.fingerprint }
    // Role 0 sets signing and 1 sets encryption; any other value sets authentication.
    val updated = when (role) {
        0 -> defaults.copy(signingSubkey = subkey)
        1 -> defaults.copy(encryptionSubkey = subkey)
        else -> defaults.copy(authenticationSubkey = subkey)
    }
    repository.signingDefaultsDao?.upsert(updated)
    uiState.value = uiState.value.copy(signingDefaults = updated)
}

internal suspend fun renderPage(
    pageIndex: Int,
    document: PageDocument,
    width: MutableIntState,
    hasError: MutableState<Boolean>,
    renderedPage: MutableState<RenderedPage?>,
) {
    // Nothing to render until the width is known
    if (width.intValue <= 0) return
    // The error flag is cleared before every render attempt.
    hasError.value = false
    try {
        val bitmap: Bitmap = withContext(Dispatchers.Default) {
            document.renderPage(pageIndex, width.intValue)
        }
        // The page index and width are recorded with the bitmap they produced.
        renderedPage.value = RenderedPage(pageIndex, width.intValue, bitmap)
        // A document of one page or fewer skips prefetching.
        if (document.pages.size <= 1) return
        withContext(Dispatchers.Default) {
            document.prefetchAround(pageIndex, width.intValue)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: IllegalArgumentException) {
        // Only an IllegalArgumentException is shown as an error; other exceptions propagate.
        hasError.value = true
    }
}
