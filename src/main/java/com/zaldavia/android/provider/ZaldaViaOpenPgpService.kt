/*
 * Serves OpenPGP API calls from other apps through one entry point: executeCommand blocks a binder
 * thread on run. run resolves the caller's package, checks its grant and per-action switches,
 * imports any peer gossip, reads the whole input pipe and dispatches on the action. Soft keys are
 * unlocked with a passed or cached passphrase and used in-process. A card-backed key instead parks
 * the request in PendingOpCache under a digest of its inputs and returns a PendingIntent to the
 * card activity, and an identical later call collects the stored result. Consent, key choice,
 * recipient choice and passphrase entry all return the same one-shot PendingIntent shape.
 */
package com.zaldavia.android.provider

import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.os.ParcelFileDescriptor
import app.dorlelor.camera.ObjectHolder
import com.zaldavia.android.R
import com.zaldavia.android.ZaldaViaApp
import app.obleza.DorlelorGossipImporter
import app.pgp.CleartextSigning
import app.pgp.PgpSignatures
import app.obleza.ExpiringCache
import app.keyring.TrustLevel
import app.keyring3.KeyRepository
import app.keys.SignatureResolver
import app.api.PgpApiService
import app.keys2.AccessStatus
import app.keys2.ApiClientAccess
import app.keys2.NamedBytesSource
import app.keys2.OpenPgpBinder
import app.keys2.PendingOp
import app.keys2.PendingOpCache
import app.keys2.RawBytesSource
import app.keys2.DecryptResult
import app.keys2.FileSource
import com.zaldavia.android.data.ApiClientEntity
import com.zaldavia.android.data.PGPKeyEntity
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.OutputStream
import java.security.SecureRandom
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import org.bouncycastle.bcpg.ArmoredInputStream
import app.keyring.armoredOutput
import org.bouncycastle.bcpg.ArmoredOutputStream
import org.bouncycastle.bcpg.BCPGOutputStream
import org.bouncycastle.bcpg.HashAlgorithmTags
import org.bouncycastle.bcpg.S2K
import org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags
import org.bouncycastle.bcpg.sig.KeyFlags
import org.bouncycastle.openpgp.PGPCompressedData
import org.bouncycastle.openpgp.PGPEncryptedDataGenerator
import org.bouncycastle.openpgp.PGPEncryptedDataList
import org.bouncycastle.openpgp.PGPException
import org.bouncycastle.openpgp.PGPLiteralData
import org.bouncycastle.openpgp.PGPLiteralDataGenerator
import org.bouncycastle.openpgp.PGPOnePassSignature
import org.bouncycastle.openpgp.PGPOnePassSignatureList
import org.bouncycastle.openpgp.PGPPrivateKey
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPPublicKeyEncryptedData
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSecretKey
import org.bouncycastle.openpgp.PGPSecretKeyRing
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.PGPSignatureGenerator
import org.bouncycastle.openpgp.PGPSignatureList
import org.bouncycastle.openpgp.PGPUtil
import org.bouncycastle.openpgp.bc.BcPGPObjectFactory
import org.bouncycastle.openpgp.operator.bc.BcPBESecretKeyDecryptorBuilder
import org.bouncycastle.openpgp.operator.bc.BcPGPContentSignerBuilder
import org.bouncycastle.openpgp.operator.bc.BcPGPContentVerifierBuilderProvider
import org.bouncycastle.openpgp.operator.bc.BcPGPDataEncryptorBuilder
import org.bouncycastle.openpgp.operator.bc.BcPGPDigestCalculatorProvider
import org.bouncycastle.openpgp.operator.bc.BcPublicKeyDataDecryptorFactory
import org.bouncycastle.openpgp.operator.bc.BcPublicKeyKeyEncryptionMethodGenerator
import org.openintents.openpgp.OpenPgpError
import org.openintents.openpgp.OpenPgpMetadata
import org.openintents.openpgp.OpenPgpSignatureResult

/**
 * The OpenPGP API (org.openintents.openpgp, IOpenPgpService2) for other apps, run in the
 * `:remote_api` process. A caller must hold the OpenPGP scope in allowed_api_clients under its
 * current signing certificate; an unknown caller gets the consent screen as a PendingIntent, a
 * key that needs a passphrase gets the passphrase screen.
 */
class ZaldaViaOpenPgpService : Service() {

    /** Write ends of the callers' output pipes, keyed "uid/pipeId". */
    val outputPipes = ConcurrentHashMap<String, ParcelFileDescriptor>()

    val maxOutputPipes = 16

    private val app get() = application as ZaldaViaApp

    val keyRepository: KeyRepository get() = app.keyRepository

    private val peerRepository get() = app.dorlelorRepository

    /** The Autocrypt peer repository that API calls update from their peer headers and gossip. */
    fun getObjectHolder(): ObjectHolder = peerRepository

    /**
     * Created lazily on first call, once the application context exists.
     */
    val apiAccess: ApiClientAccess by lazy {
        ApiClientAccess(app.database.apiClientDao(), SignatureResolver.of(this))
    }

    override fun onBind(intent: Intent): IBinder = OpenPgpBinder(this)

    /**
     * Every stored pipe end is closed on teardown; runCatching keeps one failed close from leaving
     * the rest open.
     */
    override fun onDestroy() {
        outputPipes.values.forEach { runCatching { it.close() } }
        outputPipes.clear()
        super.onDestroy()
    }

    /** The stored key whose primary key or a subkey has [keyId]. */
    suspend fun findKeyByLongId(keyId: Long): PGPKeyEntity? =
        keyRepository.getAllKeys().firstOrNull { entity ->
            longKeyId(entity.fingerprint) == keyId ||
                keyRepository.findPublicKeyRing(entity.fingerprint)?.getPublicKey(keyId) != null
        }

    private suspend fun run(data: Intent, input: ParcelFileDescriptor?, output: ParcelFileDescriptor?, uid: Int): Intent {
        // The caller is the first package registered for the binder uid.
        val caller = packageManager.getPackagesForUid(uid)?.firstOrNull()
            ?: return errorResult(OpenPgpError.GENERIC_ERROR, "Unknown caller")
        when (apiAccess.checkAccess(caller, SCOPE_OPENPGP)) {
            AccessStatus.AUTHORIZED -> Unit
            // The consent request carries the OpenPGP scope together with the Decrypt and Sign
            // bits, and the incoming call as CONSENT_API_DATA.
            AccessStatus.UNKNOWN -> return interactionResult(
                Intent(this, ApiConsentActivity::class.java)
                    .putExtra(ApiConsentActivity.EXTRA_PACKAGE, caller)
                    .putExtra(ApiConsentActivity.EXTRA_SCOPES, SCOPE_OPENPGP or PgpApiService.DECRYPT or PgpApiService.SIGN)
                    .putExtra("com.zaldavia.android.provider.CONSENT_API_DATA", data)
            )
            AccessStatus.SIGNATURE_MISMATCH -> return errorResult(
                OpenPgpError.GENERIC_ERROR, "The signing certificate of $caller changed since access was granted"
            )
            AccessStatus.UNRESOLVABLE -> return errorResult(OpenPgpError.GENERIC_ERROR, "Cannot read the signature of $caller")
        }
        // The Decrypt and Sign switches of the Connected apps sheet (scope bits of their own), read off the
        // client row the check above found signed alike.
        val needs = when (data.action) {
            ACTION_DECRYPT_VERIFY, ACTION_DECRYPT_METADATA -> PgpApiService.DECRYPT
            ACTION_SIGN, ACTION_CLEARTEXT_SIGN, ACTION_DETACHED_SIGN, ACTION_SIGN_AND_ENCRYPT -> PgpApiService.SIGN
            else -> 0
        }
        // needs is 0 for encrypt, key lookup, permission check and X25519, so those pass without
        // either switch; a missing client row counts as switched off.
        if (needs != 0 && (app.database.apiClientDao().getByPackage(caller) as ApiClientEntity?)?.has(needs) != true) return errorResult(OpenPgpError.GENERIC_ERROR,
            getString(if (needs == PgpApiService.DECRYPT) R.string.provider_client_decrypt_off else R.string.provider_client_sign_off))
        // Autocrypt peer state the caller saw in the message it handles (header and gossip).
        data.getStringExtra("dorlelor_peer_id")?.let { peer ->
            coroutineScope {
                // coroutineScope returns only after everything the importer launches in it has
                // finished, so peer updates land before the key lookups below.
                DorlelorGossipImporter(data.getParcelableExtra("dorlelor_peer_update"), System.currentTimeMillis(), this@ZaldaViaOpenPgpService, peer, data).run(this)
            }
        }
        // The whole input is read into memory; without an input pipe the operation sees an empty
        // byte array.
        val inputBytes = input?.let { FileInputStream(it.fileDescriptor).readBytes() } ?: ByteArray(0)
        // With no output pipe, writes go to a local buffer and only the result Intent reaches the
        // caller.
        val out: OutputStream = output?.let { FileOutputStream(it.fileDescriptor) } ?: ByteArrayOutputStream()
        // Output is binary unless ascii_armor is set.
        val armor = data.getBooleanExtra("ascii_armor", false)
        return when (data.action) {
            ACTION_CHECK_PERMISSION -> successResult()
            ACTION_GET_KEY_IDS -> {
                val userIds = data.getStringArrayExtra("user_ids") ?: return errorResult(OpenPgpError.NO_USER_IDS, "No user ids")
                // A user id with no usable key is left out, so key_ids can be shorter than
                // user_ids and does not line up with it by index.
                successResult().putExtra("key_ids", recipientKeys(userIds).map { it.keyID }.toLongArray())
            }
            ACTION_GET_KEY -> {
                val entity = findKeyByLongId(data.getLongExtra("key_id", 0L))
                    ?: return errorResult(OpenPgpError.GENERIC_ERROR, "No such key")
                val ring = keyRepository.findPublicKeyRing(entity.fingerprint)
                    ?: return errorResult(OpenPgpError.GENERIC_ERROR, "No such key")
                // The whole public ring is written, armored when asked.
                writeOut(out, armor) { ring.encode(it) }
                successResult()
            }
            // Order matters: the key chooser comes first, then the card hand-off, and only then is
            // a soft key unlocked, so a card-backed key never reaches the passphrase screen.
            ACTION_SIGN, ACTION_CLEARTEXT_SIGN, ACTION_DETACHED_SIGN -> {
                signKeyChooser(data)?.let { return it }
                cardOperation(data, inputBytes, armor, out)?.let { return it }
                val signer = unlockSigner(data) { return it }
                // SIGN and CLEARTEXT_SIGN make a canonical-text signature for clear-signed output;
                // DETACHED_SIGN signs the raw bytes as a binary document.
                val generator = signatureGenerator(signer, PGPSignature.CANONICAL_TEXT_DOCUMENT.takeIf { data.action != ACTION_DETACHED_SIGN }
                    ?: PGPSignature.BINARY_DOCUMENT)
                if (data.action == ACTION_DETACHED_SIGN) {
                    generator.update(inputBytes)
                    val signature = ByteArrayOutputStream()
                    writeOut(signature, armor) { generator.generate().encode(it) }
                    // pgp-sha256 matches the SHA-256 that signatureGenerator always uses.
                    successResult().putExtra("detached_signature", signature.toByteArray())
                        .putExtra("signature_micalg", "pgp-sha256")
                } else {
                    // SIGN is answered with the same cleartext-signed message as CLEARTEXT_SIGN.
                    clearSign(inputBytes, generator, out)
                    successResult()
                }
            }
            ACTION_ENCRYPT, ACTION_SIGN_AND_ENCRYPT -> {
                val userIds = data.getStringArrayExtra("user_ids")
                val keyIds = data.getLongArrayExtra("key_ids")
                // Addresses without a usable key go to the recipient review first, sorted as AddressKeyLookup
                // does: one whose live key is marked "don't use" is refused by its address, any other is missing.
                val unresolved = if (keyIds == null) userIds.orEmpty().filter { recipientKeys(arrayOf(it)).isEmpty() } else emptyList()
                if (unresolved.isNotEmpty()) {
                    val stored = keyRepository.getAllKeys()
                    val (dontUse, missing) = unresolved.map { it to it.substringAfter('<', it).substringBefore('>').trim().ifEmpty { it.trim() } }
                        .partition { (_, address) -> stored.any { !it.isRevoked && it.trustLevel == TrustLevel.DONT_USE && it.userEmail.equals(address, ignoreCase = true) } }
                    // The previous picks are the long key ids of live keys not marked DONT_USE
                    // whose address matches any requested user id, resolvable or not.
                    return interactionResult(
                        Intent().setClassName(this, "com.zaldavia.android.provider.ProviderRecipientReviewActivity")
                            .putExtra("com.zaldavia.android.provider.REVIEW_API_DATA", data)
                            .putExtra("com.zaldavia.android.provider.REVIEW_CLIENT_PACKAGE", caller)
                            .putExtra("com.zaldavia.android.provider.REVIEW_MISSING", missing.map { it.first }.toTypedArray())
                            .putExtra("com.zaldavia.android.provider.REVIEW_DONT_USE", dontUse.map { it.second }.toTypedArray())
                            .putExtra("com.zaldavia.android.provider.REVIEW_PREVIOUS_PICKS", stored.filter { key ->
                                !key.isRevoked && key.trustLevel != TrustLevel.DONT_USE && userIds.orEmpty().any { it.substringAfter('<').substringBefore('>').trim().equals(key.userEmail, ignoreCase = true) }
                            }.map { longKeyId(it.fingerprint) }.toLongArray())
                    )
                }
                // With key_ids, each id maps to its key's encryption subkey and ids without one
                // are dropped; otherwise the addresses resolve through recipientKeys.
                val recipients = if (keyIds != null) keyIds.toList().mapNotNull { encryptionKeyFor(it) } else recipientKeys(userIds ?: emptyArray())
                if (recipients.isEmpty()) return errorResult(OpenPgpError.NO_USER_IDS, "No recipient keys")
                if (data.action == ACTION_SIGN_AND_ENCRYPT) {
                    signKeyChooser(data)?.let { return it }
                    // Signed with a card-backed key: signed and encrypted on the card in ProviderCardOpActivity.
                    val stored = keyRepository.getAllKeys()
                    // Each recipient subkey is traced to its ring's primary fingerprint as the
                    // store spells it; recipients with no stored entry are left out. The list
                    // enters the card digest, so other recipients make a new pending operation.
                    val fingerprints = recipients.mapNotNull { key ->
                        val ring = keyRepository.findRingBySubkeyFingerprint(org.bouncycastle.util.encoders.Hex.toHexString(key.fingerprint))
                        ring?.let { stored.firstOrNull { it.fingerprint.equals(org.bouncycastle.util.encoders.Hex.toHexString(ring.publicKey.fingerprint), ignoreCase = true) } }?.fingerprint
                    }
                    cardOperation(data, inputBytes, armor, out, fingerprints)?.let { return it }
                }
                // Plain ENCRYPT needs no secret key and never opens the passphrase screen.
                val signer = if (data.action == ACTION_SIGN_AND_ENCRYPT) unlockSigner(data) { return it } else null
                encrypt(inputBytes, recipients, signer, armor, out)
                successResult()
            }
            ACTION_DECRYPT_VERIFY, ACTION_DECRYPT_METADATA -> decryptVerify(data, inputBytes, out)
            // The caller's package name is stored with the pending agreement.
            ACTION_X25519_AGREE -> x25519Agreement(data, caller)
            else -> errorResult(OpenPgpError.GENERIC_ERROR, "${getString(com.zaldavia.android.R.string.err_unknown_openpgp_api_action)}: ${data.action}")
        }
    }

    /** The key a sign request names ("sign_key_id"; null when the store lacks it), else the default (or first) live key pair. */
    private suspend fun signingEntity(data: Intent): PGPKeyEntity? {
        // A named key that is not in the store yields null instead of falling back to the default,
        // so a wrong id fails rather than signing with another key.
        val signKeyId = data.getLongExtra("sign_key_id", 0L)
        if (signKeyId != 0L) return findKeyByLongId(signKeyId)
        // Among unrevoked key pairs the one marked default wins, else the first in getAllKeys
        // order; null when there are none.
        return keyRepository.getAllKeys().filter { it.isKeyPair && !it.isRevoked }.let { pairs -> pairs.firstOrNull { it.isDefault } ?: pairs.firstOrNull() }
    }

    /**
     * While "Ask which key signs" is on, a sign request naming no key gets the key chooser, opened as the
     * passphrase screen's "switch key" opens it; its pick comes back to the caller as sign_key_id. Else null.
     */
    private suspend fun signKeyChooser(data: Intent): Intent? {
        // MODE_MULTI_PROCESS is used because this service runs in its own process and reads a
        // preference written elsewhere.
        if (data.getLongExtra("sign_key_id", 0L) != 0L ||
            !getSharedPreferences("zaldavia_prefs", MODE_MULTI_PROCESS).getBoolean("provider_ask_sign_key_each_send", false)) return null
        // CURRENT_KEY_ID is the long id of the key that would sign by default, or 0 when there is
        // none.
        return interactionResult(
            Intent(this, ProviderObleZaActivity::class.java)
                .putExtra("com.zaldavia.android.provider.API_DATA", data)
                .putExtra("com.zaldavia.android.provider.FOR_OP", true)
                .putExtra("com.zaldavia.android.provider.CURRENT_KEY_ID", signingEntity(data)?.let { longKeyId(it.fingerprint) } ?: 0L)
        )
    }

    /**
     * A sign request for a card-backed key runs on the card in ProviderCardOpActivity: the request
     * waits in PendingOpCache under the digest of its action, key, armor and input, and the
     * activity's PendingIntent goes back. The caller's retried call (same request) finds the
     * activity's result under the same digest and gets it. Null for a key that is not on a card.
     */
    private suspend fun cardOperation(data: Intent, input: ByteArray, armor: Boolean, out: OutputStream, recipientFingerprints: List<String> = emptyList()): Intent? {
        // A key not on a card returns null here, and the caller carries on with the soft-key path.
        val entity = signingEntity(data)?.takeIf { it.isCardBacked } ?: return null
        val action = data.action ?: return null
        // The digest includes armor and recipients, so an armored request for a binary one's
        // input, or the same input to other recipients, does not pick up this result.
        val opKey = PendingOpCache.computeDigest(action, longKeyId(entity.fingerprint), armor, null, recipientFingerprints, input)
        // A stored result's type tells how it is delivered: raw bytes are the signed message,
        // named bytes a detached signature, a file an encrypted message. Anything else, including
        // nothing, parks a new request.
        when (val result = PendingOpCache.take(opKey)) {
            is RawBytesSource -> {
                out.write(result.bytes)
                out.flush()
                return successResult()
            }
            is NamedBytesSource -> return successResult().putExtra("detached_signature", result.bytes)
                .putExtra("signature_micalg", "pgp-sha256")
            // A message signed on the card and encrypted, written by the activity to a temporary file.
            is FileSource -> {
                result.file.inputStream().use { it.copyTo(out) }
                out.flush()
                // The temporary file is removed after it has been copied out.
                result.file.delete()
                return successResult()
            }
        }
        // Parked with the same action, key, armor flag, recipients and input that the digest
        // covered.
        PendingOpCache.put(PendingOp(opKey, action, input, entity.fingerprint, armor, null, recipientFingerprints, null))
        return interactionResult(cardOpIntent(opKey, data))
    }

    private fun cardOpIntent(opKey: String, data: Intent): Intent =
        Intent().setClassName(this, "com.zaldavia.android.provider.ProviderCardOpActivity")
            .putExtra("com.zaldavia.android.provider.CARD_OP_KEY", opKey)
            .putExtra("com.zaldavia.android.provider.CARD_OP_API_DATA", data)

    /**
     * A message none of whose soft secret keys is here but which is encrypted to a card-backed key
     * is decrypted on that card in ProviderCardOpActivity, handed over as the sign requests are; the
     * caller's retried call gets the plaintext and the signature result the card's decryption found.
     */
    private suspend fun cardDecryption(data: Intent, input: ByteArray, list: PGPEncryptedDataList, out: OutputStream): Intent? {
        // The first public-key-encrypted packet whose key id belongs to a card-backed stored key
        // decides the card; other packets are ignored.
        val entity = list.encryptedDataObjects.asSequence().filterIsInstance<PGPPublicKeyEncryptedData>().toList()
            .firstNotNullOfOrNull { candidate -> findKeyByLongId(candidate.keyID)?.takeIf { it.isCardBacked } } ?: return null
        val action = data.action ?: ACTION_DECRYPT_VERIFY
        // Armor is fixed to false and no recipients enter the digest, so only action, key and the
        // exact input bytes tell requests apart.
        val opKey = PendingOpCache.computeDigest(action, longKeyId(entity.fingerprint), false, null, emptyList(), input)
        (PendingOpCache.take(opKey) as? DecryptResult)?.let { result ->
            if (action == ACTION_DECRYPT_METADATA) return successResult().putExtra("metadata", OpenPgpMetadata(result.filename, result.modificationTime, result.decryptedData.size.toLong()))
            // Reaching here means DECRYPT_VERIFY: the plaintext is written in full before the
            // signature is judged.
            out.write(result.decryptedData)
            out.flush()
            // The signature the card's decryption found is checked here against the signer's stored key.
            val signatureBytes = result.signature
            val signature = if (!result.isSigned || signatureBytes == null) {
                OpenPgpSignatureResult(OpenPgpSignatureResult.RESULT_NO_SIGNATURE, 0L, null)
            } else {
                // Only the first signature of the list is checked, over the full decrypted bytes,
                // with the signer key the store holds.
                val made = (BcPGPObjectFactory(signatureBytes).nextObject() as PGPSignatureList)[0]
                signatureResult(made) { key ->
                    made.init(BcPGPContentVerifierBuilderProvider(), key)
                    made.update(result.decryptedData)
                    made.verify()
                }
            }
            return successResult().putExtra("signature", signature)
        }
        // Parked like the sign requests, with armor false and no recipients.
        PendingOpCache.put(PendingOp(opKey, action, input, entity.fingerprint, false, null, emptyList(), null))
        return interactionResult(cardOpIntent(opKey, data))
    }

    /** The signing key's private key, or the passphrase screen's result through [onInteraction]. */
    private suspend inline fun unlockSigner(data: Intent, onInteraction: (Intent) -> Nothing): Pair<PGPSecretKeyRing, PGPPrivateKey> {
        // onInteraction returns Nothing, so each failure leaves through it; in run it is a
        // non-local return, which this inline function allows.
        val entity = signingEntity(data)
            ?: onInteraction(errorResult(OpenPgpError.GENERIC_ERROR, if (data.getLongExtra("sign_key_id", 0L) != 0L) "No such key" else "No signing key"))
        val ring = keyRepository.findSecretKeyRing(entity.fingerprint)
            ?: onInteraction(errorResult(OpenPgpError.GENERIC_ERROR, "No secret key for ${entity.fingerprint}"))
        // Among keys that can sign, still hold private material and whose newest flags grant
        // SIGN_DATA, the last in ring order is used, so a signing subkey listed after the primary
        // is preferred.
        val secret = ring.secretKeys.asSequence().lastOrNull { it.isSigningKey && !it.isPrivateKeyEmpty && it.publicKey.mayDo(KeyFlags.SIGN_DATA) }
            ?: onInteraction(errorResult(OpenPgpError.GENERIC_ERROR, "No signing key"))
        val key = unlock(secret, data, ring, entity) { onInteraction(it) }
        return ring to key
    }

    private inline fun unlock(secret: PGPSecretKey, data: Intent, ring: PGPSecretKeyRing, entity: PGPKeyEntity, onInteraction: (Intent) -> Nothing): PGPPrivateKey {
        // The caller's own passphrase, else the one the passphrase screen holds for this key.
        val passphrase = data.getCharArrayExtra("passphrase") ?: ExpiringCache.getIfValid(ring.publicKey.keyID)?.toCharArray()
        // The cache lookup and PASSPHRASE_KEY_ID both use the ring's primary key id, not the
        // subkey's. An empty passphrase is tried when none is known, and PGPException opens the
        // passphrase screen, marked wrong only if a passphrase was given.
        return try {
            secret.extractPrivateKey(BcPBESecretKeyDecryptorBuilder(BcPGPDigestCalculatorProvider()).build(passphrase ?: CharArray(0)))
        } catch (e: PGPException) {
            onInteraction(
                interactionResult(
                    Intent().setClassName(this, "com.zaldavia.android.provider.ProviderPassphraseActivity")
                        .putExtra("com.zaldavia.android.provider.PASSPHRASE_API_DATA", data)
                        .putExtra("com.zaldavia.android.provider.PASSPHRASE_KEY_ID", ring.publicKey.keyID)
                        .putExtra("com.zaldavia.android.provider.PASSPHRASE_KEY_LABEL", entity.userID)
                        .putExtra("com.zaldavia.android.provider.PASSPHRASE_WRONG", passphrase != null)
                )
            )
        }
    }

    /** Whether the key flags of this key's newest self or binding signature grant [flag]; without flags the primary signs and an encryption key encrypts. */
    private fun PGPPublicKey.mayDo(flag: Int): Boolean {
        // Only signatures with non-zero hashed key flags count, and the newest of them decides.
        // Example: for a subkey bound first with SIGN_DATA and later re-bound with ENCRYPT_COMMS
        // only, mayDo(SIGN_DATA) is false. With no such signature, signing is allowed only for the
        // primary and encryption only for keys whose algorithm can encrypt.
        val flags = signatures.asSequence().filter { it.hasSubpackets() && it.hashedSubPackets.keyFlags != 0 }
            .maxByOrNull { it.creationTime }?.hashedSubPackets?.keyFlags
            ?: return if (flag == KeyFlags.SIGN_DATA) isMasterKey else isEncryptionKey
        // Several flags can be passed at once; any one of them granted is enough.
        return flags and flag != 0
    }

    private fun signatureGenerator(signer: Pair<PGPSecretKeyRing, PGPPrivateKey>, type: Int): PGPSignatureGenerator {
        // The public key is looked up by the private key's id, so the generator matches that key's
        // algorithm; the hash is always SHA-256.
        val key = signer.second
        val publicKey = signer.first.getPublicKey(key.keyID)
        return PGPSignatureGenerator(BcPGPContentSignerBuilder(publicKey.algorithm, HashAlgorithmTags.SHA256), publicKey)
            .apply { init(type, key) }
    }

    /** The encryption subkey of the live key with [keyId] (primary or subkey). */
    private suspend fun encryptionKeyFor(keyId: Long): PGPPublicKey? {
        val entity = findKeyByLongId(keyId) ?: return null
        return keyRepository.findPublicKeyRing(entity.fingerprint)?.let(::encryptionKey)
    }

    /**
     * The last matching key in ring order wins, so a later encryption subkey is preferred over an
     * earlier one or the primary.
     */
    private fun encryptionKey(ring: PGPPublicKeyRing): PGPPublicKey? =
        ring.publicKeys.asSequence().lastOrNull { it.isEncryptionKey && !it.hasRevocation() && it.mayDo(KeyFlags.ENCRYPT_COMMS or KeyFlags.ENCRYPT_STORAGE) }

    /** One encryption key per user id ("Name <address>" or an address) that a live key carries. */
    private suspend fun recipientKeys(userIds: Array<String>): List<PGPPublicKey> {
        // Revoked keys and keys marked DONT_USE are never chosen.
        val keys = keyRepository.getAllKeys().filter { !it.isRevoked && it.trustLevel != TrustLevel.DONT_USE }
        return userIds.mapNotNull { userId ->
            val address = userId.substringAfter('<').substringBefore('>').trim()
            // The first stored key with the address wins, even if a later key with the same
            // address could encrypt.
            keys.firstOrNull { it.userEmail.equals(address, ignoreCase = true) }
                ?.let { keyRepository.findPublicKeyRing(it.fingerprint) }
                ?.let(::encryptionKey)
        }
    }

    private inline fun writeOut(out: OutputStream, armor: Boolean, block: (OutputStream) -> Unit) {
        // Closing the armored layer writes the armor's closing lines.
        if (armor) {
            val armored = armoredOutput(out)
            block(armored)
            armored.close()
        } else {
            block(out)
        }
        out.flush()
    }

    private fun clearSign(text: ByteArray, generator: PGPSignatureGenerator, out: OutputStream) {
        val armored = armoredOutput(out)
        armored.beginClearText(HashAlgorithmTags.SHA256)
        // CRLF and LF both split lines, and a final newline leaves an empty last line.
        val lines = String(text, Charsets.UTF_8).replace("\r\n", "\n").split("\n")
        lines.forEachIndexed { index, line ->
            val bytes = line.toByteArray(Charsets.UTF_8)
            // The armor dash-escapes a line beginning with a dash; the signature covers it as it is.
            armored.write(bytes)
            // The signature sees each line with trailing spaces and tabs removed and CRLF only
            // between lines. The armor keeps each line as written and adds a CRLF after the last
            // one. Example: "a \nb" is armored as "a \r\nb\r\n" but signed as "a\r\nb".
            generator.update(line.trimEnd(' ', '\t').toByteArray(Charsets.UTF_8))
            if (index < lines.size - 1) {
                armored.write("\r\n".toByteArray())
                generator.update("\r\n".toByteArray())
            }
        }
        armored.write("\r\n".toByteArray())
        armored.endClearText()
        // The signature is encoded inside the armor after the clear text, so closing the armor
        // then ends the signature block.
        generator.generate().encode(BCPGOutputStream(armored))
        armored.close()
        out.flush()
    }

    private fun encrypt(
        plain: ByteArray,
        recipients: List<PGPPublicKey>,
        signer: Pair<PGPSecretKeyRing, PGPPrivateKey>?,
        armor: Boolean,
        out: OutputStream
    ) {
        // AES-256 with an integrity-protection packet, and a fresh SecureRandom for the session
        // key.
        val generator = PGPEncryptedDataGenerator(
            BcPGPDataEncryptorBuilder(SymmetricKeyAlgorithmTags.AES_256).setWithIntegrityPacket(true).setSecureRandom(SecureRandom())
        )
        recipients.forEach { generator.addMethod(BcPublicKeyKeyEncryptionMethodGenerator(it)) }
        // Inside the optional armor, a 65536-byte buffer (1 shl 16) makes the encrypted stream use
        // partial-length packets. When signing, the content is one-pass signature, literal data,
        // signature; without a signer only the literal packet is written, and no compression layer
        // is added.
        writeOut(out, armor) { target ->
            val encrypted = generator.open(target, ByteArray(1 shl 16))
            val signatures = signer?.let { signatureGenerator(it, PGPSignature.BINARY_DOCUMENT) }
            signatures?.generateOnePassVersion(false)?.encode(encrypted)
            // The literal packet carries an empty file name and the current time.
            val literal = PGPLiteralDataGenerator().open(encrypted, PGPLiteralData.BINARY, "", plain.size.toLong(), Date())
            literal.write(plain)
            literal.close()
            // The signature is fed the same plaintext after the literal packet has been closed, so
            // the signed bytes match the literal content.
            signatures?.update(plain)
            signatures?.generate()?.encode(encrypted)
            // Closing the encrypted stream writes the integrity packet before writeOut closes the
            // armor.
            encrypted.close()
        }
    }

    /** The result for [signature] made by a key of the store, checked by [verify]. */
    private suspend fun signatureResult(signature: PGPSignature, verify: (PGPPublicKey) -> Boolean): OpenPgpSignatureResult {
        // A key not in the store gives KEY_MISSING with the signer's key id, and a failed check
        // gives INVALID with the user id. A good check is CONFIRMED only for VERIFIED or ULTIMATE
        // trust, else UNCONFIRMED.
        val entity = findKeyByLongId(signature.keyID)
        val key = entity?.let { keyRepository.findPublicKeyRing(it.fingerprint)?.getPublicKey(signature.keyID) }
            ?: return OpenPgpSignatureResult(OpenPgpSignatureResult.RESULT_KEY_MISSING, signature.keyID, null)
        if (!verify(key)) return OpenPgpSignatureResult(OpenPgpSignatureResult.RESULT_INVALID_SIGNATURE, signature.keyID, entity.userID)
        val confirmed = entity.trustLevel == TrustLevel.VERIFIED || entity.trustLevel == TrustLevel.ULTIMATE
        return OpenPgpSignatureResult(
            if (confirmed) OpenPgpSignatureResult.RESULT_VALID_KEY_CONFIRMED else OpenPgpSignatureResult.RESULT_VALID_KEY_UNCONFIRMED,
            signature.keyID, entity.userID
        )
    }

    /** A detached signature over [input], or a cleartext-signed message whose text goes to [out]. */
    private suspend fun verifyOnly(detached: ByteArray?, input: ByteArray, out: OutputStream): Intent {
        val signedBytes: ByteArray
        val signatures: PGPSignatureList
        if (detached != null) {
            signedBytes = input
            // PGPUtil.getDecoderStream accepts both armored and binary detached signatures.
            signatures = BcPGPObjectFactory(PGPUtil.getDecoderStream(ByteArrayInputStream(detached))).nextObject() as PGPSignatureList
        } else {
            val armored = ArmoredInputStream(ByteArrayInputStream(input))
            val clear = ByteArrayOutputStream()
            var next = armored.read()
            // Bytes are collected only while the armored stream reports clear text, which leaves
            // the stream inside the signature armor for the read below.
            while (next >= 0 && armored.isClearText) {
                clear.write(next)
                next = armored.read()
            }
            // The line ending before the signature armor belongs to the armor, not to the text.
            val lines = String(clear.toByteArray(), Charsets.UTF_8).replace("\r\n", "\n").removeSuffix("\n").split("\n")
            // The caller gets the text with LF line endings, and the same joined text is what
            // CleartextSigning turns into the bytes checked.
            out.write(lines.joinToString("\n").toByteArray(Charsets.UTF_8))
            out.flush()
            signedBytes = CleartextSigning.signedBytes(lines.joinToString("\n"))
            signatures = BcPGPObjectFactory(armored).nextObject() as PGPSignatureList
        }
        // Only the first signature is checked.
        val signature = signatures[0]
        val result = signatureResult(signature) { key -> PgpSignatures.verifyWithKey(key, signedBytes, signature) }
        return successResult().putExtra("signature", result)
    }

    private suspend fun decryptVerify(data: Intent, input: ByteArray, out: OutputStream): Intent {
        val detached = data.getByteArrayExtra("detached_signature")
        // The first 64 bytes, after leading whitespace, are checked for the cleartext header; a
        // detached signature also bypasses decryption entirely.
        if (detached != null || String(input.copyOf(minOf(input.size, 64)), Charsets.US_ASCII).trimStart().startsWith("-----BEGIN PGP SIGNED MESSAGE-----")) {
            return verifyOnly(detached, input, out)
        }
        var factory = BcPGPObjectFactory(PGPUtil.getDecoderStream(ByteArrayInputStream(input)))
        var next = factory.nextObject()
        // Leading objects of other types are skipped until the first encrypted list, one-pass
        // list, compressed data or literal data.
        while (next != null && next !is PGPEncryptedDataList && next !is PGPOnePassSignatureList && next !is PGPCompressedData && next !is PGPLiteralData) {
            next = factory.nextObject()
        }
        var encrypted: PGPPublicKeyEncryptedData? = null
        if (next is PGPEncryptedDataList) {
            var private: PGPPrivateKey? = null
            for (candidate in next.encryptedDataObjects) {
                if (candidate !is PGPPublicKeyEncryptedData) continue
                val entity = findKeyByLongId(candidate.keyID) ?: continue
                val ring = keyRepository.findSecretKeyRing(entity.fingerprint) ?: continue
                // Keys whose private part is empty or is a GNU dummy S2K stub cannot decrypt here
                // and are passed over, which leaves them to the card path below.
                val secret = ring.getSecretKey(candidate.keyID)?.takeIf { !it.isPrivateKeyEmpty && it.s2K?.type != S2K.GNU_DUMMY_S2K } ?: continue
                // The first key that qualifies is unlocked; if it needs a passphrase, the
                // passphrase screen is returned at once without trying later candidates.
                private = unlock(secret, data, ring, entity) { return it }
                encrypted = candidate
                break
            }
            // cardDecryption is tried only when no soft key unlocked; if it finds no card key
            // either, the call fails with the error below.
            if (private == null) cardDecryption(data, input, next, out)?.let { return it }
            val key = private ?: return errorResult(OpenPgpError.GENERIC_ERROR, "No secret key for this message")
            // Parsing restarts inside the decrypted stream, so the loop below walks the plaintext
            // packets.
            factory = BcPGPObjectFactory(encrypted!!.getDataStream(BcPublicKeyDataDecryptorFactory(key)))
            next = factory.nextObject()
        }
        var onePass: PGPOnePassSignature? = null
        var plain: ByteArray? = null
        var signer: PGPPublicKey? = null
        var signatureResult = OpenPgpSignatureResult(OpenPgpSignatureResult.RESULT_NO_SIGNATURE, 0L, null)
        // A compressed packet swaps the factory for one over its contents, so the next object
        // comes from inside it.
        while (next != null) {
            when (next) {
                is PGPCompressedData -> factory = BcPGPObjectFactory(next.dataStream)
                is PGPOnePassSignatureList -> {
                    onePass = next[0]
                    // Without a stored signer the verifier stays uninitialised, and the check at
                    // the signature packet reports false.
                    signer = findKeyByLongId(onePass.keyID)?.let { keyRepository.findPublicKeyRing(it.fingerprint)?.getPublicKey(onePass.keyID) }
                    signer?.let { onePass.init(BcPGPContentVerifierBuilderProvider(), it) }
                }
                is PGPLiteralData -> {
                    val content = next.inputStream.readBytes()
                    // DECRYPT_METADATA answers the literal data's header and writes no content.
                    if (data.action == ACTION_DECRYPT_METADATA) return successResult().putExtra("metadata", OpenPgpMetadata(next.fileName, next.modificationTime.time, content.size.toLong()))
                    // The one-pass verifier must see exactly the literal content before the
                    // trailing signature packet is reached.
                    if (signer != null) onePass?.update(content)
                    plain = content
                }
                is PGPSignatureList -> {
                    val signature = next[0]
                    val verifier = onePass.takeIf { signer != null }
                    signatureResult = signatureResult(signature) { verifier?.verify(signature) == true }
                }
            }
            next = factory.nextObject()
        }
        // For an encrypted message the integrity check runs after all packets are read and before
        // any plaintext is written, so a failing message writes nothing. With integrity protection
        // the check must verify; without it, only an AEAD packet is accepted.
        if (encrypted != null && (if (encrypted.isIntegrityProtected) !encrypted.verify() else !encrypted.isAEAD)) {
            return errorResult(OpenPgpError.GENERIC_ERROR, "Integrity check failed")
        }
        // A message with no literal packet writes nothing but still succeeds.
        plain?.let { out.write(it) }
        out.flush()
        return successResult().putExtra("signature", signatureResult)
    }

    /**
     * An X25519 agreement of the key with "key_id" (its X25519 subkey) against the 32-byte peer
     * points in "x25519_points": handed to ProviderX25519Activity as a pending operation, which
     * returns the shared secrets.
     */
    private suspend fun x25519Agreement(data: Intent, caller: String): Intent {
        val keyId = data.getLongExtra("key_id", 0L)
        val entity = findKeyByLongId(keyId) ?: return errorResult(OpenPgpError.GENERIC_ERROR, "No such key")
        val ring = keyRepository.findSecretKeyRing(entity.fingerprint)
            ?: return errorResult(OpenPgpError.GENERIC_ERROR, "No secret key for ${entity.fingerprint}")
        // A key_id naming the primary lets any X25519 or ECDH subkey with private material serve,
        // the last in ring order; a subkey id selects only that subkey.
        val subkey = ring.secretKeys.asSequence().lastOrNull {
            !it.isPrivateKeyEmpty && (it.keyID == keyId || keyId == ring.publicKey.keyID) &&
                (it.publicKey.algorithm == org.bouncycastle.bcpg.PublicKeyAlgorithmTags.X25519 || it.publicKey.algorithm == org.bouncycastle.bcpg.PublicKeyAlgorithmTags.ECDH)
        } ?: return errorResult(OpenPgpError.GENERIC_ERROR, "No X25519 key")
        // A random UUID rather than a digest keys this operation, so each call parks a new one and
        // never finds an earlier result.
        val opKey = java.util.UUID.randomUUID().toString()
        // Missing x25519_points become an empty array, and the caller's passphrase, if any, is
        // stored as a String.
        PendingOpCache.put(
            PendingOp(
                opKey, ACTION_X25519_AGREE, data.getByteArrayExtra("x25519_points") ?: ByteArray(0), entity.fingerprint, false, null, emptyList(), null,
                clientPackage = caller,
                x25519SubkeyFingerprint = org.bouncycastle.util.encoders.Hex.toHexString(subkey.publicKey.fingerprint),
                clientPassphrase = data.getCharArrayExtra("passphrase")?.let(::String),
            )
        )
        return interactionResult(
            Intent().setClassName(this, "com.zaldavia.android.provider.ProviderX25519Activity")
                .putExtra("com.zaldavia.android.provider.X25519_OP_KEY", opKey)
                .putExtra("com.zaldavia.android.provider.X25519_API_DATA", data)
        )
    }

    /**
     * Each PendingIntent gets a random request code so concurrent screens for the same activity
     * stay apart; one-shot and immutable as in the SSH service.
     */
    private fun interactionResult(intent: Intent): Intent =
        Intent().putExtra("result_code", RESULT_CODE_USER_INTERACTION_REQUIRED)
            .putExtra(
                "intent",
                PendingIntent.getActivity(
                    this, SecureRandom().nextInt(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT
                )
            )

    companion object {
        const val ACTION_CHECK_PERMISSION = "org.openintents.openpgp.action.CHECK_PERMISSION"
        const val ACTION_SIGN = "org.openintents.openpgp.action.SIGN"
        const val ACTION_CLEARTEXT_SIGN = "org.openintents.openpgp.action.CLEARTEXT_SIGN"
        const val ACTION_DETACHED_SIGN = "org.openintents.openpgp.action.DETACHED_SIGN"
        const val ACTION_ENCRYPT = "org.openintents.openpgp.action.ENCRYPT"
        const val ACTION_SIGN_AND_ENCRYPT = "org.openintents.openpgp.action.SIGN_AND_ENCRYPT"
        const val ACTION_DECRYPT_VERIFY = "org.openintents.openpgp.action.DECRYPT_VERIFY"
        const val ACTION_DECRYPT_METADATA = "org.openintents.openpgp.action.DECRYPT_METADATA"
        const val ACTION_GET_KEY_IDS = "org.openintents.openpgp.action.GET_KEY_IDS"
        const val ACTION_GET_KEY = "org.openintents.openpgp.action.GET_KEY"
        const val ACTION_X25519_AGREE = "com.zaldavia.android.action.X25519_AGREE"

        const val RESULT_CODE_ERROR = 0
        const val RESULT_CODE_SUCCESS = 1
        const val RESULT_CODE_USER_INTERACTION_REQUIRED = 2

        /** The allowed_api_clients scope bit of the OpenPGP API (2 is SSH). */
        const val SCOPE_OPENPGP = 1

        // The long key id is the last 16 hex digits of the fingerprint, parsed unsigned so a high
        // first digit still fits: a fingerprint ending in FFFFFFFFFFFFFFFF gives -1L. A
        // fingerprint shorter than 16 characters is parsed whole.
        fun longKeyId(fingerprint: String): Long = java.lang.Long.parseUnsignedLong(fingerprint.takeLast(16), 16)

        // runBlocking holds the binder thread for the whole operation, card hand-off and
        // repository I/O included.
        @JvmStatic
        fun executeCommand(service: ZaldaViaOpenPgpService, data: Intent, input: ParcelFileDescriptor?, output: ParcelFileDescriptor?, uid: Int): Intent =
            runBlocking { service.run(data, input, output, uid) }

        // Errors carry an OpenPgpError under "error" with result code 0.
        @JvmStatic
        fun errorResult(code: Int, message: String): Intent =
            Intent().putExtra("result_code", RESULT_CODE_ERROR).putExtra("error", OpenPgpError(code, message))

        private fun successResult(): Intent = Intent().putExtra("result_code", RESULT_CODE_SUCCESS)

    }
}
