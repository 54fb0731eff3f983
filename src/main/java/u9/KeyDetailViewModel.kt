/*
 * Backs a key detail screen: one immutable KeyDetailUiState sits in a StateFlow, and every change
 * replaces it with a copy() of the current value, so the screen observes uiState and acts only
 * through the public methods. Key data comes from KeyManager. Longer tasks run in viewModelScope,
 * read storage on Dispatchers.IO and sort or filter on Dispatchers.Default, then write their
 * result back into the state. Show, hide and clear methods set or reset dialog flags together with
 * their error or result fields, and several dismiss methods do nothing while the matching
 * operation is still running. The companion turns exceptions into localized user messages.
 */
package u9

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import com.zaldavia.android.crypto.pqc.CompositeKeyFacade
import com.zaldavia.android.crypto.pqc.LibrePGPGnuSecretExport
import com.zaldavia.android.data.PGPKeyEntity

import java.text.DateFormat
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.flow.ContactLookup
import app.pgp.IncorrectPassphraseException
import app.pgp.KeyAlgorithm
import app.pgp.KeyCapability
import app.pgp.PassphraseRequiredException
import app.pgp.PgpEngine
import app.pgp.PrimaryKeyTarget
import app.pgp.SubkeyTarget
import app.pgp.curveName
import app.pgp.isUserIdRevoked
import app.pgp.primaryUserIdOf
import openpgp.card.CardSlotsOccupiedException
import openpgp.card.WrongAdminPinException
import openpgp.card.WrongPinException
import app.dorlelor.RevocationReason
import app.dorlelor.TrustLevel
import app.keys3.KeyManager
import crypto.errors.ErrorMessages

/**
 * Takes the key store and the contact lookup as constructor dependencies. The key shown on screen
 * is read from uiState each time rather than passed in per call.
 */
class KeyDetailViewModel(
    val keyManager: KeyManager,
    val contactsService: ContactLookup,
) : ViewModel() {

    /**
     * Created on first access and uses the default locale's medium date style.
     */
    val dateFormat: DateFormat by lazy { DateFormat.getDateInstance(DateFormat.MEDIUM) }

    /**
     * Lazy because uiState is declared further down; an eager initializer would run before uiState
     * is assigned and would see it as null.
     */
    val selectedKey by lazy { uiState.map { it.key } }

    // ── State ────────────────────────────────────────────────────────────────
    private val _uiState = MutableStateFlow(KeyDetailUiState())
    val uiState: StateFlow<KeyDetailUiState> = _uiState.asStateFlow()

    /**
     * With no replay, a value emitted before anyone collects is lost. The one extra buffer slot
     * lets a single pending event be emitted without suspending.
     */
    private val _events = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val events: SharedFlow<String> = _events.asSharedFlow()

    companion object {
        // Checks the exception types in order and returns at the first match. The PIN cases put
        // the card's remaining retries into the message. Any other exception uses its translated
        // message if there is one, else a generic move-to-card failure text.
        fun moveToCardErrorMessage(e: Throwable): String {
            val context = ZaldaViaApp.appContext()
            if (e is PassphraseRequiredException) {
                return context.getString(R.string.kd_vm_error_revoke_passphrase_required)
            }
            if (e is IncorrectPassphraseException) {
                return context.getString(R.string.kd_vm_error_revoke_incorrect_passphrase)
            }
            if (e is WrongPinException) {
                return context.getString(R.string.move_to_card_wrong_user_pin, e.retriesLeft)
            }
            if (e is WrongAdminPinException) {
                return context.getString(R.string.move_to_card_wrong_admin_pin, e.retriesLeft)
            }
            if (e is CardSlotsOccupiedException) {
                return context.getString(R.string.move_to_card_slots_occupied)
            }
            return ErrorMessages.translate(e.message) ?: context.getString(R.string.move_to_card_failed)
        }

        // A wrong user PIN gets the USB card wording with its retry count. Other Exceptions go
        // through operationErrorMessage. Throwables that are not Exceptions get the generic
        // certify failure text.
        fun certifyErrorMessage(e: Throwable): String {
            val context = ZaldaViaApp.appContext()
            if (e is WrongPinException) {
                return context.getString(R.string.provider_cardop_wrong_pin_usb, e.retriesLeft)
            }
            if (e is Exception) {
                return operationErrorMessage(e)
            }
            return context.getString(R.string.certify_failed)
        }

        // The two passphrase exceptions reuse the revoke passphrase strings. Any other exception
        // returns its translated message directly, or falls back to the generic certify failure
        // string.
        fun operationErrorMessage(e: Exception): String {
            val resId = when (e) {
                is PassphraseRequiredException -> R.string.kd_vm_error_revoke_passphrase_required
                is IncorrectPassphraseException -> R.string.kd_vm_error_revoke_incorrect_passphrase
                else -> {
                    val message = ErrorMessages.translate(e.message)
                    if (message != null) {
                        // Returns from the whole function, not just the when branch, so a
                        // translated message skips the resource lookup below.
                        return message
                    }
                    R.string.certify_failed
                }
            }
            return ZaldaViaApp.appContext().getString(resId)
        }
    }

    // ── Linked keys ──────────────────────────────────────────────────────────

    /** Other usable secret keys, the ones linked to [key] first and flagged. */
    suspend fun findLinkedKeys(key: PGPKeyEntity): List<KeyLinkItem> {
        // A public-only key cannot be linked, so it gets no list.
        if (!key.isKeyPair) {
            return emptyList()
        }
        // Removes the key itself so it is never offered as its own link.
        val others = getUsableSecretKeys().filter { it.fingerprint != key.fingerprint }
        val byFingerprint = others.associateBy { it.fingerprint }
        val linkedFingerprints = keyManager.getLinkedFingerprints(key.fingerprint)
        val result = ArrayList<KeyLinkItem>()
        // Linked keys come first, in the order KeyManager stores them. A linked fingerprint that
        // is no longer usable (card-backed, revoked or gone) has no entry in byFingerprint and is
        // skipped.
        for (fingerprint in linkedFingerprints) {
            val entity = byFingerprint[fingerprint]
            if (entity != null) {
                result.add(KeyLinkItem(entity, true))
            }
        }
        // The remaining usable keys follow, unflagged. For example, with others A, B, C and stored
        // links [C, X], the result is C (linked), A, B.
        for (entity in others) {
            if (result.any { it.key.fingerprint == entity.fingerprint }) {
                continue
            }
            result.add(KeyLinkItem(entity, false))
        }
        return result
    }

    /**
     * Runs loadUserIds on Default; its storage reads still switch to IO inside.
     */
    suspend fun loadUserIdsInBackground(key: PGPKeyEntity) =
        withContext(Dispatchers.Default) { loadUserIds(key) }

    suspend fun loadSubkeyDetails(key: PGPKeyEntity): List<SubkeyDisplayInfo> {
        val subkeys = loadSubkeys(key)
        if (subkeys.isEmpty()) {
            return subkeys
        }
        // Sorted oldest first. An empty list is returned before this so no context switch is made
        // for it.
        return withContext(Dispatchers.Default) { subkeys.sortedBy { it.createdAt } }
    }

    // ── User IDs ─────────────────────────────────────────────────────────────

    suspend fun loadUserIds(key: PGPKeyEntity): List<KeyUserIdInfo> {
        val items = ArrayList<KeyUserIdInfo>()
        // The ring is null when no public ring is stored, and the later fallbacks handle that
        // case.
        val ring = withContext(Dispatchers.IO) { keyManager.getPublicKeyRing(key.fingerprint) }
        val primaryKey = ring?.publicKey
        // A user ID counts as certified when at least one signature on it comes from a key other
        // than the primary key, which makes it a third-party certification.
        val certified = withContext(Dispatchers.Default) {
            ring?.publicKey?.let { primary ->
                primary.userIDs.asSequence().filter { uid ->
                    primary.getSignaturesForID(uid)?.asSequence()?.any { it.keyID != primary.keyID } == true
                }.toSet()
            }
        } ?: emptySet()
        if (primaryKey != null) {
            val userIds = primaryKey.userIDs
            if (userIds != null) {
                while (userIds.hasNext()) {
                    // Entries that are not Strings, and empty IDs, are skipped.
                    val uid = userIds.next() as? String
                    if (uid == null || uid.isEmpty()) {
                        continue
                    }
                    val (name, email) = PGPKeyEntity.parseUserId(uid)
                    val revoked = isUserIdRevoked(primaryKey, uid)
                    // No entry is marked primary yet; that happens at the end once the primary
                    // user ID is known.
                    items.add(KeyUserIdInfo(uid, name, email, false, revoked, certified.contains(uid)))
                }
            }
        }
        // Composite keys whose ring gave no user IDs read them from composite storage instead, and
        // the first one is treated as primary.
        if (items.isEmpty() && key.algorithm.isComposite) {
            val compositeUserIds = withContext(Dispatchers.IO) { keyManager.getCompositeUserIds(key.fingerprint) }
            if (compositeUserIds != null && compositeUserIds.isNotEmpty()) {
                return compositeUserIds.mapIndexed { index, uid ->
                    val (name, email) = PGPKeyEntity.parseUserId(uid)
                    KeyUserIdInfo(uid, name, email, index == 0, false, false)
                }
            }
        }
        // The last fallback is the single user ID stored on the entity, marked primary, so the
        // list is never empty.
        if (items.isEmpty()) {
            val (name, email) = PGPKeyEntity.parseUserId(key.userID)
            return listOf(KeyUserIdInfo(key.userID, name, email, true, false, false))
        }
        // Mark the key's primary user ID, falling back to the first one
        val primaryUserId = if (primaryKey != null) primaryUserIdOf(primaryKey) else null
        // If the primary user ID is not among the parsed items, or is null, index 0 becomes
        // primary.
        var primaryIndex = items.indexOfFirst { it.raw == primaryUserId }
        if (primaryIndex < 0) {
            primaryIndex = 0
        }
        return items.mapIndexed { index, item ->
            if (index == primaryIndex) item.copy(isPrimary = true) else item
        }
    }

    fun refreshLinkedKeys() {
        val key = _uiState.value.key ?: return
        // Only software key pairs can have linked keys. Other keys have the list and its error
        // cleared at once.
        if (key.isKeyPair && !key.isCardBacked) {
            viewModelScope.launch {
                val linked = findLinkedKeys(key)
                // Copies from the state as it is after the lookup, so changes made while it was
                // suspended are kept.
                _uiState.value = _uiState.value.copy(linkedKeys = linked)
            }
            return
        }
        _uiState.value = _uiState.value.copy(linkedKeys = emptyList(), linkedKeysError = null)
    }

    // ── State updates ────────────────────────────────────────────────────────

    fun dismissKeyText() {
        _uiState.value = _uiState.value.copy(showKeyText = false, keyText = null)
    }

    fun clearSigningState() {
        _uiState.value = _uiState.value.copy(signingResult = null, signingError = null)
    }

    fun dismissKeyOperationMessage() {
        // The message stays while an operation is running.
        if (_uiState.value.isKeyOperationRunning) {
            return
        }
        _uiState.value = _uiState.value.copy(keyOperationMessage = null)
    }

    fun hideLinkedKeys() {
        _uiState.value = _uiState.value.copy(showLinkedKeys = false)
    }

    /**
     * With no key, returns without marking anything as running.
     */
    fun runKeyOperation(passphrase: String?, enable: Boolean) {
        val key = _uiState.value.key ?: return
        _uiState.value = _uiState.value.copy(isKeyOperationRunning = true)
        viewModelScope.launch {
            val message = try {
                keyManager.updateKey(key, passphrase, enable)
                null
            } catch (e: Exception) {
                operationErrorMessage(e)
            }
            // On success the message is null, which also clears the message from an earlier run.
            _uiState.value = _uiState.value.copy(isKeyOperationRunning = false, keyOperationMessage = message)
        }
    }

    fun revoke(
        passphrase: String?,
        reason: RevocationReason?,
        description: String?,
        pin: String?,
        publish: Boolean,
    ) {
        val key = _uiState.value.key ?: return
        // Clears the previous error before starting, so a stale error is not shown during the
        // retry.
        _uiState.value = _uiState.value.copy(isRevoking = true, revokeError = null)
        viewModelScope.launch {
            try {
                keyManager.revoke(key, passphrase, reason, description, pin, publish)
                // Only a successful revoke closes the revoke subkey dialog; on failure it stays
                // open with the error.
                _uiState.value = _uiState.value.copy(isRevoking = false, showRevokeSubkeyDialog = false)
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(isRevoking = false, revokeError = operationErrorMessage(e))
            }
        }
    }

    /** Signs with the selected subkey if there is one, else with the primary key. */
    fun signingTarget(usePrimary: Boolean) =
        _uiState.value.selectedSubkey.let { sub ->
            if (sub != null) {
                // Reads the key ID digits of the fingerprint (the first 16 for composite keys, the
                // last 16 otherwise) as an unsigned 64-bit value, so an ID with the top bit set
                // becomes a negative Long instead of failing to parse.
                // For example, "FFFFFFFFFFFFFFFF" gives -1.
                val idHex = if (_uiState.value.key?.algorithm?.isComposite == true) {
                    sub.fingerprint.take(16)
                } else {
                    sub.fingerprint.takeLast(16)
                }
                SubkeyTarget(java.lang.Long.parseUnsignedLong(idHex, 16))
            } else {
                // With no subkey selected, the caller's choice about the primary key is passed
                // through.
                PrimaryKeyTarget(usePrimary)
            }
        }

    fun hideSubkeys() {
        _uiState.value = _uiState.value.copy(showSubkeys = false)
    }

    fun onCertifyFailed(e: Throwable) {
        _uiState.value = _uiState.value.copy(isCertifying = false, certifyError = certifyErrorMessage(e))
    }

    fun showOperationError(message: String) {
        val translated = ErrorMessages.translate(message)
        // Falls back to the raw message when it has no translation, and clears the working flag at
        // the same time.
        _uiState.value = _uiState.value.copy(isWorking = false, operationError = translated ?: message)
    }

    fun onSigningFailed(e: Throwable) {
        // Uses the same message mapping as certification failures.
        _uiState.value = _uiState.value.copy(isSigning = false, signingError = certifyErrorMessage(e))
    }

    fun onContactsPermissionMissing() {
        _uiState.value = _uiState.value.copy(
            contactMatchError = ZaldaViaApp.appContext().getString(R.string.kd_vm_error_contacts_permission_needed),
            needsContactsPermission = true,
        )
    }

    /**
     * A null action is stored as given. Any error from the previous user ID action is cleared.
     */
    fun requestUserIdAction(userId: String, action: UserIdAction?) {
        _uiState.value = _uiState.value.copy(
            userIdAction = UserIdActionRequest(userId, action),
            userIdActionError = null,
        )
    }

    fun setTrustLevel(level: TrustLevel) {
        val key = _uiState.value.key ?: return
        // Only stores the new level; the state is not changed here.
        viewModelScope.launch { keyManager.setTrustLevel(key.fingerprint, level) }
    }

    fun refreshKeyText() {
        viewModelScope.launch { showStoredKeyText() }
    }

    fun showInfoDialog(text: String?) {
        _uiState.value = _uiState.value.copy(showInfoDialog = true, infoDialogText = text)
    }

    fun openSubkeys() {
        val key = _uiState.value.key ?: return
        // Subkeys already in the state are reused, and the view just reopens at page 0.
        if (_uiState.value.subkeys.isNotEmpty()) {
            _uiState.value = _uiState.value.copy(subkeyPage = 0, showSubkeys = true)
            return
        }
        // Opens at once with an empty list, and the list is filled when loading finishes. A key
        // with no subkeys stays empty, so it reloads on every open.
        _uiState.value = _uiState.value.copy(subkeys = emptyList(), subkeyPage = 0, showSubkeys = true)
        viewModelScope.launch {
            val subkeys = loadSubkeyDetails(key)
            _uiState.value = _uiState.value.copy(subkeys = subkeys)
        }
    }

    suspend fun showStoredKeyText(): Boolean {
        val key = _uiState.value.key
        // Returns false without touching the state when there is no key or no stored text. Returns
        // true only when the text dialog was opened.
        val text = if (key == null) null else keyManager.getKeyText(key.fingerprint)
        if (text == null) {
            return false
        }
        _uiState.value = _uiState.value.copy(showKeyText = true, keyText = text)
        return true
    }

    fun openPassphraseDialog() {
        _uiState.value = _uiState.value.copy(showPassphraseDialog = true, passphraseError = null)
    }

    fun confirmRevokeSubkey(sub: SubkeyDisplayInfo) {
        _uiState.value = _uiState.value.copy(
            subkeyToRevoke = sub,
            showRevokeSubkeyDialog = true,
            revokeError = null,
        )
    }

    /** Secret keys that are usable here: own, not on a card and not revoked. */
    suspend fun getUsableSecretKeys(): List<PGPKeyEntity> =
        keyManager.repository.getAllKeys().filter { it.isKeyPair && !it.isCardBacked && !it.isRevoked }

    // ── Export ───────────────────────────────────────────────────────────────

    fun exportSecretKey(passphrase: String?): String? {
        // Returns null for no key or a public-only key, without calling KeyManager.
        val key = _uiState.value.key
        if (key == null || !key.isKeyPair) {
            return null
        }
        return keyManager.exportSecretKey(key.fingerprint, passphrase)
    }

    fun exportSecretKeyGnu(passphrase: String?): String? {
        val key = _uiState.value.key
        if (key != null && key.isKeyPair) {
            val fingerprint = key.fingerprint
            val manager = keyManager
            // The KeyManager export is tried first, and the ring conversion below runs only when
            // it returns null.
            val exported = manager.exportSecretKeyGnu(fingerprint, passphrase)
            if (exported != null) {
                return exported
            }
            val ring = manager.getSecretKeyRing(fingerprint)
            if (ring != null) {
                // The old passphrase only unlocks a protected ring; a blank new one means no protection
                val oldPassphrase = if (manager.engine.isPassphraseProtected(ring)) passphrase else null
                // A blank passphrase, such as "  ", becomes null, so the exported key is written
                // without protection.
                val newPassphrase = if (passphrase == null || passphrase.isBlank()) null else passphrase
                // Any conversion failure is turned into null, the same result as a missing ring.
                return try {
                    PgpEngine.armor(
                        LibrePGPGnuSecretExport.toGnuComposite(
                            ring.encoded,
                            oldPassphrase?.toCharArray(),
                            newPassphrase?.toCharArray(),
                        )
                    )
                } catch (e: Exception) {
                    null
                }
            }
        }
        return null
    }

    fun exportPublicKey(): String? {
        val key = _uiState.value.key ?: return null
        return keyManager.exportPublicKey(key.fingerprint)
    }

    // ── Contacts ─────────────────────────────────────────────────────────────

    fun matchContactsByEmail() {
        val key = _uiState.value.key ?: return
        val userEmail = key.userEmail
        // A key without an email gets an error and no contact search.
        if (userEmail.isBlank()) {
            _uiState.value = _uiState.value.copy(
                contactMatchError = ZaldaViaApp.appContext().getString(R.string.kd_vm_error_no_email_to_match),
            )
            return
        }
        viewModelScope.launch {
            val matches = contactsService.findContactsByEmail(userEmail)
            // The matches replace any earlier results, and the results view is opened.
            _uiState.value = _uiState.value.copy(contactMatches = matches, showContactResults = true)
        }
    }

    // ── Subkeys ──────────────────────────────────────────────────────────────

    suspend fun loadCompositeSubkeys(key: PGPKeyEntity): List<SubkeyDisplayInfo> {
        // Descriptors are read on IO. Each one becomes a SubkeyDisplayInfo.
        val descriptors: List<CompositeKeyFacade.SubkeyDescriptor> =
            withContext(Dispatchers.IO) { keyManager.getCompositeSubkeys(key.fingerprint) }
        return descriptors.map { descriptor ->
            val fingerprint = descriptor.fingerprintHex.uppercase(Locale.ROOT)
            val algId = descriptor.algId
            // IDs 1 to 3 get no KeyAlgorithm, so their label comes from compositeAlgorithmLabel as
            // "RSA".
            val algorithm = if (algId in 1..3) null else KeyAlgorithm.fromId(descriptor.algId)
            // Flags set on the descriptor win. With no flags, usage comes from the algorithm ID;
            // for example, ID 30 with flags 0 gives 2, and an unlisted ID gives 0.
            val usage = if (descriptor.keyFlags != 0) {
                KeyCapability.fromFlags(descriptor.keyFlags)
            } else {
                when (descriptor.algId) {
                    25 -> 4
                    27, 30, 31 -> 2
                    35, 36 -> 4
                    else -> 0
                }
            }
            // Composite key IDs are the first 16 hex digits, the same digits signingTarget reads
            // for composite keys.
            val keyId = fingerprint.take(16)
            val label = algorithm?.label ?: compositeAlgorithmLabel(descriptor.algId)
            // The expiry is stored as seconds after creation and the multiplication is done in
            // Long. For example, 86400 seconds with a creation time of 1000 ms gives 86401000.
            val expiresAt = descriptor.expirationSeconds?.let { it.toLong() * 1000L + descriptor.createdAtMillis }
            SubkeyDisplayInfo(
                fingerprint,
                keyId,
                label,
                usage,
                descriptor.createdAtMillis,
                expiresAt,
                descriptor.isRevoked,
                key.isCardBacked,
            )
        }
    }

    /**
     * IDs without a fixed name get a localized subkey label filled with "v6".
     */
    private fun compositeAlgorithmLabel(algId: Int): String = when (algId) {
        1, 2, 3 -> "RSA"
        25 -> "X25519"
        27 -> "Ed25519"
        30 -> "ML-DSA-65 + Ed25519"
        31 -> "ML-DSA-87 + Ed448"
        35 -> "ML-KEM-768 + X25519"
        36 -> "ML-KEM-1024 + X448"
        else -> ZaldaViaApp.appContext().getString(R.string.sign_as_subkey_subkey_label, "v6")
    }

    fun reloadUserIds() {
        val key = _uiState.value.key ?: return
        viewModelScope.launch {
            val userIds = loadUserIds(key)
            // Only the user ID list is replaced; the rest of the state is left as it is.
            _uiState.value = _uiState.value.copy(userIds = userIds)
        }
    }

    suspend fun loadSubkeys(key: PGPKeyEntity): List<SubkeyDisplayInfo> {
        // Composite keys never use the subkey cache or the public ring.
        if (key.algorithm.isComposite) {
            return loadCompositeSubkeys(key)
        }
        // A cached list is returned as stored, without reading the ring.
        val cached = withContext(Dispatchers.IO) { keyManager.getCachedSubkeys(key.fingerprint) }
        if (cached != null) {
            return cached
        }
        val ring = withContext(Dispatchers.IO) { keyManager.getPublicKeyRing(key.fingerprint) }
        if (ring != null) {
            // The first key in the ring is the primary key, so only the keys after it are listed.
            // A ring with one key gives an empty list.
            val publicKeys = ring.publicKeys.asSequence().toList()
            if (publicKeys.size > 1) {
                val result = ArrayList<SubkeyDisplayInfo>()
                for (subkey in publicKeys.drop(1)) {
                    var info: SubkeyDisplayInfo? = null
                    try {
                        val algorithm = PgpEngine.algorithmOf(subkey)
                        val usage = KeyCapability.of(subkey, algorithm, false)
                        // Zero valid seconds means no expiry, and expiresAt stays null.
                        val validSeconds = subkey.validSeconds.takeIf { it > 0L }
                        val expiresAt = validSeconds?.let { it * 1000L + subkey.creationTime.time }
                        val fingerprint = subkey.fingerprint.joinToString("") { "%02X".format(it) }
                        // %X prints a negative Long as its unsigned 64-bit hex, so -1 becomes
                        // FFFFFFFFFFFFFFFF, which signingTarget parses back with
                        // parseUnsignedLong.
                        val keyId = String.format("%016X", subkey.keyID)
                        // For algorithm 18 the label stays X25519 when the curve is unknown,
                        // Curve25519 or X25519. Any other curve gives "ECDH" plus the curve name.
                        var label = "X25519"
                        val curve = curveName(subkey)
                        when (subkey.algorithm) {
                            18 -> if (curve != null && curve != "Curve25519" && curve != "X25519") {
                                label = "ECDH $curve"
                            }
                            19 -> label = if (curve != null) "ECDSA $curve" else "ECDSA"
                            // For algorithm 22 the curve name is the label, or Ed25519 when no
                            // curve name is found.
                            22 -> label = curve ?: "Ed25519"
                            else -> label = algorithm.title
                        }
                        info = SubkeyDisplayInfo(
                            fingerprint,
                            keyId,
                            label,
                            usage,
                            subkey.creationTime.time,
                            expiresAt,
                            subkey.hasRevocation(),
                            key.isCardBacked,
                        )
                    } catch (e: Exception) {
                        // Subkeys that can't be read are left out
                    }
                    // A subkey that threw while being read leaves info null and is not added.
                    if (info != null) {
                        result.add(info)
                    }
                }
                return result
            }
        }
        return emptyList()
    }

    fun clearCertifyResult() {
        _uiState.value = _uiState.value.copy(certifyResult = null)
    }

    fun hideContactResults() {
        _uiState.value = _uiState.value.copy(showContactResults = false)
    }

    fun hideCardDialog() {
        _uiState.value = _uiState.value.copy(showCardDialog = false)
    }

    fun clearCardResult() {
        _uiState.value = _uiState.value.copy(cardResult = null)
    }

    fun clearExportResult() {
        _uiState.value = _uiState.value.copy(exportResult = null)
    }

    fun dismissExportDialog() {
        // The export dialog cannot be closed while an export is running, and its error is cleared
        // only when it closes.
        if (_uiState.value.isExporting) {
            return
        }
        _uiState.value = _uiState.value.copy(showExportDialog = false, exportError = null)
    }

    fun hidePublishDialog() {
        _uiState.value = _uiState.value.copy(showPublishDialog = false, publishError = null)
    }

    fun dismissKeyActionDialog() {
        // Like the export dialog, the key action dialog stays open while its action runs.
        if (_uiState.value.isKeyActionRunning) {
            return
        }
        _uiState.value = _uiState.value.copy(showKeyActionDialog = false, keyActionError = null)
    }
}
