/*
 * Runs one of several small jobs chosen by an integer label, each of which casts the single
 * captured value to the type that job needs and returns its result as Any?, or Unit when there is
 * nothing to return. The jobs are independent and share no state: they refresh view models, decode
 * bytes, read an attachment, start or launch coroutines, generate a signature key, export public
 * keys, run one step of a pairing handshake, announce this device over a pairing session, and load
 * key stores. Labels 0 to 12 each have their own branch, and any other label loads SSH keys.
 */
package app.keyring.ui

import android.os.Build
import androidx.lifecycle.viewModelScope
import app.pgp.ui.Attachment
import app.cards.ui.AppLockScreen
import app.export.KeyringCoroutine
import app.exchange.ExchangeViewModel
import app.lock.LockDirectory
import app.pairing2.PairingAttemptEvent
import app.pairing3.CryptoUtils
import app.pairing3.ErrorCode
import app.pairing3.PairClient
import app.pairing3.PairException
import app.pairing3.PairProtocol
import app.pairing3.PairSession
import app.pairing3.PairingProtocol
import app.pairing3.PairingSession
import app.pairing3.PayloadKinds
import app.pgp.ArmorParser
import app.pgp.CurveName
import app.pgp.DecryptResult
import app.pgp.PgpSignatures
import app.settings.SettingsViewModel
import app.sharetarget.SecretKeyRingState
import app.sshkeys.SshKeyResult
import app.sshkeys.SshKeyStore
import app.ui.util.AppHelpers
import com.zaldavia.android.crypto.pqc.CompositeSigPacket
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.security.SecureRandom
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class CoroutineTask(private val label: Int, private val captured: Any?) {

    /**
     * A captured value of the wrong type throws ClassCastException, except in the branches that
     * catch every Exception, where it becomes the fallback result.
     */
    fun run(): Any? {
        return when (label) {
            0 -> {
                val model = captured as KeyringViewModel
                val current = model.uiState.value
                // The enabled flag is written into the state before anything else, so the state
                // reflects the setting even when refresh and observe are skipped.
                model.uiState.value = current.copy(enabled = model.settings.isEnabled())
                if (model.settings.isEnabled()) {
                    model.refresh()
                    model.observe()
                }
                Unit
            }

            1 -> {
                var text = ""
                try {
                    // A captured value that is not a ByteArray also fails the cast inside the try
                    // and yields the empty string.
                    text = String(captured as ByteArray, Charsets.UTF_8)
                } catch (ex: Exception) {
                    // undecodable input yields an empty string
                }
                text
            }

            2 -> {
                val it = captured as Attachment
                // use closes the stream even if readBytes throws, and the exception still reaches
                // the caller.
                val bytes = it.openStream().use { input -> input.readBytes() }
                bytes
            }

            3 -> {
                (captured as Job).start()
                Unit
            }

            4 -> {
                val it = captured as ExchangeViewModel
                it.viewModelScope.launch(block = KeyringCoroutine(it, null, 14))
                Unit
            }

            5 -> {
                PgpSignatures.generate(captured as CurveName, SecureRandom(), Date())
            }

            6 -> {
                val it = captured as List<String>
                val combined = ByteArrayOutputStream()
                val store = AppHelpers.getInstance().keyDatabase()
                // Duplicate fingerprints are looked up once, so ["A","B","A"] adds at most two
                // keys, in first-seen order, and fingerprints with no stored key are skipped.
                for (fp in it.distinct()) {
                    store.publicKeyBytes(fp)?.let { k -> combined.write(k) }
                }
                // If no key was found the result is null rather than an armored block with an
                // empty body.
                if (combined.size() != 0) {
                    CompositeSigPacket.armor(
                        "-----BEGIN PGP PUBLIC KEY BLOCK-----",
                        "-----END PGP PUBLIC KEY BLOCK-----",
                        combined.toByteArray()
                    )
                } else {
                    null
                }
            }

            7 -> {
                val endpoint = (captured as PairingAttemptEvent).attempt
                val role = endpoint.role
                val transport = endpoint.connection
                val pin = endpoint.keys
                val aeadSub = pin.third
                val hmacSub = pin.second
                val spake = pin.first
                try {
                    when {
                        // Any role other than JOINER takes the host side.
                        role != PairClient.JOINER -> {
                            // host: verify the joiner's offer, then answer with our own challenge
                            val offer = endpoint.awaitResult()
                            PairingSession.toError(offer)?.let { throw it }
                            val peer = offer.second
                            val accepted =
                                if (offer.first.toByte() == 1.toByte() && peer.size == 48) {
                                    val mOfJoiner = peer.copyOf(16)
                                    val candidate = CryptoUtils.hmac(
                                        spake, PairProtocol.JOINER_TAG, mOfJoiner
                                    )
                                    PairProtocol.constantTimeEquals(candidate, peer.copyOfRange(16, 48))
                                } else false

                            // The preamble is written whether or not the offer matched, so a
                            // rejected joiner still gets a frame.
                            transport.writePreamble(PairProtocol.PREAMBLE)
                            if (!accepted) {
                                // On mismatch the host sends frame kind 3 with 48 random bytes,
                                // the same length as a real answer, and then fails.
                                transport.sendFrame(3, CryptoUtils.randomBytes(48))
                                throw PairException(
                                    ErrorCode.HANDSHAKE,
                                    "the codes did not match"
                                )
                            }
                            val challenge = CryptoUtils.randomBytes(16)
                            val echo = peer.copyOf(16)
                            // The answer binds the joiner's nonce to a fresh 16-byte challenge, so
                            // the joiner can tell it is a reply to its own offer.
                            transport.sendFrame(
                                2, challenge + CryptoUtils.hmac(
                                    spake, PairProtocol.HOST_TAG, echo, challenge
                                )
                            )
                        }

                        else -> {
                            // joiner: send our offer, then verify the host's answer
                            endpoint.pollError(0)?.let { throw it }
                            val offer = CryptoUtils.randomBytes(16)
                            try {
                                transport.writePreamble(PairProtocol.PREAMBLE)
                                // The offer is a 16-byte nonce followed by its HMAC, 48 bytes in
                                // all, matching what the host checks.
                                transport.sendFrame(1, offer + CryptoUtils.hmac(spake, PairProtocol.JOINER_TAG, offer))
                            } catch (io: IOException) {
                                // When the write fails, an error from the endpoint, waited for up
                                // to 2_000, is thrown in preference to the IOException.
                                throw endpoint.pollError(2_000) ?: io
                            }
                            val reply = endpoint.awaitResult()
                            PairingSession.toError(reply)?.let { throw it }
                            // The host's answer must be frame kind 2 with 48 bytes, and its last
                            // 32 bytes must equal the HMAC over HOST_TAG, our nonce and the host's
                            // 16-byte challenge.
                            val accepted = reply.first.toByte() == 2.toByte() &&
                                    reply.second.size == 48 &&
                                    PairProtocol.constantTimeEquals(
                                        CryptoUtils.hmac(
                                            spake, PairProtocol.HOST_TAG,
                                            offer, reply.second.copyOf(16)
                                        ),
                                        reply.second.copyOfRange(16, 48)
                                    )
                            if (!accepted) {
                                throw PairException(ErrorCode.HANDSHAKE, "the codes did not match")
                            }
                        }
                    }
                    // The two subkeys are crossed by role: the host passes hmacSub first and
                    // aeadSub second, and the joiner the reverse, so one side's first key is the
                    // other side's second key.
                    val session = PairSession(
                        role, transport,
                        if (role == PairClient.HOST) hmacSub.copyOf() else aeadSub.copyOf(),
                        if (role == PairClient.HOST) aeadSub.copyOf() else hmacSub.copyOf()
                    )
                    // The session was built from copies, which are separate arrays from those held
                    // by pin.
                    pin.wipe()
                    session
                } catch (failure: Exception) {
                    // On any failure the keys are wiped and the transport closed before the
                    // wrapped error is thrown, so no half-finished channel is left open.
                    pin.wipe()
                    transport.close()
                    throw PairingProtocol.wrap(failure)
                }
            }

            8 -> {
                val channel = captured as PairSession
                val accepts = PayloadKinds.SUPPORTED
                val fields = LinkedHashMap<String, JsonElement>()
                // A null model name is sent as an empty string.
                fields["name"] = JsonPrimitive(Build.MODEL ?: "")
                fields["app"] = JsonPrimitive("ZaldaVia Android 4.8.4")
                if (accepts != null) {
                    // supported kinds first, then any others in sorted order
                    val known = accepts.filter { kind -> accepts.contains(kind) }
                    val unknown = accepts.filter { kind -> !PayloadKinds.SUPPORTED.contains(kind) }
                    fields["accepts"] = JsonArray((known + unknown.sorted()).map { kind -> JsonPrimitive(kind) })
                }
                // The device description goes out as a message of kind 1.
                channel.send(1, PairSession.encode(JsonObject(fields)))
                Unit
            }

            9 -> {
                val ks = (captured as LockDirectory).load()
                ks
            }

            10 -> {
                val vm = captured as SettingsViewModel
                vm.refresh()
                vm.observe()
                Unit
            }

            11 -> {
                val parsed = ArmorParser.parse((captured as SecretKeyRingState).content, null)
                parsed
            }

            12 -> {
                // Any failure to cast or parse the body yields null instead of an exception.
                val message = try {
                    AppLockScreen.parse((captured as DecryptResult).body)
                } catch (ex: Exception) {
                    null
                }
                message
            }

            else -> {
                val keys = try {
                    (captured as SshKeyStore).load()
                } catch (ex: Exception) {
                    // If loading fails, the result is an empty key list with the value 1.
                    SshKeyResult(emptyList(), 1)
                }
                keys
            }
        }
    }
}
