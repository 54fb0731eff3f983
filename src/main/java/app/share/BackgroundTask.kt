/*
 * Runs one of several jobs chosen by an integer kind, each casting the stored target to the type
 * that job needs and returning a result or Unit. The jobs decode data, start a job, refresh
 * contacts or settings, read an attachment, load key verifications, export armored public keys,
 * complete a pairing handshake into a secure session, send a hello message over such a session,
 * and load the lock store. The scope argument is not read. Only kinds 0 and 3 turn a failure,
 * including a wrong target type, into a fallback value.
 */
package app.share

import android.os.Build
import androidx.lifecycle.viewModelScope
import app.lock.AppLockStore
import app.decrypt2.Attachment
import com.zaldavia.android.crypto.pqc.CompositeSigPacket
import app.contacts.ContactsViewModel
import app.exchange.DecryptScreenState
import keydetail.KeyDetailViewModel
import app.keys3.KeyManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import app.pairing.FileItem
import pairing.Handshake
import pairing.PairingCrypto
import pairing.PairingErrorKind
import app.pairing.PairingException
import app.pairing.PairingProtocol
import pairing.PairingRole
import app.pairing.PairingSession
import app.pairing.SecureSession
import app.pairing3.PeerAttemptResult
import app.shared.PgpHelpers
import app.pgp.DecryptResult
import app.applock.SettingsViewModel
import app.util.MiscUtils
import tasks.PgpCertifierTask
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.Arrays

/**
 * kind selects the branch in run and target is the object that branch acts on, so each pair must
 * match or the cast throws.
 */
internal class BackgroundTask(private val kind: Int, private val target: Any?) {
    suspend fun run(scope: Any?): Any? {
        val unit = Unit
        when (kind) {
            // Any failure in decoding, including a target that is not a DecryptResult, yields null
            // instead of propagating.
            0 -> return try { MiscUtils.decode((target as DecryptResult).data) } catch (e: Exception) { null }
            1 -> {
                (target as Job).start()
                return unit
            }
            2 -> {
                val vm = target as ContactsViewModel
                // The permission flag is stored first so the UI reflects it even when access is
                // denied and nothing is loaded.
                vm.uiStateFlow.value = vm.uiStateFlow.value.copy(hasContactsPermission = vm.contactLookup.hasContactsPermission())
                if (vm.contactLookup.hasContactsPermission()) {
                    vm.refreshCheckedEmails()
                    vm.loadContacts()
                }
                return unit
            }
            // A target that is not a byte array gives an empty string instead of an exception.
            3 -> return try { String((target as ByteArray), kotlin.text.Charsets.UTF_8) } catch (e: Exception) { "" }
            4 -> {
                val attachment = target as Attachment
                // use closes the stream even if reading throws, while read errors still reach the
                // caller.
                return attachment.openStream().use { MiscUtils.readAllBytes(it) }
            }
            5 -> {
                val viewModel = target as DecryptScreenState
                // The certifier runs in its own coroutine on the view model scope, so this branch
                // returns before it finishes and its lifetime follows that view model.
                viewModel.viewModelScope.launch { PgpCertifierTask(12, viewModel).run(this) }
                return unit
            }
            6 -> {
                val vm = target as KeyDetailViewModel
                // If loading throws, the state is left unchanged and the exception reaches the
                // caller.
                val verifications = vm.repository.loadVerifications()
                vm.uiStateFlow.value = vm.uiStateFlow.value.copy(verificationsLoaded = true, verificationsError = null, verifications = verifications, isLoadingVerifications = false)
                return unit
            }
            7 -> {
                val keyManager: KeyManager = PgpHelpers.getInstance().keyManager()
                val identifiers = target as List<String>
                val buffer = ByteArrayOutputStream()
                // distinct keeps a repeated identifier from writing the same key twice, and
                // identifiers with no key are skipped.
                for (identifier in identifiers.distinct()) {
                    keyManager.getPublicKeyBytes(identifier)?.let { bytes -> buffer.write(bytes) }
                }
                // An empty list, or one where no identifier has a key, gives null rather than an
                // empty armored block.
                if (buffer.size() == 0) return null
                // The raw key bytes are concatenated first and armored once between the public key
                // block header and footer.
                return CompositeSigPacket.armor("-----BEGIN PGP PUBLIC KEY BLOCK-----", "-----END PGP PUBLIC KEY BLOCK-----", buffer.toByteArray())
            }
            8 -> {
                val attempt = (target as PeerAttemptResult).attempt
                val role = attempt.owner
                val channel = attempt.channel
                val keys = attempt.keys
                val sasKey = keys.sasKey
                val confirmKey = keys.confirmKey
                val pairingKey = keys.pairingKey
                try {
                    // Both sides prove knowledge of the pairing key with an HMAC over their nonces.
                    if (role == PairingRole.JOINER) {
                        // A zero wait only checks for an error already reported on this attempt
                        // before anything is sent.
                        attempt.pollError(0L)?.let { throw it }
                        val nonce = PairingCrypto.randomBytes(16)
                        try {
                            channel.sendRaw(Handshake.preamble)
                            // Frame type 1 is the 16-byte nonce followed by its tag, which the
                            // host accepts only as 48 bytes in total.
                            channel.sendFrame(1.toByte(), nonce + PairingCrypto.hmac(pairingKey, Handshake.joinerLabel, nonce))
                        } catch (e: IOException) {
                            // A send failure may follow an error the peer already reported, so up
                            // to two seconds are given for that error to arrive and replace the
                            // IOException.
                            throw (attempt.pollError(2000L) ?: e)
                        }
                        val frame = attempt.awaitFrame()
                        val payload = frame.second
                        PairingSession.errorFromFrame(frame)?.let { throw it }
                        // Only a type 2 reply of 16 nonce bytes plus a 32-byte tag is accepted;
                        // the host's type 3 answer or any other size counts as a mismatch.
                        if (frame.first != 2.toByte() || payload.size != 48) {
                            throw PairingException(PairingErrorKind.HANDSHAKE, "the codes did not match")
                        }
                        val hostNonce = payload.copyOfRange(0, 16)
                        // The host's tag covers both nonces, binding its reply to the nonce this
                        // joiner just sent.
                        val expectedTag = PairingCrypto.hmac(pairingKey, Handshake.hostLabel, nonce, hostNonce)
                        if (!Handshake.constantTimeEquals(expectedTag, payload.copyOfRange(16, 48))) {
                            throw PairingException(PairingErrorKind.HANDSHAKE, "the codes did not match")
                        }
                    } else {
                        val frame = attempt.awaitFrame()
                        val payload = frame.second
                        PairingSession.errorFromFrame(frame)?.let { throw it }
                        // A wrong type or size sets matched to false up front, so the tag check is
                        // skipped and the same failure path is taken.
                        var matched = frame.first == 1.toByte() && payload.size == 48
                        if (matched) {
                            val joinerNonce = payload.copyOfRange(0, 16)
                            val expectedTag = PairingCrypto.hmac(pairingKey, Handshake.joinerLabel, joinerNonce)
                            matched = Handshake.constantTimeEquals(expectedTag, payload.copyOfRange(16, 48))
                        }
                        // The preamble goes out before either outcome, so a match and a mismatch
                        // begin the same way.
                        channel.sendRaw(Handshake.preamble)
                        if (!matched) {
                            // Answer with random bytes so the joiner cannot tell how the check failed.
                            channel.sendFrame(3.toByte(), PairingCrypto.randomBytes(48))
                            throw PairingException(PairingErrorKind.HANDSHAKE, "the codes did not match")
                        }
                        val hostNonce = PairingCrypto.randomBytes(16)
                        val joinerNonce = payload.copyOfRange(0, 16)
                        // Frame 2 is 16 + 32 = 48 bytes, the size the joiner requires.
                        channel.sendFrame(2.toByte(), hostNonce + PairingCrypto.hmac(pairingKey, Handshake.hostLabel, joinerNonce, hostNonce))
                    }
                    // The two roles swap the keys, so the host's start key is the joiner's finish
                    // key and the other way round.
                    val sessionStart = if (role == PairingRole.HOST) confirmKey else sasKey
                    val sessionFinish = if (role == PairingRole.HOST) sasKey else confirmKey
                    // Copies are taken because keys.wipe below clears the originals, which the
                    // session would otherwise be holding.
                    val startCopy = Arrays.copyOf(sessionStart, sessionStart.size)
                    val finishCopy = Arrays.copyOf(sessionFinish, sessionFinish.size)
                    val session = SecureSession(role, channel, startCopy, finishCopy)
                    keys.wipe()
                    return session
                } catch (e: Exception) {
                    // Every failure clears the keys and closes the channel before rethrowing, so
                    // no half-built pairing is left open.
                    keys.wipe()
                    channel.close()
                    throw PairingProtocol.toPairingError(e)
                }
            }
            9 -> {
                val session = target as SecureSession
                // A missing model name is sent as an empty string.
                val deviceName = Build.MODEL ?: ""
                val accepts = FileItem.acceptedTypes
                val hello = LinkedHashMap<String, JsonElement>()
                hello["name"] = JsonPrimitive(deviceName)
                hello["app"] = JsonPrimitive("Vaultline Android 4.7.1")
                // The accepts field is left out of the hello entirely when there is no
                // accepted-types list.
                if (accepts != null) {
                    // Known types keep their order, any others follow sorted.
                    val known = accepts.filter { it in accepts }
                    val extra = accepts.filter { it !in FileItem.acceptedTypes }
                    hello["accepts"] = JsonArray((known + extra.sorted()).map { JsonPrimitive(it) })
                }
                // The hello goes out as JSON in message type 1 over the secure session.
                session.sendMessage(1.toByte(), SecureSession.encodeJson(JsonObject(hello)))
                return unit
            }
            // The return value is whatever the store's load produces.
            10 -> return (target as AppLockStore).load()
            else -> {
                // Every kind not matched above, including negative values, lands here and expects
                // a SettingsViewModel.
                val vm = target as SettingsViewModel
                vm.refreshAccounts()
                vm.refreshCurrentPath()
                return unit
            }
        }
    }
}
