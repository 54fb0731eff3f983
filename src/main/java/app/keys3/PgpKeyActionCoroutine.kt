/*
 * Suspend routines behind the key-creation and key-detail flows: binding a key to a smartcard by
 * rewriting its secret ring with divert-to-card stubs, generating a v6 key with chosen subkeys,
 * adding or dropping a user-ID certification, removing a subkey, running a message processor with
 * an optional passphrase, and handling drags. The key routines share one pattern: load a ring
 * through KeyRepository, change it with Bouncy Castle, write the encoded ring back to the key
 * store, then insert or update the matching PGPKeyEntity through the DAO so the stored row matches
 * the ring. The UI routines keep no state of their own. They write into MutableState holders or
 * the view model's UI state supplied by the caller, and the passphrase and subkey routines clear
 * their busy flag after success and after handled failures.
 */
package app.keys3

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import app.cache.KeyRingCache
import openpgp.card.CardInfo
import openpgp.card.CardKeySlot
import app.editor.EditorState
import crypto.errors.ErrorMessages
import app.keydetail.KeyDetailViewModel
import app.keydetail.PendingSubkeyOp
import app.keydetail.SubkeyAction
import app.messaging.MessageProcessor
import app.pgp.CertificationException
import app.pgp.CertificationSigner
import app.pgp.CipherSuite
import app.pgp.ClassicalSubkeyType
import app.pgp.CryptoWrapperException
import app.pgp.KeyAlgorithm
import app.pgp.KeyCertifier
import app.pgp.SubkeyAdder
import app.pgp.SubkeySpec
import app.smartcard.isDivertedToCard
import app.dorlelor.TrustLevel
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import com.zaldavia.android.crypto.pqc.CompositeKeyGen
import com.zaldavia.android.crypto.pqc.CompositeSignSubkeyGen
import com.zaldavia.android.data.PGPKeyEntity
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlin.Pair
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.bouncycastle.bcpg.S2K
import org.bouncycastle.bcpg.SecretKeyPacket
import org.bouncycastle.bcpg.SecretSubkeyPacket
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSecretKey
import org.bouncycastle.openpgp.PGPSecretKeyRing
import org.bouncycastle.util.encoders.Hex

/**
 * Suspend bodies for smartcard binding, key generation, certification, subkey removal and the
 * key-detail screen's passphrase and drag handling.
 */
internal object PgpKeyActionCoroutine {

    /**
     * Records the card for the key and, when asked, turns the secret keys found on the card into
     * divert-to-card stubs. Returns the entity and whether the secret ring was rewritten.
     */
    suspend fun refreshCardKeys(
        repository: KeyRepository,
        fingerprint: String,
        cardFingerprints: List<String>,
        cardInfo: CardInfo,
        rewriteSecretRing: Boolean
    ): Pair<PGPKeyEntity, Boolean> {
        val serialHex = cardInfo.serialNumber
        // The entity must exist before anything is stored, so an unknown fingerprint fails before
        // any write.
        val entity = repository.dao.getByFingerprint(fingerprint) ?: throw KeyNotFoundException(fingerprint, 1)
        // Card fingerprints are uppercased so they match the uppercased hex built from each ring
        // key below, whatever case the card reader returned.
        val onCard = cardFingerprints.map { it.uppercase(Locale.ROOT) }.toSet()
        // Card info is stored even when the ring is left alone, so the early return below still
        // records the card.
        repository.storeCardInfo(cardInfo, entity.id)
        if (!rewriteSecretRing) return Pair(entity, false)

        // The ring is reassigned once for each stubbed key, so it is a var.
        var secRing = repository.loadSecretKeyRing(fingerprint) ?: throw KeyNotFoundException(fingerprint, 1)
        // Whitespace is dropped before hex parsing, so a spaced serial is accepted. For example,
        // "0A 1B" becomes "0A1B", which gives the two bytes 0x0A and 0x1B.
        val serial = serialHex.filterNot { it.isWhitespace() }
        // Each byte takes two hex digits, so an odd length cannot be split and is rejected.
        if (serial.length % 2 != 0) throw IllegalArgumentException("odd hex length")
        // A non-hex pair makes toInt(16) throw NumberFormatException, which leaves this method
        // without any rewrite.
        val serialBytes = ByteArray(serial.length / 2) { serial.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
        // The keys are copied to a list first, because secRing is replaced inside the loop.
        for (key in secRing.secretKeys.asSequence().toList()) {
            val keyFingerprint = Hex.toHexString(key.publicKey.fingerprint).uppercase(Locale.ROOT)
            // Keys not listed on the card keep their current secret material.
            if (keyFingerprint !in onCard) continue
            // The length bound is checked only when at least one ring key is on the card. A card
            // that matches nothing never trips it, even with an empty serial.
            require(serialBytes.size in 1..16) { "card serial must be 1 to 16 octets" }
            val publicKey = key.publicKey
            // GNU divert-to-card stub whose data is the length-prefixed card serial
            val divertS2k = S2K.gnuDummyS2K(S2K.GNUDummyParams.divertToCard())
            // The stub data is one length octet followed by the serial. With the two-byte serial
            // above it is 0x02, 0x0A, 0x1B.
            val stubData = byteArrayOf(serialBytes.size.toByte()) + serialBytes
            // The primary key needs a SecretKeyPacket and a subkey needs a SecretSubkeyPacket, so
            // the packet type follows isMasterKey.
            val stubPacket = if (publicKey.isMasterKey) {
                SecretKeyPacket(publicKey.publicKeyPacket, 0, 255, divertS2k, null, stubData)
            } else {
                SecretSubkeyPacket(publicKey.publicKeyPacket, 0, 255, divertS2k, null, stubData)
            }
            // insertSecretKey replaces the ring's existing key that has the same key ID, so the
            // local secret is swapped for the stub.
            secRing = PGPSecretKeyRing.insertSecretKey(secRing, PGPSecretKey(stubPacket, publicKey))
        }

        // The primary keeps local material while every subkey is a stub
        val onlyPrimaryLocal = secRing.secretKeys.asSequence().all { if (it.isMasterKey) !it.isStub() else it.isStub() }
        val allOnCard = secRing.secretKeys.asSequence().all { isDivertedToCard(it) }
        // A ring that fits neither layout is not written and the entity is returned unchanged, so
        // a partly moved key never reaches disk.
        if (!allOnCard && !onlyPrimaryLocal) return Pair(entity, false)

        repository.keyStore.writeSecretRing(fingerprint, secRing.encoded)
        // A cache invalidation failure is swallowed, so it cannot undo the ring that was just
        // written.
        runCatching { KeyRingCache.invalidate(fingerprint) }
        val manufacturer = cardInfo.manufacturer
        val applicationId = cardInfo.applicationId
        // Each card slot fingerprint is null when the card reports no key in that slot.
        val signFingerprint = cardInfo.keyFor(CardKeySlot.SIGNATURE)?.fingerprint
        val decryptFingerprint = cardInfo.keyFor(CardKeySlot.DECRYPTION)?.fingerprint
        val authFingerprint = cardInfo.keyFor(CardKeySlot.AUTHENTICATION)?.fingerprint
        // isPrivate stays true only while the primary keeps local material. If every key diverts
        // to the card, the entity is marked public-only.
        val updated = entity.copy(
            isPrivate = !allOnCard,
            onCard = true,
            cardManufacturer = manufacturer,
            cardSerial = serialHex,
            cardApplicationId = applicationId,
            cardSignFingerprint = signFingerprint,
            cardDecryptFingerprint = decryptFingerprint,
            cardAuthFingerprint = authFingerprint
        )
        // The DAO row is updated only after the ring write, so the row never claims card keys that
        // the stored ring lacks.
        repository.dao.update(updated)
        return Pair(updated, true)
    }

    /** A GNU dummy S2K (type 101) in mode 1 (no private key) or 2 (divert to card) is a stub. */
    private fun PGPSecretKey.isStub(): Boolean {
        val s2k = s2K
        // In the stub modes the secret bytes are absent, so the mode alone decides.
        return if (s2k != null && s2k.type == 101 && (s2k.protectionMode == 1 || s2k.protectionMode == 2)) {
            true
        } else {
            // For any other S2K, a key with no private material still counts as a stub.
            isPrivateKeyEmpty
        }
    }

    /** Generates a v6 Ed25519 key with the requested granular subkeys, stores it and inserts its entity. */
    suspend fun createPrimaryKey(
        repository: KeyRepository,
        name: String,
        email: String,
        keepDefaultEncryptionSubkey: Boolean,
        subkeys: List<SubkeySpec>,
        passphrase: String?,
        expirationTime: Long?
    ): PGPKeyEntity {
        val userId = PGPKeyEntity.formatUserId(name, email)
        // Only the generated secret ring is kept from the pair. Every later step adds to or
        // removes from it.
        var keyRing = repository.keyGenerator.generateV6Key(userId, passphrase, Date(), expirationTime).first
        if (!keepDefaultEncryptionSubkey) {
            // Only the first non-primary encryption subkey is taken, so any second default
            // encryption subkey would stay.
            val encryptionSubkey = keyRing.secretKeys.asSequence()
                .firstOrNull { !it.publicKey.isMasterKey && it.publicKey.isEncryptionKey }
            if (encryptionSubkey != null) {
                val keyId = encryptionSubkey.keyID
                // The chosen key was already filtered to non-primary keys, so this guard only
                // matters if the primary shares its key ID.
                if (keyId == keyRing.secretKey.keyID) {
                    throw CryptoWrapperException("Cannot remove the primary key; only subkeys can be removed", null)
                }
                val secretKey = keyRing.getSecretKey(keyId)
                    ?: throw CryptoWrapperException("Subkey not found on this key", null)
                // removeSecretKey yields null when nothing would be left, which is turned into an
                // error.
                keyRing = PGPSecretKeyRing.removeSecretKey(keyRing, secretKey)
                    ?: throw CryptoWrapperException("Removing the subkey would leave no keys on the ring", null)
            }
        }
        // Subkeys are added in list order, and each step works on the ring from the step before.
        for (action in subkeys) {
            keyRing = when (val algo = action.choice) {
                is CipherSuite.Classical -> {
                    // Only three ordinals of the classical algorithm map to subkey types. Any
                    // other classical choice aborts the whole generation before anything is
                    // stored.
                    val type = when (algo.algorithm.ordinal) {
                        6 -> ClassicalSubkeyType.ED25519_SIGN
                        7 -> ClassicalSubkeyType.ED25519_AUTH
                        8 -> ClassicalSubkeyType.X25519_ENCRYPT
                        else -> throw CryptoWrapperException(
                            "A v6 granular key takes Ed25519/X25519 classical subkeys only",
                            null
                        )
                    }
                    SubkeyAdder.addSubkey(keyRing, type, passphrase, action.expirationSeconds)
                }
                is CipherSuite.PqEncryption -> CompositeKeyGen.addCompositeSubkey(
                    keyRing, algo.suite, passphrase,
                    expirySeconds = action.expirationSeconds
                )
                is CipherSuite.PqSigning -> CompositeSignSubkeyGen.addCompositeSigningSubkey(
                    keyRing, algo.suite, passphrase,
                    expirySeconds = action.expirationSeconds
                )
            }
        }
        // The public ring is rebuilt from the secret ring's public keys, so it includes every
        // subkey added above.
        val publicKeyRing = PGPPublicKeyRing(keyRing.publicKeys.asSequence().toList())
        val masterKey = publicKeyRing.publicKey
        // Each fingerprint byte becomes two lowercase hex digits and the whole string is then
        // uppercased. For example, a byte 0x0a gives "0a", then "0A".
        val fingerprint = masterKey.fingerprint.joinToString("") { "%02x".format(it) }.uppercase(Locale.ROOT)
        repository.keyStore.writePublicRing(fingerprint, publicKeyRing.encoded)
        // Both rings are written before the entity insert, so a failed write leaves no DAO row
        // pointing at missing files.
        repository.keyStore.writeSecretRing(fingerprint, keyRing.encoded)
        val validSeconds = masterKey.validSeconds
        // validSeconds of 0 means no expiry. Otherwise the expiry is the creation time plus that
        // span in milliseconds. For example, 86400 seconds after creation time t gives t +
        // 86,400,000.
        val expiresAt = if (validSeconds > 0L) validSeconds * 1000 + masterKey.creationTime.time else null
        val parsed = PGPKeyEntity.parseUserId(userId)
        // The entity ID is a random UUID, separate from the fingerprint that keys the stored
        // rings.
        val keyUUID = UUID.randomUUID().toString()
        val entity = PGPKeyEntity(
            id = keyUUID,
            fingerprint = fingerprint,
            userId = userId,
            displayName = parsed.first,
            email = parsed.second,
            algorithm = KeyAlgorithm.V6_ED25519,
            isPrivate = true,
            trustLevel = TrustLevel.ULTIMATE,
            createdAt = System.currentTimeMillis(),
            keyExpiresAt = expiresAt,
            cacheArmoredKey = repository.keyGenerator.armor(publicKeyRing),
            notes = null
        )
        // The new key is inserted with ultimate trust because it is the user's own secret key.
        repository.dao.insert(entity)
        return entity
    }

    /**
     * Certifies [userId] on the target key with the certifier's secret key, or with
     * [removeCertification] drops the certifier's stored certifications of that user ID.
     */
    suspend fun certifyKey(
        repository: KeyRepository,
        removeCertification: Boolean,
        certifierFingerprint: String,
        targetFingerprint: String,
        passphrase: String,
        userId: String
    ) {
        // The removal path needs only the certifier's public key, and the passphrase is not used
        // on it.
        if (removeCertification) {
            val certifierRing = repository.loadPublicKeyRing(certifierFingerprint)
            val keyStore = repository.keyStore
            val certifierKey = certifierRing?.publicKey
                ?: throw CertificationException("This key cannot certify other keys")
            // A certification is dropped only when it matches this user ID and was issued by the
            // certifier's fingerprint or key ID. Certifications by others, or of other user IDs,
            // are written back unchanged.
            val remaining = KeyCertifier.parseCertifications(keyStore.readCertifications(targetFingerprint))
                .filterNot {
                    it.userId == userId &&
                        KeyRepository.isIssuedBy(it.signature, certifierKey.fingerprint, certifierKey.keyID)
                }
            keyStore.writeCertifications(targetFingerprint, KeyCertifier.serializeCertifications(remaining))
            return
        }
        // Certifying needs the certifier's secret ring. A public-only certifier fails here, before
        // the target is looked up.
        val secretKeyRing = repository.loadSecretKeyRing(certifierFingerprint)
            ?: throw CertificationException("This key cannot certify other keys")
        val certifyingEntity = repository.dao.getByFingerprint(targetFingerprint)
            ?: throw KeyNotFoundException(targetFingerprint, 1)
        val publicKeyRing = repository.loadPublicKeyRing(targetFingerprint)
            ?: throw CertificationException("This key cannot be certified here")
        val now = Date()
        // The passphrase unlocks the certifier's key here, so a wrong passphrase fails before the
        // target ring changes.
        val privateKey = KeyCertifier.extractCertifyingKey(secretKeyRing, passphrase)
        val signerPublic = secretKeyRing.publicKey
        val newKeyRing = KeyCertifier.addCertifications(
            publicKeyRing,
            listOf(
                KeyCertifier.createCertification(
                    signerPublic, publicKeyRing, userId, now,
                    CertificationSigner(signerPublic, privateKey, 0)
                )
            )
        )
        // The certified public ring replaces the target's stored ring before the entity is
        // refreshed.
        repository.keyStore.writePublicRing(targetFingerprint, newKeyRing.encoded)
        // Only the cached armor changes on the target entity, so it reflects the ring that now
        // carries the new certification.
        val updated = certifyingEntity.copy(
            cacheArmoredKey = repository.cachedArmor(targetFingerprint, repository.keyGenerator.armor(newKeyRing))
        )
        repository.dao.update(updated)
    }

    /** Removes a subkey and reloads the key-detail state, or asks for a passphrase when one is needed. */
    suspend fun removeSubkey(
        state: KeyDetailViewModel,
        entity: PGPKeyEntity,
        subkeyFingerprint: String,
        deleteSecretOnly: Boolean
    ) {
        val uiState = state.mutableUiState
        try {
            // The repository does the removal. Everything after it only refreshes what the screen
            // shows.
            state.repository.removeSubkey(entity.fingerprint, subkeyFingerprint, deleteSecretOnly)
            val reloaded = state.repository.dao.getByFingerprint(entity.fingerprint)
            val current = uiState.value
            // If the row can no longer be loaded, the old entity is shown and the current subkey
            // list is kept. The armored key is then cleared.
            val shown = reloaded ?: entity
            val subkeys = (if (reloaded != null) state.loadSubkeys(reloaded) else null) ?: uiState.value.subkeys
            val armoredKey = if (reloaded != null) state.loadArmoredKey(reloaded) else null
            uiState.value = current.copy(
                keyEntity = shown,
                armoredKey = armoredKey,
                message = ZaldaViaApp.app.getString(R.string.kd_vm_status_subkey_removed),
                subkeys = subkeys,
                removedSubKeyselected = null,
                isSubkeyBusy = false
            )
            // The shared key lists are refreshed after the detail state, since removing a subkey
            // can change what they show.
            state.refreshKeyLists()
        } catch (e: PassphraseRequiredException) {
            val current = uiState.value
            uiState.value = current.copy(
                removedSubKeyselected = null,
                isSubkeyBusy = false,
                pendingSubkeyOp = PendingSubkeyOp(SubkeyAction.REMOVE, subkeyFingerprint, null, null, null)
            )
        } catch (e: Exception) {
            val current = uiState.value
            // A friendly message is used when the error text maps to one, otherwise a generic
            // subkey-failure string.
            val errorMessage = ErrorMessages.friendlyMessage(e.message)
                ?: ZaldaViaApp.app.getString(R.string.key_detail_subkey_action_failed)
            uiState.value = current.copy(
                errorMessage = errorMessage,
                removedSubKeyselected = null,
                isSubkeyBusy = false
            )
        }
    }

    /** Runs the processor on the editor's content, reporting the result or the error, then clears the busy flag. */
    suspend fun runWithPassphrase(
        onResult: (Any?) -> Unit,
        processor: MessageProcessor,
        editor: EditorState,
        passphrase: MutableState<String>,
        usePassphrase: Boolean,
        error: MutableState<String?>,
        busy: MutableState<Boolean>
    ) {
        try {
            // The editor is read from a snapshot, so later edits do not change the text being
            // processed.
            val content = editor.snapshot().content
            val entered = passphrase.value
            // When usePassphrase is false, the processor receives null even if a passphrase was
            // typed.
            val result = processor.process(content, if (usePassphrase) entered else null)
            onResult(result)
        } catch (e: Exception) {
            // A failure with no message still reports something: the exception's simple class
            // name.
            error.value = e.message ?: e.javaClass.simpleName
        } finally {
            // The busy flag is cleared in finally, so the screen is released after success and
            // after failure.
            busy.value = false
        }
    }

    /** Drag handling for a pointer input, active only while [enabled]. */
    suspend fun detectHandleDrag(
        pointerScope: PointerInputScope,
        enabled: Boolean,
        onDrag: (PointerInputChange, Offset) -> Unit,
        onDragStarted: (Offset) -> Unit,
        isDragging: MutableState<Boolean>,
        scope: CoroutineScope,
        dragOffset: MutableState<Offset>,
        onDragStopped: () -> Unit
    ) {
        // When the handle is disabled, no gesture detector is installed and the method returns at
        // once.
        if (enabled) {
            // The start callback and both offset resets are launched in the given scope, while
            // onDragStopped is called directly. onDragStopped can therefore run before the offset
            // has gone back to zero.
            pointerScope.detectDragGestures(
                onDragStart = { offset ->
                    isDragging.value = true
                    dragOffset.value = offset
                    scope.launch { onDragStarted(offset) }
                },
                onDragEnd = {
                    isDragging.value = false
                    scope.launch { dragOffset.value = Offset.Zero }
                    onDragStopped()
                },
                onDragCancel = {
                    isDragging.value = false
                    scope.launch { dragOffset.value = Offset.Zero }
                    onDragStopped()
                },
                onDrag = onDrag
            )
        }
    }
}
