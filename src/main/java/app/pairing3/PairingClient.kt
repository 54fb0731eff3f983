/*
 * Validates and imports a key or backup received during pairing, and opens the joiner side of a
 * pairing connection. For imports, importPairingData first runs previewImport, which checks the
 * payload against the announced kind, label and fingerprint and throws OfflinePrimaryException
 * with a localized message on any mismatch. Only if that passes does runImport persist the data
 * through the shared KeyRepository or the backup importer. The companion's connectToHost is
 * independent of that state: it tries each target address in turn and, on the first socket that
 * connects, runs the magic echo, key exchange, nonce commitment check and finishHandshake.
 */
package app.pairing3

import app.keys3.KeyRepository
import app.keys3.KeyResolution
import app.pairing.ConstantTime
import app.pairing.FileItem
import app.pairing.FramedChannel
import app.pairing.PairingCrypto
import app.pairing.PairingErrorKind
import app.pairing.PairingException
import app.pairing.PairingProtocol
import app.pairing.PairingRole
import app.util.DorlelorKeyImporter
import app.util.EphemeralKeyPair
import app.util.OfflinePrimaryException
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.bouncycastle.math.ec.rfc7748.X25519
import org.bouncycastle.openpgp.PGPSecretKeyRing
import org.bouncycastle.openpgp.PGPUtil
import org.bouncycastle.openpgp.bc.BcPGPObjectFactory
import java.net.Socket

/**
 * Handles files received over pairing: imports a key or restores a backup.
 */
class PairingClient(private val pairService: KeyRepository) {

    /**
     * Validates [payload] against [request], then imports it and returns the localized
     * outcome message.
     */
    suspend fun importPairingData(request: FileItem, payload: ByteArray, backupCode: String?): String {
        // The preview's result is discarded; it runs only for its exceptions, so a payload that
        // fails any check never reaches runImport and nothing is persisted.
        withContext(Dispatchers.IO) { previewImport(request, payload) }
        return withContext(Dispatchers.IO) { runImport(request, payload, backupCode) }
    }

    /**
     * Validate what arrived without persisting it and bind the payload to [request]'s
     * kind + fingerprint.
     */
    private suspend fun previewImport(request: FileItem, payload: ByteArray): PairingRecord {
        val label = request.label
        return when (val kind = request.kind) {
            KIND_KEY_PAIR, KIND_PUBLIC_KEY -> {
                // A blank or whitespace-only announced fingerprint counts as missing, so key kinds
                // can't be imported without one.
                val expectedFingerprint = request.fingerprint?.trim()?.takeIf { it.isNotEmpty() }
                    ?: throw OfflinePrimaryException(NetworkUtils.getString2(R.string.pair_err_no_fingerprint, label))
                val armored = payload.toString(Charsets.UTF_8)
                // Exactly one armored block is accepted.
                if (pgpArmorPrefix.findAll(armored).count() != 1) {
                    throw OfflinePrimaryException(NetworkUtils.getString2(R.string.pair_err_not_one_key, label))
                }
                // Parses the key without importing it.
                val info = pairService.findKeyInfo(armored)
                    ?: throw OfflinePrimaryException(NetworkUtils.getString2(R.string.pair_err_not_one_key, label))
                // Rejects a block that parses into more than one key, even when the first key
                // matches the fingerprint.
                if (info.additionalKeys.isNotEmpty()) {
                    throw OfflinePrimaryException(
                        NetworkUtils.getString2(R.string.pair_err_not_one_key, label),
                    )
                }
                // The key must match the announced fingerprint.
                if (!info.fingerprint.equals(expectedFingerprint, ignoreCase = true)) {
                    // The announced fingerprint is trimmed and compared case-insensitively, so
                    // "abcd" matches "ABCD".
                    throw OfflinePrimaryException(NetworkUtils.getString2(R.string.pair_err_wrong_key, label))
                }
                // Keyring-safety: a public-key must carry no secret; a key-pair must.
                if (kind == KIND_PUBLIC_KEY && info.hasSecretKey) {
                    throw OfflinePrimaryException(NetworkUtils.getString2(R.string.pair_err_secret_in_public, label))
                }
                if (kind == KIND_KEY_PAIR) {
                    if (!info.hasSecretKey) {
                        throw OfflinePrimaryException(NetworkUtils.getString2(R.string.pair_err_no_secret, label))
                    }
                    // An unprotected secret key is rejected.
                    val objects = BcPGPObjectFactory(PGPUtil.getDecoderStream(payload.inputStream()))
                    // Parses the raw payload again and walks every object until nextObject returns
                    // null. In OpenPGP, an S2K usage of 0 on a secret key that holds private
                    // material means that material is stored unencrypted.
                    if (generateSequence { objects.nextObject() }.filterIsInstance<PGPSecretKeyRing>()
                            .any { ring -> ring.secretKeys.asSequence().any { !it.isPrivateKeyEmpty && it.s2KUsage == 0 } }
                    ) {
                        throw OfflinePrimaryException(NetworkUtils.getString2(R.string.pair_err_unprotected, label))
                    }
                }
                // The record carries the parsed key info, but importPairingData ignores it.
                PairingRecord(request, payload, info)
            }

            KIND_BACKUP -> {
                val armored = payload.toString(bc.a_2.c)
                // A backup must begin with an armored PGP MESSAGE header after trimming and
                // contain no other armor header. It is not decrypted or parsed here, so its info
                // is null.
                if (!armored.trim().startsWith("-----BEGIN PGP MESSAGE-----") ||
                    pgpArmorPrefix.findAll(armored).count() != 1
                ) {
                    throw OfflinePrimaryException(NetworkUtils.getString2(R.string.pair_err_not_backup, label))
                }
                PairingRecord(request, payload, null)
            }

            else -> throw OfflinePrimaryException(NetworkUtils.getString2(R.string.pair_err_import, label))
        }
    }

    /** Persist the previewed payload, returning the localized outcome message. */
    private suspend fun runImport(request: FileItem, payload: ByteArray, backupCode: String?): String {
        val label = request.label
        when (request.kind) {
            KIND_KEY_PAIR, KIND_PUBLIC_KEY -> {
                val outcome = try {
                    // Any failure while loading becomes the generic import message for this label.
                    pairService.loadKey(payload.toString(Charsets.UTF_8), false)
                } catch (_: Exception) {
                    throw OfflinePrimaryException(NetworkUtils.getString2(R.string.pair_err_import, label))
                }
                // Every resolution other than ADDED and ALREADY_PRESENT shows the updated message.
                return when (outcome.resolution) {
                    KeyResolution.ADDED -> NetworkUtils.getString2(R.string.pair_import_added)
                    KeyResolution.ALREADY_PRESENT -> NetworkUtils.getString2(R.string.pair_import_already)
                    else -> NetworkUtils.getString2(R.string.pair_import_updated)
                }
            }

            KIND_BACKUP -> {
                // An empty or blank backup code is rejected before the importer sees the payload.
                if (backupCode.isNullOrBlank()) {
                    throw OfflinePrimaryException(NetworkUtils.getString2(R.string.pair_err_backup_code))
                }
                val report = DorlelorKeyImporter(pairService).importBackup(backupCode, payload)
                // Added, upgraded and updated keys are summed. For example, 2 added, 1 upgraded
                // and 0 updated give 3, which selects the plural form and also fills the format
                // argument.
                val total = report.added.size + report.upgraded.size + report.updated.size
                return ZaldaViaApp.instance.resources.getQuantityString(
                    R.plurals.pair_restore_summary,
                    total,
                    total,
                )
            }

            else -> throw OfflinePrimaryException(NetworkUtils.getString2(R.string.pair_err_import, label))
        }
    }

    /**
     * Not tied to an instance, so connecting needs no KeyRepository.
     */
    companion object {
        private val pgpArmorPrefix = Regex("-----BEGIN PGP ")
        val localInterfacePrefixes = listOf(
            "wlan", "swlan", "ap", "p2p", "eth", "en", "rndis", "usb", "ncm", "bt-pan",
        )

        /**
         * Connects to the first reachable address of [target] and runs the joiner side of the
         * pairing handshake. Throws the last connect error, or a [PairingException] when there is
         * no address to try.
         */
        fun connectToHost(target: ConnectTarget): PeerConnection {
            // Timeouts are in milliseconds. With several addresses, each gets 3 s, so three
            // unreachable addresses fail in about 9 s. A single address gets 10 s.
            val perTry = if (target.addresses.size > 1) 3000 else 10000
            var lastError: Exception? = null
            for (address in target.addresses) {
                val socket = Socket()
                try {
                    socket.connect(address, perTry)
                } catch (ex: Exception) {
                    lastError = ex
                    runCatching { socket.close() }
                    // Only connect failures move on to the next address; later failures throw out
                    // of the method.
                    continue
                }
                // Disables Nagle's algorithm so the small handshake frames are sent without delay.
                socket.tcpNoDelay = true
                val peer = NetworkUtils.hostAddressOf(socket.inetAddress)
                val input = socket.getInputStream()
                val output = socket.getOutputStream()
                val setTimeout: (Int) -> Unit = { socket.soTimeout = it }
                val close: () -> Unit = { runCatching { socket.close() } }
                val expectedHostKeyHash = target.hostKey
                // A host key hash, when given, must be exactly 16 bytes, because the received
                // key's hash is cut to that length for comparison.
                if (expectedHostKeyHash != null && expectedHostKeyHash.size != 16) {
                    runCatching { close() }
                    throw IllegalArgumentException("the expected host key hash is 16 bytes")
                }
                val channel = FramedChannel(input, output, close)
                val secret = PairingCrypto.randomBytes(32)
                val publicKey = ByteArray(32)
                // Derives the X25519 public key from 32 random secret bytes.
                X25519.scalarMultBase(secret, 0, publicKey, 0)
                val keyPair = EphemeralKeyPair(secret.copyOf(), publicKey)
                val session = try {
                    // Reads block for at most 30 s during the handshake. finishHandshake also
                    // receives setTimeout, so it can change the timeout later.
                    setTimeout(30000)
                    val magic = PairingProtocol.MAGIC
                    channel.writeRaw(magic)
                    val echoed: ByteArray = channel.withTimeout(30000L) {
                        channel.readRaw(PairingProtocol.MAGIC.size)
                    }
                    // The host must echo the magic bytes exactly before any key material is
                    // exchanged.
                    if (!echoed.contentEquals(magic)) {
                        throw PairingException(PairingErrorKind.PROTOCOL, "not a ZaldaVia pairing host")
                    }
                    // Sends a byte 1 followed by the 32-byte public key, then expects a 64-byte
                    // reply.
                    channel.writeFrame(65, byteArrayOf(1) + publicKey)
                    val hostHello = PairingProtocol.readFrame(channel, 66, 64)
                    val hostKey = hostHello.copyOfRange(0, 32)
                    // Bytes 0 to 31 of the host's reply are its public key and bytes 32 to 63 are
                    // its commitment.
                    val hostCommitment = hostHello.copyOfRange(32, 64)
                    if (expectedHostKeyHash != null) {
                        // The host key's hash is truncated to 16 bytes and compared in constant
                        // time against the value from the QR code.
                        val hostKeyHash = PairingCrypto.hash(hostKey).copyOf(expectedHostKeyHash.size)
                        if (!ConstantTime.areEqual(hostKeyHash, expectedHostKeyHash)) {
                            val kind = PairingErrorKind.HANDSHAKE
                            // The host is sent an abort with the error kind before the local
                            // exception is thrown.
                            PairingProtocol.sendAbort(channel, kind)
                            throw PairingException(kind, "the host key does not match the QR code")
                        }
                    }
                    // This nonce is sent only after the host's commitment has arrived, so the host
                    // has fixed its nonce before it sees this one.
                    val nonce = PairingCrypto.randomBytes(32)
                    channel.writeFrame(67, nonce)
                    val hostNonce = PairingProtocol.readFrame(channel, 68, 32)
                    // The host's nonce must match the commitment it sent with its key.
                    if (!ConstantTime.areEqual(
                            PairingCrypto.commitment(hostNonce, PairingCrypto.COMMIT_LABEL, hostKey, publicKey),
                            hostCommitment,
                        )
                    ) {
                        val kind = PairingErrorKind.HANDSHAKE
                        PairingProtocol.sendAbort(channel, kind)
                        throw PairingException(kind, "the host changed its nonce")
                    }
                    PairingProtocol.finishHandshake(
                        PairingRole.JOINER,
                        channel,
                        keyPair,
                        publicKey,
                        hostKey,
                        nonce,
                        hostNonce,
                        setTimeout,
                    )
                } catch (ex: Exception) {
                    // On any handshake failure, the key pair's private key is zeroed and the
                    // socket is closed before rethrowing.
                    keyPair.privateKey.fill(0)
                    channel.close()
                    throw PairingProtocol.toPairingError(ex)
                }
                // Returns for the first address that both connects and completes the handshake.
                return PeerConnection(session, peer)
            }
            // If every connect failed, the last connect error is thrown. An empty address list
            // yields a CLOSED PairingException.
            throw lastError ?: PairingException(PairingErrorKind.CLOSED, "no address to connect to")
        }
    }
}
