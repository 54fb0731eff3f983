package openpgp.card

import java.security.MessageDigest

/**
 * Card commands for the OpenPGP smart card application.
 * Synchronous; call off the main thread.
 */
internal class OpenPgpCard(private val transport: ApduTransport) {

    /**
     * Null means DO 0xF9 has not been read since the last SELECT.
     */
    private var kdfSettings: CardKdfParams? = null

    private val VW_PW1     = 0x81
    private val VW_PW1_DEC = 0x82
    private val VW_PW3     = 0x83

    private val GET_DATA = 0xCA
    private val GENERATE = 0x47

    private val RS_DIGEST = 0x9E

    private val DO_KDF    = 0xF9
    private val ALGO_ATTR = intArrayOf(0xC1, 0xC2, 0xC3)
    private val FINGERPRINT = intArrayOf(0xC7, 0xC8, 0xC9)
    private val KEY_DATETIME = intArrayOf(0xCE, 0xCF, 0xD0)

    // Sends VERIFY with a wrong PIN until the card reports the PIN as blocked
    // (0x6983 or 0x63C0), at most 15 times.
    fun blockPin(vw: Int) {
        val role = if (vw == VW_PW3) PinRole.ADMIN else PinRole.USER
        // The wrong PIN is encoded the same way as a real PIN, KDF included.
        val wrongPin = encodePin(role, "00000000".toByteArray(Charsets.UTF_8))
        var attempt = 0
        while (attempt < 15) {
            // checkStatus is off so wrong-PIN replies come back as status words instead of
            // throwing.
            val r = transceive(CommandApdu(0x00, 0x20, 0x00, vw, wrongPin), checkStatus = false)
            // 0x63C0 means no retries are left; 0x6983 means the PIN is already blocked.
            if (r.statusWord == 0x6983 || r.statusWord == 0x63C0) {
                break
            }
            attempt++
        }
    }

    // CHANGE REFERENCE DATA: old and new PIN, both encoded for the card's KDF.
    fun changePin(vw: Int, oldPin: ByteArray, newPin: ByteArray) {
        // The old and new PINs are both hashed with the salt of the same role.
        val role = if (vw == VW_PW3) PinRole.ADMIN else PinRole.USER
        transceive(
            CommandApdu(0x00, 0x24, 0x00, vw, encodePin(role, oldPin) + encodePin(role, newPin)),
            checkStatus = true
        )
    }

    // SELECT the OpenPGP AID. A recoverable communication failure is surfaced as
    // a CardCommunicationException.
    fun selectApplication() {
        // A new SELECT may face another card or changed KDF settings, so the next encodePin reads
        // DO 0xF9 again.
        kdfSettings = null  // invalidate the PIN-encoding cache
        val r = try {
            transceive(CommandApdu(0x00, 0xA4, 0x04, 0x00, OpenPgpCardUtil.OPENPGP_AID, le = 256), checkStatus = false)
        } catch (e: CardIoException) {
            // Only recoverable transport errors become a CardCommunicationException; others keep
            // their type.
            if (e.isRecoverable) throw CardCommunicationException(
                e.message ?: ""
            ) else throw e
        }
        if (r.statusWord != 0x9000) {
            throw CardCommunicationException(
                "SELECT OpenPGP application failed (" + "0x%04X".format(r.statusWord) + ")", r.statusWord
            )
        }
    }

    fun getApplicationData(): CardContext {
        val r = transceive(CommandApdu(0x00, GET_DATA, 0x00, 0x6E, le = 256), checkStatus = true)
        return try {
            OpenPgpCardUtil.parseCardInfo(r.data)
        } catch (e: MalformedDataException) {
            throw CardProtocolException("Could not parse card data: ${e.message}", e)
        }
    }

    // GENERATE KEY PAIR -> card-generated public key material (the private key stays
    // on the card).
    @Throws(MalformedDataException::class, CardProtocolException::class)
    fun generateKey(slot: KeySlot): CardPublicKeyMaterial {
        // This is the control reference template byte followed by a zero length; P1 0x80 asks the
        // card to generate a key.
        val data = byteArrayOf(slot.crtByte.toByte(), 0x00)
        val r = transceive(CommandApdu(0x00, GENERATE, 0x80, 0x00, data, 256), checkStatus = true)

        val template = OpenPgpCardUtil.findTlv(0x7F49, r.data)?.value
            ?: throw CardProtocolException("No public key template (0x7F49) in GENERATE response", null)
        // Each field stays null when the template lacks its tag.
        return CardPublicKeyMaterial(
            slot = slot,
            modulus = OpenPgpCardUtil.findTlv(0x81, template)?.value,
            rsaExponent = OpenPgpCardUtil.findTlv(0x82, template)?.value,
            eccPoint = OpenPgpCardUtil.findTlv(0x86, template)?.value,
        )
    }

    // PSO:DECIPHER for an RSA cryptogram. The cryptogram is brought to the modulus
    // length (left-padded with zeros, or stripped of leading zeros) and sent after the
    // 0x00 padding indicator. Returns the plaintext block as the card returns it.
    fun decipher(modulusLength: Int, cryptogram: ByteArray): ByteArray {
        var input = cryptogram
        // For a 256-byte modulus, a 255-byte cryptogram gets one leading zero. A 257-byte
        // cryptogram must start with a zero byte, which is stripped, or the call fails.
        if (input.size != modulusLength) {
            if (input.size < modulusLength) {
                input = ByteArray(modulusLength - input.size) + input
            } else {
                val excess = input.size - modulusLength
                require(input.take(excess).all { it == 0.toByte() }) {
                    "RSA cryptogram (${input.size}) longer than modulus ($modulusLength)"
                }
                input = input.copyOfRange(excess, input.size)
            }
        }
        // With the 0x00 indicator in front, a 256-byte modulus makes 257 bytes of data, which go
        // out as two chained commands.
        val data = ByteArray(input.size + 1).also {
            it[0] = 0x00.toByte(); input.copyInto(it, 1)
        }
        return transceive(CommandApdu(0x00, 0x2A, 0x80, 0x86, data, 256), checkStatus = true).data
    }

    fun internalAuthenticate(data: ByteArray): ByteArray =
        transceive(CommandApdu(0x00, 0x88, 0x00, 0x00, data, 256), checkStatus = true).data

    // When the card's KDF (DO 0xF9) is Iterated-and-Salted, the PIN is not sent in the
    // clear — it's hashed with the salt for the PIN's role. User, reset-code and admin
    // PINs use different salts, falling back to the user salt. With KDF off the PIN is
    // the plain bytes.
    fun encodePin(role: PinRole, pin: ByteArray): ByteArray {
        // Read once per SELECT and then cached. A failed GET DATA or an empty object means no KDF.
        // An exception during parsing leaves the cache empty, so the next call reads again.
        val kdf = kdfSettings ?: run {
            val r = transceive(CommandApdu(0x00, GET_DATA, 0x00, DO_KDF, le = 256), checkStatus = false)
            (if (r.statusWord == 0x9000 && r.data.isNotEmpty()) {
                val t = try {
                    OpenPgpCardUtil.parseTlvList(r.data)
                } catch (e: MalformedDataException) {
                    throw CardProtocolException("Could not parse the card's KDF data object: ${e.message}", e)
                }
                // A missing or empty algorithm tag counts as 0, meaning no KDF.
                val algo = OpenPgpCardUtil.findTlvValue(t, 0x81)?.firstOrNull()?.toInt()?.and(0xFF) ?: 0
                when (algo) {
                    0 -> CardKdfParams.DEFAULT
                    3 -> {
                        val hashAlgo = OpenPgpCardUtil.findTlvValue(t, 0x82)?.firstOrNull()?.toInt()?.and(0xFF)
                            ?: throw CardProtocolException("Card's KDF data object has no hash algorithm (0x82)", null)
                        val iteration = OpenPgpCardUtil.findTlvValue(t, 0x83)?.let { bytes ->
                            if (bytes.size != 4) throw CardProtocolException("Card's KDF iteration count is ${bytes.size} bytes; expected 4", null)
                            // Four big-endian bytes are folded into a Long, so counts above
                            // 0x7FFFFFFF stay positive.
                            bytes.fold(0L) { acc, b -> (acc shl 8) or (b.toLong() and 0xFF) }
                        } ?: throw CardProtocolException("Card's KDF data object has no iteration count (0x83)", null)
                        val userSalt = OpenPgpCardUtil.findTlvValue(t, 0x84)
                            ?: throw CardProtocolException("Card's KDF data object has no PW1 salt (0x84)", null)
                        CardKdfParams(algo, hashAlgo, iteration,
                            userSalt = userSalt,
                            resetCodeSalt = OpenPgpCardUtil.findTlvValue(t, 0x85),
                            adminSalt = OpenPgpCardUtil.findTlvValue(t, 0x86),
                        )
                    }
                    else -> throw CardProtocolException("Card uses KDF algorithm ${"0x%02X".format(algo)}, which ZaldaVia does not support", null)
                }
            } else CardKdfParams.DEFAULT)
                .also { kdfSettings = it }
        }
        if (kdf.algorithm != 3) return pin

        // Admin and reset-code PINs fall back to the user salt when the card gives no salt of
        // their own.
        val salt = when (role) {
            PinRole.USER -> kdf.userSalt
            PinRole.ADMIN -> kdf.adminSalt ?: kdf.userSalt
            else -> kdf.resetCodeSalt ?: kdf.userSalt
        } ?: throw CardProtocolException("Card has a KDF configured but no salt for the ${role.name.lowercase()} PIN", null)

        // The hash identifiers use OpenPGP numbering: 8 is SHA-256 and 10 is SHA-512.
        val digestAlgorithm = when (kdf.hashAlgorithm) {
            8 -> "SHA-256"
            10 -> "SHA-512"
            else -> throw CardProtocolException("Card's KDF uses hash algorithm ${"0x%02X".format(kdf.hashAlgorithm)}, which ZaldaVia does not support", null)
        }
        val digest = MessageDigest.getInstance(digestAlgorithm)
        val input = salt + pin

        // Iterated-and-salted: salt+PIN is fed to the digest again and again until exactly
        // iterationCount bytes have gone in, with the last pass cut short. With an 8-byte salt, a
        // 6-byte PIN and a count of 100000, that is 7142 full passes of 14 bytes plus 12 more
        // bytes.
        var remaining = kdf.iterationCount
        // A count below the input length still hashes the whole salt+PIN once.
        if (remaining < input.size) remaining = input.size.toLong()
        while (remaining > 0) {
            val chunk = minOf(remaining, input.size.toLong()).toInt()
            digest.update(input, 0, chunk)
            remaining -= chunk
        }
        return digest.digest()
    }

    // PUT DATA to a 2-byte data object tag.
    fun putData(tag: Int, value: ByteArray) {
        // The tag is split into P1 and P2, so 0xC7 goes out as P1 0x00 and P2 0xC7.
        transceive(
            CommandApdu(0x00, 0xDA, tag shr 8 and 0xFF, tag and 0xFF, value),
            checkStatus = true
        )
    }

    // The algorithm attributes stored for a key slot (C1/C2/C3 in the application
    // data), or null if absent, empty or unreadable.
    fun getAttributes(slot: KeySlot): ByteArray? {
        // Indexed by KeySlot.ordinal, so the order of ALGO_ATTR, FINGERPRINT and KEY_DATETIME must
        // match the declaration order of KeySlot.
        val tag = ALGO_ATTR[slot.ordinal]
        val r = transceive(CommandApdu(0x00, GET_DATA, 0x00, 0x6E, le = 256), checkStatus = true)
        // A parse failure or an empty value yields null instead of an exception; a failed GET DATA
        // still throws.
        return runCatching {
            OpenPgpCardUtil.findTlv(tag, r.data)?.value
        }.getOrNull()?.takeIf { it.isNotEmpty() }
    }

    // Selects the application and summarizes the card and its three key slots.
    fun getCardInfo(): CardInfo {
        selectApplication()
        val d = getApplicationData()
        fun slot(slot: KeySlot, key: CardKeyAlgorithm?, fp: String?, ts: Long?) =
            CardKeySlot(slot, key?.algorithm, key?.label ?: "—", fp, ts)

        val sig = slot(KeySlot.SIGNATURE, d.sigKey, d.sigFingerprint, d.sigTimestamp)
        val dec = slot(KeySlot.DECRYPTION, d.decKey, d.decFingerprint, d.decTimestamp)
        val aut = slot(KeySlot.AUTHENTICATION, d.authKey, d.authFingerprint, d.authTimestamp)

        return CardInfo(
            d.serialNumber, d.manufacturer, d.cardholder, listOf(sig, dec, aut),
            d.userPinMaxLength, d.adminPinMaxLength,
        )
    }

    // Reads the public key already stored in the decryption slot (GENERATE ASYMMETRIC
    // KEY PAIR with P1 = 0x81, which only reads). Same public-key template as generateKey.
    @Throws(MalformedDataException::class, CardProtocolException::class)
    fun readDecryptionPublicKey(): CardPublicKeyMaterial {
        val crtByte = 0xB8
        val data = byteArrayOf(crtByte.toByte(), 0x00)
        val r = transceive(CommandApdu(0x00, GENERATE, 0x81, 0x00, data, 256), checkStatus = true)

        val template = OpenPgpCardUtil.findTlv(0x7F49, r.data)?.value
            ?: throw CardProtocolException("No public key template (0x7F49) in response", null)
        return CardPublicKeyMaterial(
            slot = KeySlot.DECRYPTION,
            modulus = OpenPgpCardUtil.findTlv(0x81, template)?.value,
            rsaExponent = OpenPgpCardUtil.findTlv(0x82, template)?.value,
            eccPoint = OpenPgpCardUtil.findTlv(0x86, template)?.value,
        )
    }

    // Sends a command, splitting data longer than 255 bytes into chained commands
    // (CLA bit 0x10 on all but the last; Le only on the last). Stops early when an
    // intermediate chunk is not answered with 0x9000.
    fun sendWithChaining(command: CommandApdu): ResponseApdu {
        val data = command.data
        val cla = command.cla
        if (data.size <= 255) {
            return sendApdu(command)
        }
        val total = data.size
        // This is only a placeholder; the loop runs at least once because total exceeds 255 here.
        var r = ResponseApdu(ByteArray(0), 0x90, 0x00)
        var offset = 0
        // For example, 600 bytes go out as 255 and 255 with the chaining bit, then 90 with Le.
        while (offset < total) {
            val end = minOf(offset + 255, total)
            val last = end == total
            val chunk = data.copyOfRange(offset, end)
            try {
                r = sendApdu(CommandApdu(if (last) cla else cla or 0x10, command.ins, command.p1, command.p2,
                    chunk, if (last) command.le else null))
            } finally {
                // Each chunk copy may carry PIN or key data, so it is wiped once sent, even if
                // sending throws.
                chunk.fill(0)
            }
            // Stops at the first intermediate chunk the card rejects and returns that status; the
            // remaining chunks are never sent.
            if (!last && r.statusWord != 0x9000) {
                return r
            }
            offset = end
        }
        return r
    }

    // Encodes a single command APDU (short or extended form), sends it and splits
    // the response into data and status word. The encoded command is wiped afterwards.
    fun sendApdu(command: CommandApdu): ResponseApdu {
        val p2 = command.p2
        val p1 = command.p1
        val ins = command.ins
        val cla = command.cla
        val data = command.data
        val le = command.le
        val encoded: ByteArray
        if (command.extended) {
            require(data.size <= 65535) { "Extended-form APDU data limited to 65535 bytes (was ${data.size})." }
            require(le == null || le in 0..65536) { "Le out of extended-form range: $le" }
            val bytes = ArrayList<Byte>(data.size + 9)
            bytes.add((cla and 0xFF).toByte())
            bytes.add((ins and 0xFF).toByte())
            bytes.add((p1 and 0xFF).toByte())
            bytes.add((p2 and 0xFF).toByte())
            // The zero byte marks the extended form; Lc then takes two bytes and Le two more.
            bytes.add(0.toByte())
            if (data.isNotEmpty()) {
                bytes.add((data.size ushr 8 and 0xFF).toByte())
                bytes.add((data.size and 0xFF).toByte())
                for (b in data) {
                    bytes.add(b)
                }
            }
            if (le != null) {
                // The extended form encodes Le 65536 as 0x0000.
                val encodedLe = if (le == 65536) 0 else le
                bytes.add((encodedLe ushr 8 and 0xFF).toByte())
                bytes.add((encodedLe and 0xFF).toByte())
            }
            encoded = bytes.toByteArray()
        } else {
            require(data.size <= 255) {
                "Short-form APDU data limited to 255 bytes (was ${data.size}). Use command chaining or set extended = true for larger payloads."
            }
            require(le == null || le in 0..256) { "Le out of short-form range: $le" }
            // Header, plus optional Lc and data, plus optional Le: 3 data bytes with Le give 4 + 4
            // + 1 = 9 bytes.
            encoded = ByteArray((if (data.isEmpty()) 0 else data.size + 1) + 4 + (if (le != null) 1 else 0))
            encoded[0] = (cla and 0xFF).toByte()
            encoded[1] = (ins and 0xFF).toByte()
            encoded[2] = (p1 and 0xFF).toByte()
            encoded[3] = (p2 and 0xFF).toByte()
            val leIndex: Int
            if (data.isEmpty()) {
                leIndex = 4
            } else {
                encoded[4] = (data.size and 0xFF).toByte()
                data.copyInto(encoded, 5)
                leIndex = 5 + data.size
            }
            if (le != null) {
                // The short form encodes Le 256 as 0x00.
                encoded[leIndex] = (if (le == 256) 0 else le and 0xFF).toByte()
            }
        }
        val raw = try {
            transport.transmit(encoded)
        } catch (e: CardStatusException) {
            throw e
        } catch (e: Exception) {
            throw CardIoException("Card communication failed: " + e.message, e)
        } finally {
            // The encoded command may hold an encoded PIN, so it is wiped even when transmit
            // throws.
            encoded.fill(0)
        }
        // The last two bytes are SW1 and SW2; anything shorter has no status word to split off.
        if (raw.size < 2) {
            throw CardIoException("Response too short (${raw.size} bytes) \u2014 expected at least the status word")
        }
        val sw1 = raw[raw.size - 2].toInt() and 0xFF
        val sw2 = raw[raw.size - 1].toInt() and 0xFF
        return ResponseApdu(raw.copyOfRange(0, raw.size - 2), sw1, sw2)
    }

    // Sends a command and collects the full response: follows 61xx with GET RESPONSE
    // and retries once with the corrected Le on 6Cxx. With checkStatus, anything but
    // 0x9000 is thrown (63Cx as a wrong PIN with the retries left).
    fun transceive(command: CommandApdu, checkStatus: Boolean): ResponseApdu {
        var r = sendWithChaining(command)
        val collected = ArrayList<Byte>()
        collected.addAll(r.data.toList())
        var getResponseCount = 0
        var leRetryCount = 0
        var sw1: Int
        var sw2: Int
        while (true) {
            sw1 = r.sw1
            sw2 = r.sw2
            if (sw1 == 0x61) {
                // GET RESPONSE is capped at 64 rounds or 64 KiB collected, so a card that keeps
                // answering 61xx cannot loop forever.
                if (++getResponseCount > 64 || collected.size > 65536) {
                    throw CardIoException("Card kept announcing more response data")
                }
                // An SW2 of 0 means 256 bytes are waiting.
                val le = if (sw2 == 0) 256 else sw2
                r = sendApdu(CommandApdu(0x00, 0xC0, 0x00, 0x00, le = le))
                collected.addAll(r.data.toList())
                continue
            }
            if (sw1 != 0x6C) {
                break
            }
            // Only one 6Cxx retry is allowed; a second one throws.
            if (++leRetryCount > 1) {
                throw CardIoException("Card rejected the corrected Le")
            }
            // The whole command is resent with the corrected Le, so data from the rejected attempt
            // is dropped.
            collected.clear()
            val le = if (sw2 == 0) 256 else sw2
            r = sendWithChaining(
                CommandApdu(command.cla, command.ins, command.p1, command.p2, command.data, le, command.extended)
            )
            collected.addAll(r.data.toList())
        }
        val response = ResponseApdu(collected.toByteArray(), sw1, sw2)
        if (checkStatus) {
            if (response.statusWord == 0x9000) {
                return response
            }
            val sw = response.statusWord
            // 63xx becomes a WrongPinException carrying the low nibble, which is the retries left;
            // 0x63C0 gives 0.
            val error: CardStatusException = if ((sw ushr 8 and 0xFF) != 0x63) {
                val message = when (sw) {
                    0x6982 -> "PIN verification required (0x6982)"
                    0x6983 -> "PIN is blocked \u2014 too many wrong attempts (0x6983)"
                    0x6985 -> "Conditions of use not satisfied (0x6985)"
                    0x6A82 -> "Data object not found (0x6A82)"
                    0x6D00 -> "Instruction not supported by this card (0x6D00)"
                    else -> "Card returned status 0x%04X".format(sw)
                }
                UnexpectedStatusException(message, null)
            } else {
                WrongPinException(sw and 0xF)
            }
            throw error
        }
        return response
    }

    // Writes the algorithm attributes (C1/C2/C3) of a key slot.
    fun setAttributes(slot: KeySlot, attributes: ByteArray) =
        putData(ALGO_ATTR[slot.ordinal], attributes)

    // PSO:COMPUTE DIGITAL SIGNATURE over the given input.
    fun sign(data: ByteArray): ByteArray =
        transceive(CommandApdu(0x00, 0x2A, RS_DIGEST, 0x9A, data, 256), checkStatus = true).data

    // VERIFY a PIN. A wrong PIN clears the cached PIN; a verified user PIN is cached
    // when the PIN cache is enabled in the preferences.
    fun verifyPin(vw: Int, pin: ByteArray) {
        val role = if (vw == VW_PW3) PinRole.ADMIN else PinRole.USER
        try {
            transceive(CommandApdu(0x00, 0x20, 0x00, vw, encodePin(role, pin)), checkStatus = true)
        } catch (e: WrongPinException) {
            // A wrong PIN also drops any cached PIN, so a stale value is not offered again.
            OpenPgpCardUtil.cachedPin = null
            OpenPgpCardUtil.cachedPinTimestamp = 0L
            throw e
        }
        // Only user PIN references are cached; the admin PIN never is.
        if (vw == VW_PW1 || vw == VW_PW1_DEC) {
            val pinText = String(pin, Charsets.UTF_8)
            val preferences = OpenPgpCardUtil.preferences()
            if (preferences?.getBoolean("card_pin_cache_enabled", false) ?: false) {
                OpenPgpCardUtil.cachedPin = pinText
                OpenPgpCardUtil.cachedPinTimestamp = System.currentTimeMillis()
                return
            }
        }
    }

    // 20-byte v4 fingerprint of a key slot (C7/C8/C9).
    fun setFingerprint(slot: KeySlot, fingerprint: ByteArray) {
        require(fingerprint.size == 20) { "v4 fingerprint must be 20 bytes" }
        putData(FINGERPRINT[slot.ordinal], fingerprint)
    }

    // 4-byte big-endian creation time (Unix seconds) of a key slot (CE/CF/D0).
    fun setTimestamp(slot: KeySlot, ts: Long) {
        // Truncated to 32 bits and written big-endian, so 0x12345678 becomes 12 34 56 78.
        val v = ts.toInt()
        putData(KEY_DATETIME[slot.ordinal],
            byteArrayOf((v ushr 24).toByte(), (v ushr 16).toByte(), (v ushr 8).toByte(), v.toByte()))
    }

}
