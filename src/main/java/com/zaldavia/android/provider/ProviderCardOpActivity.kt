/*
 * Runs one pending OpenPGP or SSH operation on a smart card reached over NFC or USB, then hands
 * the result back to the caller. onCreate reads an op key and API intent from the extras and only
 * peeks at PendingOpCache. onStart and onStop create and tear down the NFC reader session and USB
 * monitor. runOperation uses the running flag to refuse a second concurrent attempt, and
 * performOperation dispatches on the pending action. onOperationResult either stores the result in
 * PendingOpCache.timedOps and finishes with RESULT_OK, or shows an error and waits for another
 * attempt; the pin, flags and Compose states are shared across these steps.
 */
package com.zaldavia.android.provider

import android.app.Activity
import android.content.Intent
import android.nfc.NfcAdapter
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.lifecycleScope
import openpgp.card.CardException
import app.openpgp.card.CardMovedException
import openpgp.card.OpenPgpCard
import openpgp.card.OpenPgpCardUtil
import openpgp.card.PgpCrypto
import openpgp.card.ProtocolException
import openpgp.card.RecoverableException
import app.openpgp.card.WrongPinException
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import crypto.errors.ErrorMessages
import app.keys2.ApiCompat
import app.keys2.CardOpAction
import app.keys2.CardOpCallback
import app.keys2.CardOpLoader
import app.keys2.DecryptResult
import app.keys2.FileSource
import app.keys2.NamedBytesSource
import app.keys2.OperationResult
import app.keys2.PendingOp
import app.keys2.PendingOpCache
import app.keys2.RawBytesSource
import feature.SshSignatureResult
import app.keys2.Timed
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.math.BigInteger
import java.security.MessageDigest
import java.util.concurrent.atomic.AtomicBoolean
import app.keyring3.KeyRepository
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import nfc.NfcReaderSession
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.util.encoders.Hex
import app.pgp.KeyRingParser
import sshkey.EcdsaKey
import sshkey.Ed25519PublicKey
import sshkey.KeyCodec
import sshkey.RsaPublicKey
import app.usb.UsbDeviceMonitor
import android.content.pm.PackageManager
import wire.SshWireWriter

class ProviderCardOpActivity : ComponentActivity() {

    companion object {
        /** The result code of a cancelled operation. */
        const val DEFAULT_RESULT_CODE = 0

        /**
         * Resolves the key ring for a card slot's key id and requires that the ring's primary-key
         * fingerprint matches the fingerprint the pending operation was created for. A null id, an
         * unknown id and a mismatch each throw a ProtocolException carrying a localized message.
         */
        fun findKeyRing(
            activity: ProviderCardOpActivity,
            keyRepository: KeyRepository,
            pendingOp: PendingOp,
            keyId: String?
        ): PGPPublicKeyRing {
            if (keyId == null) {
                throw ProtocolException(activity.getString(R.string.provider_cardop_no_slot_key), null)
            }
            val ring = keyRepository.findRingBySubkeyFingerprint(keyId)
            if (ring == null) {
                throw ProtocolException(activity.getString(R.string.provider_cardop_pair_first), null)
            }

            val ringFpHex = Hex.toHexString(ring.publicKey.fingerprint)
            // Hex.toHexString yields lowercase, so the comparison ignores case to accept a stored
            // fingerprint written in uppercase.
            if (!ringFpHex.equals(pendingOp.cardEntityFingerprint, ignoreCase = true)) {
                throw ProtocolException(activity.getString(R.string.provider_cardop_wrong_card), null)
            }
            return ring
        }
    }

    /**
     * Read and reset in onOperationResult, where its value selects the USB variants of the error
     * messages and decides whether the NFC busy flag is cleared.
     */
    @Volatile @JvmField var cancelRequested = false

    @JvmField var opKey = ""
    var apiIntent: Intent? = null

    @JvmField val attemptCount = mutableStateOf(0)

    // NFC session
    var nfcController: NfcReaderSession? = null
    // USB session
    @JvmField var cardSession: UsbDeviceMonitor? = null
    /**
     * Set by compareAndSet in runOperation and cleared in onOperationResult for every outcome
     * except alreadyRunningError.
     */
    @JvmField val running = AtomicBoolean(false)
    /**
     * A single instance, so onOperationResult can recognise a rejected concurrent attempt by
     * identity (===) and leave the running operation's state untouched.
     */
    val alreadyRunningError = RecoverableException("A card operation is already running")

    /**
     * Starts as the cached PIN or empty; performOperation refuses to touch the card while it is
     * empty.
     */
    @Volatile var pin = ""
    @JvmField val statusText = mutableStateOf<String?>(null)
    @JvmField val errorText = mutableStateOf<String?>(null)
    @JvmField val busy = mutableStateOf(false)

    /**
     * Drops any touch that arrives while another window covers this one, so an overlay cannot pass
     * taps through to the PIN entry. The partially-obscured flag exists only from API 29, so older
     * versions test the fully obscured flag alone.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val flags = ev.flags
        val obscured = MotionEvent.FLAG_WINDOW_IS_OBSCURED or
            (if (Build.VERSION.SDK_INT >= 29) MotionEvent.FLAG_WINDOW_IS_PARTIALLY_OBSCURED else 0)
        if ((flags and obscured) != 0) return false
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Block screenshots and overlay windows.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        if (Build.VERSION.SDK_INT >= 31) {
            // A failure here is ignored; FLAG_SECURE above still applies.
            runCatching { ApiCompat.disableOverlayWindows(window) }
        }

        opKey = intent.getStringExtra("com.zaldavia.android.provider.CARD_OP_KEY").orEmpty()
        apiIntent = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("com.zaldavia.android.provider.CARD_OP_API_DATA", Intent::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra("com.zaldavia.android.provider.CARD_OP_API_DATA")
        }

        // Peek the pending operation without consuming it.
        PendingOpCache.evictExpired()
        // The op stays in the cache here and is removed only on success, so a failed card attempt
        // can be retried. If it is missing or expired, the activity finishes with result 0, the
        // cancelled code.
        val pending = PendingOpCache.pendingOps[opKey]?.value as PendingOp?
        if (pending == null) {
            setResult(0)
            finish()
            return
        }

        pin = OpenPgpCardUtil.validCachedPin() ?: ""
        // Runs in lifecycleScope, so the load is cancelled when the activity is destroyed.
        lifecycleScope.launch { CardOpLoader(1, this@ProviderCardOpActivity, pending).load(this) }
    }

    /**
     * Both card sessions exist only between onStart and onStop; with no op key, neither is
     * started.
     */
    override fun onStart() {
        super.onStart()
        if (opKey.isEmpty()) return
        val controller = NfcReaderSession(this).also { nfcController = it }
        val nfcSupported = controller.start(
            CardOpCallback(this, 0),
            CardOpCallback(this, 1),
            8000L,
            CardOpAction(this, 0),
        )

        val usb = UsbDeviceMonitor(this, CardOpAction(this, 1)).also { cardSession = it }
        usb.register()

        // Counts each start of the card sessions, including a return after the activity was
        // stopped.
        attemptCount.value++

        if (nfcSupported) {
            statusText.value = getString(R.string.provider_cardop_waiting)
        } else if (!packageManager.hasSystemFeature(PackageManager.FEATURE_USB_HOST)) {
            errorText.value = getString(R.string.provider_cardop_nfc_unavailable)
        } else {
            statusText.value = getString(R.string.provider_cardop_waiting)
        }
    }

    override fun onStop() {
        nfcController?.let { controller ->
            val adapter = controller.adapter as NfcAdapter?
            val host = controller.activity
            // Reader mode is turned off through the session's own adapter and host activity before
            // the session reference is dropped.
            adapter?.disableReaderMode(host as Activity)
        }
        nfcController = null

        // Unregistering and nulling both sessions lets the next onStart build fresh ones.
        cardSession?.unregister()
        cardSession = null

        super.onStop()
    }

    fun onOperationResult(result: Result<Any?>) {
        if (result.exceptionOrNull() === alreadyRunningError) {
            // A rejected concurrent attempt only clears the NFC busy flag, and only when no cancel
            // was requested. The busy state and running flag of the operation in progress stay as
            // they are.
            if (!cancelRequested) nfcController?.busyFlag?.set(false)
            return
        }

        busy.value = false
        running.set(false)
        // Captured before the reset below, because the error messages further down depend on it.
        val wasUsb = cancelRequested
        cancelRequested = false

        val throwable = result.exceptionOrNull()
        if (throwable == null) {
            val operationResult = result.getOrThrow()
            val preferences = OpenPgpCardUtil.preferences()
            // The PIN is cached only when the preference is on and a PIN was entered; the
            // preference is read again just before storing, with the time of storage.
            if ((preferences?.getBoolean("card_pin_cache_enabled", false) ?: false) && pin.isNotEmpty()) {
                val secret = pin
                val currentPreferences = OpenPgpCardUtil.preferences()
                if (currentPreferences?.getBoolean("card_pin_cache_enabled", false) ?: false) {
                    OpenPgpCardUtil.cachedPin = secret
                    OpenPgpCardUtil.cachedPinTime = System.currentTimeMillis()
                }
            }
            // The pending operation is consumed only on success.
            PendingOpCache.pendingOps.remove(opKey)
            PendingOpCache.timedOps[opKey] = Timed(operationResult, SystemClock.elapsedRealtime())
            // The API intent is copied into a new Intent, or an empty one is used when none was
            // passed.
            setResult(Activity.RESULT_OK, Intent(apiIntent ?: Intent()))
            statusText.value = getString(R.string.provider_cardop_done_remove_card)
            val decorView = window.decorView
            // The delay keeps the "remove card" message on screen briefly before the activity
            // closes.
            decorView.postDelayed({ finish() }, 250L)
            return
        }

        errorText.value = when (throwable) {
            is WrongPinException -> {
                // A wrong PIN also clears any cached PIN, so the next attempt cannot reuse it.
                OpenPgpCardUtil.cachedPin = null
                OpenPgpCardUtil.cachedPinTime = 0L
                val fmt = if (wasUsb) R.string.provider_cardop_wrong_pin_usb else R.string.provider_cardop_wrong_pin
                getString(fmt, throwable.triesRemaining)
            }
            is CardMovedException -> getString(if (wasUsb) R.string.provider_cardop_usb_lost else R.string.provider_cardop_tag_lost)
            else -> ErrorMessages.userMessage(this, throwable.message)
                ?: getString(R.string.provider_cardop_generic_error)
        }
        statusText.value = getString(R.string.provider_cardop_waiting)
        // Clears the NFC session's busy flag after a failure, as for the already-running case.
        nfcController?.busyFlag?.set(false)
    }

    /**
     * With resetFirst true the running check is skipped entirely. A CardException passes through
     * unchanged, and anything else is wrapped in a RecoverableException. Its cause is kept only
     * when it is an Exception, so an Error leaves the cause null.
     */
    fun runOperation(card: OpenPgpCard, resetFirst: Boolean): OperationResult {
        if (!resetFirst && !running.compareAndSet(false, true)) {
            throw alreadyRunningError
        }
        return try {
            performOperation(card)
        } catch (e: CardException) {
            throw e
        } catch (t: Throwable) {
            throw RecoverableException(t.message ?: getString(R.string.provider_cardop_generic_error), t as? Exception)
        }
    }

    fun performOperation(card: OpenPgpCard): OperationResult {
        busy.value = true
        PendingOpCache.evictExpired()
        // The op is looked up again because it may have expired between onCreate and the moment a
        // card is presented.
        val op = PendingOpCache.pendingOps[opKey]?.value as PendingOp?
            ?: throw ProtocolException(getString(R.string.err_operation_expired_try_again_from_mail), null)
        val app = application as ZaldaViaApp
        val keyRepository = app.keyRepository
        val ownPin = pin.toByteArray(Charsets.UTF_8)
        // An empty PIN fails before any command reaches the card.
        if (ownPin.isEmpty()) throw ProtocolException(getString(R.string.provider_cardop_pin_needed), null)

        card.selectApplication()
        // The application data supplies the per-slot key ids; each action picks the slot it needs
        // for findKeyRing.
        val appData = card.readApplicationData()

        return when (op.action) {
            "org.openintents.openpgp.action.SIGN",
            "org.openintents.openpgp.action.CLEARTEXT_SIGN" -> {
                val ring = findKeyRing(this, keyRepository, op, appData.signKeyId)
                val signKey = OpenPgpCardUtil.findKeyByFingerprint(ring, appData.signKeyId)
                // The input is decoded as UTF-8 for clear-signing, and the signed text is encoded
                // back to UTF-8.
                val text = String(op.input, Charsets.UTF_8)
                val signed = OpenPgpCardUtil.clearSignText(card, signKey, ownPin, text).toByteArray(Charsets.UTF_8)
                RawBytesSource(signed)
            }

            "org.openintents.openpgp.action.DETACHED_SIGN" -> {
                val ring = findKeyRing(this, keyRepository, op, appData.signKeyId)
                val signKey = OpenPgpCardUtil.findKeyByFingerprint(ring, appData.signKeyId)
                val sig = OpenPgpCardUtil.signData(card, signKey, ownPin, op.input, op.armor)
                // The detached signature is named by its own hex encoding.
                NamedBytesSource(sig, Hex.toHexString(sig))
            }

            "org.openintents.openpgp.action.SIGN_AND_ENCRYPT" -> {
                val ring = findKeyRing(this, keyRepository, op, appData.signKeyId)
                // Every recipient must resolve, and the first unresolved fingerprint aborts the
                // operation with its id in the message.
                val encryptKeys = op.recipientFingerprints.map { id ->
                    keyRepository.findRecipientRing(id)
                        ?: throw ProtocolException(getString(R.string.share_target_encrypt_recipient_unusable_format, id), null)
                }
                // Output goes to a temp file in cacheDir. Any failure deletes the file and
                // rethrows; on success the file is handed to FileSource.
                val temp = File.createTempFile("zaldavia_cardenc_", ".tmp", cacheDir)
                try {
                    ByteArrayInputStream(op.input).use { input ->
                        FileOutputStream(temp).use { output ->
                            KeyRingParser.encrypt(
                                input,
                                output,
                                encryptKeys,
                                originalFileName = op.filename,
                                armored = op.armor,
                                compressData = op.enableCompression,
                                card = card,
                                pin = ownPin,
                                signingKey = OpenPgpCardUtil.findKeyByFingerprint(ring, appData.signKeyId),
                            )
                        }
                    }
                } catch (t: Throwable) {
                    temp.delete()
                    throw t
                }
                FileSource(temp)
            }

            "org.openintents.ssh.action.SIGN" -> {
                val ring = findKeyRing(this, keyRepository, op, appData.sshKeyId)
                val sshKeyId = appData.sshKeyId
                    ?: throw ProtocolException(getString(R.string.provider_cardop_no_slot_key), null)
                // The repository's stored encoding is preferred, and the ring's own encoding is
                // the fallback. The parsed key's fingerprint must equal the card's SSH slot id, or
                // the operation is refused.
                val encoded = keyRepository.getEncodedPublicKey(op.cardEntityFingerprint) ?: ring.encoded
                val keyInfo = KeyCodec.parse(encoded)
                if (keyInfo == null || !keyInfo.fingerprint.equals(sshKeyId, ignoreCase = true)) {
                    throw ProtocolException(getString(R.string.ssh_cardop_slot_mismatch), null)
                }
                val sshKey = KeyCodec.keyTypeFor(keyInfo.algorithm)
                    ?: throw ProtocolException(getString(R.string.ssh_error_unsupported_algorithm), null)
                // The PIN is verified on the card before internalAuthenticate is sent.
                card.verifyPin(130, ownPin)
                val challenge = op.input
                val flags = op.sshFlags
                // RSA signs a DigestInfo of the challenge, ECDSA its curve digest, Ed25519 the raw challenge.
                val toSign = when (sshKey) {
                    is Ed25519PublicKey -> challenge
                    is RsaPublicKey -> {
                        KeyCodec.rsaSignatureName(flags)
                        // Flags 0 select SHA-1 and 2 select SHA-256; any other value, for example
                        // 4, selects SHA-512. With flags 2 the card gets the SHA-256 DigestInfo
                        // prefix followed by the 32-byte hash of the challenge.
                        val pair = when (flags) {
                            0 -> Pair(KeyCodec.SHA1_DIGEST_INFO, "SHA-1")
                            2 -> Pair(KeyCodec.SHA256_DIGEST_INFO, "SHA-256")
                            else -> Pair(KeyCodec.SHA512_DIGEST_INFO, "SHA-512")
                        }
                        pair.first + MessageDigest.getInstance(pair.second).digest(challenge)
                    }
                    is EcdsaKey -> {
                        // The hash buffer is sized to the curve digest's own output length.
                        val digest = sshKey.curve.createDigest()
                        val hash = ByteArray(digest.digestSize)
                        digest.update(challenge, 0, challenge.size)
                        digest.doFinal(hash, 0)
                        hash
                    }
                }
                val signature = card.internalAuthenticate(toSign)
                val blob = when (sshKey) {
                    is Ed25519PublicKey -> {
                        // An Ed25519 signature must be exactly 64 bytes. The blob is the SSH wire
                        // string "ssh-ed25519" followed by the signature bytes.
                        require(signature.size == 64) { "Card returned a ${signature.size}-octet Ed25519 signature" }
                        val writer = SshWireWriter(21)
                        writer.writeString("ssh-ed25519")
                        writer.writeBytes(signature)
                        writer.toByteArray()
                    }
                    is RsaPublicKey -> KeyCodec.encodeRsaSignature(KeyCodec.rsaSignatureName(op.sshFlags), signature, sshKey)
                    is EcdsaKey -> {
                        // The card returns r and s concatenated in equal halves. A 64-byte reply
                        // gives r from bytes 0 to 31 and s from bytes 32 to 63, each read as
                        // unsigned.
                        require(signature.size % 2 == 0) { "Malformed ECDSA signature from card" }
                        val half = signature.size / 2
                        val r = BigInteger(1, signature.copyOfRange(0, half))
                        val s = BigInteger(1, signature.copyOfRange(half, signature.size))
                        KeyCodec.encodeEcdsaSignature(sshKey, r, s)
                    }
                }
                SshSignatureResult(blob)
            }

            "org.openintents.openpgp.action.DECRYPT_VERIFY",
            "org.openintents.openpgp.action.DECRYPT_METADATA" -> {
                val ring = findKeyRing(this, keyRepository, op, appData.authKeyId)
                // The decrypt call is synchronous, so the secret key rings are loaded blocking here.
                val secretKeyRings = runBlocking(EmptyCoroutineContext) { keyRepository.findPublicKeyRing(op.cardEntityFingerprint) }
                val decryptResult = with(PgpCrypto) {
                    decryptWithCard(card, ring, ownPin, op.input, secretKeyRings)
                }

                // The signer key id hex is parsed as an unsigned 64-bit value, so
                // "FFFFFFFFFFFFFFFF" becomes -1L; text that does not parse gives null.
                DecryptResult(
                    decryptedData = decryptResult.decryptedData,
                    filename = decryptResult.filename,
                    isSigned = decryptResult.isSigned,
                    isVerified = decryptResult.isVerified,
                    keyIdOfSigningKey = decryptResult.keyIdHex?.let { hex ->
                        runCatching { java.lang.Long.parseUnsignedLong(hex, 16) }.getOrNull()
                    },
                    signature = decryptResult.signature,
                    signatureTimestamp = decryptResult.timestamp,
                    signatureSigner = decryptResult.signer,
                    signatureSignerEmail = decryptResult.signerEmail,
                    modificationTime = decryptResult.modificationTime,
                )
            }

            else -> throw ProtocolException(getString(R.string.err_unsupported_card_operation, op.action), null)
        }
    }
}
