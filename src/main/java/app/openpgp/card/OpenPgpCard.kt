package app.openpgp.card

import java.security.MessageDigest
import java.util.Locale

class OpenPgpCard(private val transport: ApduTransmitter) {

    // ── Application selection ─────────────────────────────────────────────────

    fun selectApplication() {
        // The cached KDF parameters belong to the previous selection, so they are dropped before
        // selecting again. This way a changed KDF setup is read afresh.
        kdfSettings = null
        val select = CommandApdu(
            cla = 0x00, ins = 0xA4, p1 = 0x04, p2 = 0x00,
            data = OpenPgpCardHelper.OPENPGP_AID, le = 256,
        )
        val resp = try {
            send(select, checkStatus = false)
        } catch (err: CardOperationException) {
            // Recoverable transport errors during SELECT are reported as a status problem, and the
            // rest propagate unchanged.
            if (err.recoverable) {
                throw CardStatusException(err.message ?: "")
            }
            throw err
        }
        if (resp.statusWord != 0x9000) {
            val hex = "0x%04X".format(resp.statusWord)
            throw CardStatusException("SELECT OpenPGP application failed ($hex)", resp.statusWord)
        }
    }

    // ── Internal: APDU send with chaining, GET RESPONSE, and status check ──────────

    /**
     * Sends [apdu], handles both:
     *   - GET RESPONSE loop  : card returns 0x61XX meaning "XX more bytes available"
     *   - Le-incorrect retry : card returns 0x6CXX meaning "use Le=XX and retry" (once)
     *
     * If [checkStatus] is true, throws [WrongPinException] for 0x63XX and
     * [StatusWordException] for any other non-9000 status after all
     * transparent response handling is exhausted.
     */
    private fun send(apdu: CommandApdu, checkStatus: Boolean = false): ResponseApdu {
        var resp = transmitChained(apdu)
        // acc collects the data across GET RESPONSE rounds, because each round returns only the
        // next piece.
        val acc = mutableListOf<Byte>().apply { resp.data.forEach { add(it) } }
        var gfRetries = 0
        var leRetries = 0

        loop@ while (true) {
            val sw1 = resp.sw1
            val sw2 = resp.sw2
            when {
                sw1 == 0x61 -> {
                    // These caps stop a card that keeps answering 0x61XX from looping forever or
                    // growing the buffer without bound.
                    if (++gfRetries > 64 || acc.size > 65_536) {
                        throw CardOperationException("Card kept announcing more response data")
                    }
                    // GET RESPONSE: SW2 = bytes remaining (0x00 = 256)
                    val editedSw2 = if (sw2 == 0) 256 else sw2
                    // GET RESPONSE carries no data, so it is sent without chaining.
                    val get = CommandApdu(cla = 0x00, ins = 0xC0, p1 = 0, p2 = 0, le = editedSw2)
                    resp = transmitSingle(get)
                    resp.data.forEach { acc.add(it) }
                }
                sw1 == 0x6C -> {
                    if (++leRetries > 1) {
                        throw CardOperationException("Card rejected the corrected Le")
                    }
                    // Wrong Le: SW2 is the correct Le — retry on the original APDU.
                    acc.clear()
                    val le = if (sw2 == 0) 256 else sw2
                    // Only one Le correction is allowed, and everything but Le is kept from the
                    // original command.
                    resp = transmitChained(CommandApdu(apdu.cla, apdu.ins, apdu.p1, apdu.p2, apdu.data, le, apdu.extended))
                    resp.data.forEach { acc.add(it) }
                }
                else -> {
                    resp = ResponseApdu(acc.toByteArray(), sw1, sw2)
                    break@loop
                }
            }
        }

        if (checkStatus && resp.statusWord != 0x9000) {
            val sw = resp.statusWord
            // Any 0x63XX is treated as a wrong PIN. Its low nibble is the number of retries left,
            // so 0x63C2 gives 2.
            val error = if ((sw ushr 8) and 0xFF != 0x63) {
                val msg = when (sw) {
                    0x6982 -> "PIN verification required (0x6982)"
                    0x6983 -> "PIN is blocked \u2014 too many wrong attempts (0x6983)"
                    0x6985 -> "Conditions of use not satisfied (0x6985)"
                    0x6A82 -> "Data object not found (0x6A82)"
                    0x6D00 -> "Instruction not supported by this card (0x6D00)"
                    else -> "Card returned status 0x%04X".format(sw)
                }
                StatusWordException(sw, msg)
            } else {
                WrongPinException(sw and 0x000F)
            }
            throw error
        }
        return resp
    }

    /**
     * Sends [cmd], automatically chaining if data > 255 bytes.
     */
    private fun transmitChained(cmd: CommandApdu): ResponseApdu {
        val data = cmd.data
        val cla = cmd.cla
        if (data.size <= 0xFF) return transmitSingle(cmd)

        // Data over 255 bytes is sent in 255-byte pieces; 600 bytes go as 255, 255 and 90. Every
        // piece except the last has the chaining bit (CLA | 0x10) set and no Le.
        val chunkSize = 0xFF
        var offset = 0
        var resp = ResponseApdu(ByteArray(0), 0x90, 0x00)
        while (offset < data.size) {
            val end = minOf(offset + chunkSize, data.size)
            val last = end == data.size
            val chunk = data.copyOfRange(offset, end)
            val cmdChunk = CommandApdu(
                cla = if (last) cla else (cla or 0x10),
                ins = cmd.ins, p1 = cmd.p1, p2 = cmd.p2,
                data = chunk,
                le = if (last) cmd.le else null
            )
            try {
                resp = transmitSingle(cmdChunk)
            } finally {
                chunk.fill(0) // wipe the copied chunk from heap
            }
            // A failed intermediate piece stops the chain, and its status is returned to send for
            // handling.
            if (!last && resp.statusWord != 0x9000) break
            offset = end
        }
        return resp
    }

    private fun transmitSingle(cmd: CommandApdu): ResponseApdu {
        val data = cmd.data
        val le = cmd.le
        val cla = cmd.cla
        val ins = cmd.ins
        val p1 = cmd.p1
        val p2 = cmd.p2
        val bytes = if (cmd.extended) {
            require(data.size <= 65_535) { "Extended-form APDU data limited to 65535 bytes (was ${data.size})." }
            if (le != null) require(le in 0..65_536) { "Le out of extended-form range: $le" }
            ArrayList<Byte>(9 + data.size).apply {
                add(cla.toByte())
                add(ins.toByte())
                add(p1.toByte())
                add(p2.toByte())
                add(0x00.toByte())
                if (data.isNotEmpty()) {
                    add(((data.size ushr 8) and 0xFF).toByte())
                    add((data.size and 0xFF).toByte())
                    data.forEach { add(it) }
                }
                if (le != null) {
                    val lc = if (le == 65_536) 0x0000 else le
                    add(((lc ushr 8) and 0xFF).toByte())
                    add((lc and 0xFF).toByte())
                }
            }.toByteArray()
        } else {
            require(data.size <= 0xFF) {
                "Short-form APDU data limited to 255 bytes (was ${data.size}). " +
                "Use command chaining or set extended = true for larger payloads."
            }
            if (le != null) require(le in 0..256) { "Le out of short-form range: $le" }
            ByteArray(4 + (if (data.isEmpty()) 0 else 1 + data.size) + (if (le != null) 1 else 0)).also { out ->
                out[0] = cla.toByte()
                out[1] = ins.toByte()
                out[2] = p1.toByte()
                out[3] = p2.toByte()
                var idx = 4
                if (data.isNotEmpty()) {
                    out[idx++] = (data.size and 0xFF).toByte()
                    System.arraycopy(data, 0, out, 5, data.size)
                    idx += data.size
                }
                if (le != null) {
                    out[idx] = (if (le == 256) 0x00 else le and 0xFF).toByte()
                }
            }
        }

        val raw = try {
            transport.transceive(bytes)
        } catch (e: CardException) {
            throw e
        } catch (e: Exception) {
            throw CardOperationException("Card communication failed: ${e.message}", e)
        } finally {
            bytes.fill(0)   // wipe the APDU buffer
        }

        if (raw.size < 2) throw CardOperationException(
            "Response too short (${raw.size} bytes) \u2014 expected at least the status word"
        )
        // The last two bytes are SW1 and SW2, and everything before them is response data.
        val sw1 = raw[raw.size - 2].toInt() and 0xFF
        val sw2 = raw[raw.size - 1].toInt() and 0xFF
        return ResponseApdu(raw.copyOfRange(0, raw.size - 2), sw1, sw2)
    }

    // ── PIN helpers ───────────────────────────────────────────────────────────

    /**
     * If the card has KDF enabled (data object 0xF9), hash the PIN with the
     * card's KDF algorithm before it leaves the device. When the card doesn't
     * use KDF, returns the PIN unchanged.
     */
    private fun deriveKdfPin(role: CardRole, pin: ByteArray): ByteArray {
        // Parameters are loaded once per applet selection, and the default result is cached too.
        // Without checkStatus, a card that lacks object 0xF9 answers with an error status and
        // falls back to the default.
        val params = kdfSettings ?: run {
            val resp = send(CommandApdu(cla = 0x00, ins = 0xCA, p1 = 0x00, p2 = 0xF9, le = 256))
            var loaded = CardKdfParams.DEFAULT
            if (resp.statusWord == 0x9000 && resp.data.isNotEmpty()) {
                val objects = try {
                    OpenPgpCardHelper.parseTlvs(resp.data)
                } catch (e: CardProtocolException) {
                    throw CardDataException("Could not parse the card's KDF data object: ${e.message}", e)
                }
                val algo = (OpenPgpCardHelper.findTlvValue(objects, 0x81)?.firstOrNull()?.toInt() ?: 0) and 0xFF
                // An algorithm byte of 0x00 (or a missing 0x81) means no KDF. Only 0x03 is
                // accepted; anything else throws rather than sending the PIN in a form the card
                // won't match.
                if (algo != 0x00) {
                    if (algo != 0x03) throw CardDataException("Card uses KDF algorithm 0x%02X, which ZaldaVia does not support".format(algo))
                    val hashId = (OpenPgpCardHelper.findTlvValue(objects, 0x82)?.firstOrNull() ?: throw CardDataException("Card's KDF data object has no hash algorithm (0x82)")).toInt() and 0xFF
                    val iterBytes = OpenPgpCardHelper.findTlvValue(objects, 0x83) ?: throw CardDataException("Card's KDF data object has no iteration count (0x83)")
                    if (iterBytes.size != 4) throw CardDataException("Card's KDF iteration count is ${iterBytes.size} bytes; expected 4")
                    // The count is read big-endian into a Long so that counts at or above 2^31
                    // stay positive.
                    val iter = iterBytes.fold(0L) { acc, b -> (acc shl 8) or (b.toLong() and 0xFF) }
                    val pw1Salt = OpenPgpCardHelper.findTlvValue(objects, 0x84) ?: throw CardDataException("Card's KDF data object has no PW1 salt (0x84)")
                    val pw3Salt = OpenPgpCardHelper.findTlvValue(objects, 0x85)
                    val resetSalt = OpenPgpCardHelper.findTlvValue(objects, 0x86)
                    loaded = CardKdfParams(
                        algo, hashId, iter, pw1Salt, pw3Salt, resetSalt,
                    )
                }
            }
            loaded.also { kdfSettings = it }
        }
        if (params.algorithm != 0x03) return pin
        val usedSalt: ByteArray? = when (role) {
            CardRole.USER -> params.userSalt
            // The admin PIN and reset code fall back to the PW1 salt when the card has no salt of
            // their own.
            CardRole.ADMIN -> params.adminSalt ?: params.userSalt
            CardRole.RESET_CODE -> params.resetCodeSalt ?: params.userSalt
        }
        if (usedSalt == null) throw CardDataException("Card has a KDF configured but no salt for the ${role.name.lowercase(Locale.ROOT)} PIN")
        val (hashId, iter) = params.hashAlgorithm to params.iterationCount
        val algoName = when (hashId) {
            0x08 -> "SHA-256"
            0x0a -> "SHA-512"
            else -> throw CardDataException("Card's KDF uses hash algorithm 0x%02X, which ZaldaVia does not support".format(hashId))
        }
        val md = MessageDigest.getInstance(algoName)
        val input = usedSalt + pin
        // The iteration count is the number of bytes to hash, not a number of rounds: salt‖PIN is
        // fed repeatedly and the last copy is cut short. If the count is smaller than salt‖PIN,
        // the whole input is hashed once. For example, an 8-byte salt and a 6-byte PIN give 14
        // bytes; with a count of 100000 that is 7142 full copies plus the first 12 bytes of one
        // more.
        var bytesLeft = if (iter < input.size) input.size.toLong() else iter
        while (bytesLeft > 0) {
            val take = minOf(bytesLeft, input.size.toLong()).toInt()
            md.update(input, 0, take)
            bytesLeft -= take
        }
        return md.digest()
    }

    /** Cached KDF parameters (null = not yet loaded). Cleared on applet reselection. */
    private var kdfSettings: CardKdfParams? = null

    // ── Public API ────────────────────────────────────────────────────────────

    fun changePin(pw: Int, oldPin: ByteArray, newPin: ByteArray) {
        // Only 0x83 selects the admin salt, and any other reference is treated as PW1.
        val role = if (pw == 0x83) CardRole.ADMIN else CardRole.USER
        val oldDerived = deriveKdfPin(role, oldPin)
        val newDerived = deriveKdfPin(role, newPin)
        // CHANGE REFERENCE DATA takes the old and new PIN concatenated. Both are derived with the
        // same role's salt.
        val data = oldDerived + newDerived
        send(CommandApdu(cla = 0x00, ins = 0x24, p1 = 0x00, p2 = pw, data = data), checkStatus = true)
    }

    fun verifyPin(pw: Int, pin: ByteArray) {
        val role = if (pw == 0x83) CardRole.ADMIN else CardRole.USER
        try {
            send(CommandApdu(cla = 0x00, ins = 0x20, p1 = 0x00, p2 = pw, data = deriveKdfPin(role, pin)), checkStatus = true)
        } catch (e: WrongPinException) {
            // A wrong PIN invalidates any cached PIN.
            OpenPgpCardHelper.cachedPin = null
            OpenPgpCardHelper.cachedPinTime = 0L
            throw e
        }

        // Cache the PW1 PIN if the user opted in. We only ever
        // cache PW1 — PW3 (admin) PIN is never held in memory.
        if (pw == 0x81 || pw == 0x82) {
            // The cache keeps the PIN as entered, not the KDF-derived bytes. It runs only after
            // the card accepted the PIN.
            val pinStr = String(pin)
            val enabled = OpenPgpCardHelper.prefs?.getBoolean(
                "card_pin_cache_enabled", false
            ) == true
            if (enabled) {
                OpenPgpCardHelper.cachedPin = pinStr
                OpenPgpCardHelper.cachedPinTime = System.currentTimeMillis()
            }
        }
    }

    /**
     * Signs [hash] bytes using the card's signature key.
     * Returns the raw signature bytes.
     *
     * DigestInfo framing is NOT added here — [hash] is sent as-is.
     */
    fun sign(hash: ByteArray): ByteArray {
        // PSO:COMPUTE DIGITAL SIGNATURE
        val resp = send(CommandApdu(cla = 0x00, ins = 0x2A, p1 = 0x9E, p2 = 0x9A, data = hash, le = 256), checkStatus = true)
        return resp.data
    }

    /**
     * Runs [block] with the card set up to decipher with the key in [slot].
     * For AUTHENTICATION, MSE points the decryption template at key 3 while
     * [block] runs and the security environment is reset afterwards.
     */
    fun <T> runDecipher(
        slot: CardSlot,
        block: () -> T,
    ): T = when (slot) {
        CardSlot.SIGNATURE ->
            throw IllegalArgumentException("PSO:DECIPHER cannot use the signature key")

        CardSlot.DECRYPTION -> block()

        CardSlot.AUTHENTICATION -> {
            // MSE SET points the decipher template (B8) at key 3. The finally block restores key 2
            // even if block throws.
            send(
                CommandApdu(cla = 0x00, ins = 0x22, p1 = 0x41, p2 = 0xB8, data = byteArrayOf(0x83.toByte(), 0x01, 0x03)),
                checkStatus = true,
            )
            try {
                block()
            } finally {
                resetSecurityEnvironment()
            }
        }
    }

    /** Sends a dummy PIN for [pw] up to 15 times, stopping once the card reports the PIN blocked. */
    fun blockPin(pw: Int) {
        val role = if (pw == 0x83) CardRole.ADMIN else CardRole.USER
        // The dummy PIN goes through the KDF so it has the same form the card expects.
        val wrongPin = deriveKdfPin(role, "00000000".toByteArray())
        var attempts = 0
        while (attempts < 15) {
            val resp = send(CommandApdu(cla = 0x00, ins = 0x20, p1 = 0x00, p2 = pw, data = wrongPin), checkStatus = false)
            // 0x6983 means already blocked, and 0x63C0 means no retries left. checkStatus is off
            // so that wrong-PIN statuses return here instead of throwing.
            if (resp.statusWord == 0x6983 || resp.statusWord == 0x63C0) break
            attempts++
        }
    }

    /** Generates a new key pair in [slot] and returns its public part. */
    @Throws(CardProtocolException::class, CardDataException::class)
    fun generateKey(slot: CardSlot): CardPublicKey {
        val crt = byteArrayOf((slot.crtTag and 0xFF).toByte(), 0x00)
        val resp = send(CommandApdu(cla = 0x00, ins = 0x47, p1 = 0x80, p2 = 0x00, data = crt, le = 256), checkStatus = true)
        val template = OpenPgpCardHelper.findTlv(0x7F49, resp.data)
            ?: throw CardDataException("No public key template (0x7F49) in GENERATE response")
        val inner = template.value
        val modulus = OpenPgpCardHelper.findTlv(0x81, inner)?.value
        val exponent = OpenPgpCardHelper.findTlv(0x82, inner)?.value
        val ecPoint = OpenPgpCardHelper.findTlv(0x86, inner)?.value
        return CardPublicKey(slot, modulus, exponent, ecPoint)
    }

    // INTERNAL AUTHENTICATE
    fun internalAuthenticate(data: ByteArray): ByteArray =
        send(CommandApdu(cla = 0x00, ins = 0x88, p1 = 0x00, p2 = 0x00, data = data, le = 256), checkStatus = true).data

    /** Reads and parses the Application Related Data (0x6E). */
    fun readApplicationData(): ApplicationRelatedData {
        val resp = send(CommandApdu(cla = 0x00, ins = 0xCA, p1 = 0x00, p2 = 0x6E, le = 256), checkStatus = true)
        return try {
            OpenPgpCardHelper.parseApplicationData(resp.data)
        } catch (e: CardProtocolException) {
            throw CardDataException("Could not parse card data: ${e.message}", e)
        }
    }

    /** Selects the applet and summarises the card and its three key slots. */
    fun readStatus(): CardInfo {
        selectApplication()
        val data = readApplicationData()
        val sig = data.signatureAttributes
        val sigSlot = CardSlotInfo(
            CardSlot.SIGNATURE,
            sig?.algorithm,
            sig?.description ?: "\u2014",
            data.signatureFingerprint,
            data.signatureGenerationTime,
        )
        val dec = data.decryptionAttributes
        val decSlot = CardSlotInfo(
            CardSlot.DECRYPTION,
            dec?.algorithm,
            dec?.description ?: "\u2014",
            data.decryptionFingerprint,
            data.decryptionGenerationTime,
        )
        val auth = data.authenticationAttributes
        val authSlot = CardSlotInfo(
            CardSlot.AUTHENTICATION,
            auth?.algorithm,
            auth?.description ?: "\u2014",
            data.authenticationFingerprint,
            data.authenticationGenerationTime,
        )
        val slots = listOf(sigSlot, decSlot, authSlot)
        return CardInfo(
            data.aid,
            data.manufacturer,
            data.cardholderName,
            slots,
            data.pw1RetryCounter,
            data.pw3RetryCounter,
        )
    }

    /** Returns [slot]'s algorithm attributes, or null when absent, empty or unparsable. */
    fun getAlgorithmAttributes(slot: CardSlot): ByteArray? {
        val tag = when (slot) {
            CardSlot.SIGNATURE -> 0xC1
            CardSlot.DECRYPTION -> 0xC2
            CardSlot.AUTHENTICATION -> 0xC3
        }
        // The whole 0x6E object is read and the slot's tag is searched for inside it. Parse errors
        // are turned into null.
        val resp = send(CommandApdu(cla = 0x00, ins = 0xCA, p1 = 0x00, p2 = 0x6E, le = 256), checkStatus = true)
        val attributes = runCatching { OpenPgpCardHelper.findTlv(tag, resp.data)?.value }.getOrNull()
        return if (attributes != null && attributes.isNotEmpty()) attributes else null
    }

    /** Reads the public part of the decryption key. */
    @Throws(CardProtocolException::class, CardDataException::class)
    fun readDecryptionPublicKey(): CardPublicKey {
        val slot = CardSlot.DECRYPTION
        val crt = byteArrayOf(0xB8.toByte(), 0x00)
        // P1 0x81 reads the existing public key, whereas generateKey uses P1 0x80.
        val resp = send(CommandApdu(cla = 0x00, ins = 0x47, p1 = 0x81, p2 = 0x00, data = crt, le = 256), checkStatus = true)
        val template = OpenPgpCardHelper.findTlv(0x7F49, resp.data)
            ?: throw CardDataException("No public key template (0x7F49) in response")
        val inner = template.value
        val modulus = OpenPgpCardHelper.findTlv(0x81, inner)?.value
        val exponent = OpenPgpCardHelper.findTlv(0x82, inner)?.value
        val ecPoint = OpenPgpCardHelper.findTlv(0x86, inner)?.value
        return CardPublicKey(slot, modulus, exponent, ecPoint)
    }

    /** Points the decryption template back at key 2; failures are ignored. */
    fun resetSecurityEnvironment() {
        // Exceptions are swallowed so that a failed reset can't replace an exception thrown by the
        // decipher block.
        try {
            send(
                CommandApdu(cla = 0x00, ins = 0x22, p1 = 0x41, p2 = 0xB8, data = byteArrayOf(0x83.toByte(), 0x01, 0x02)),
                checkStatus = false,
            )
        } catch (e: Exception) {
            // best effort
        }
    }

    // PUT DATA
    fun putData(tag: Int, value: ByteArray) {
        // The tag is split into P1 (high byte) and P2 (low byte), so 0x00C7 gives P1 0x00 and P2
        // 0xC7.
        send(
            CommandApdu(cla = 0x00, ins = 0xDA, p1 = (tag shr 8) and 0xFF, p2 = tag and 0xFF, data = value),
            checkStatus = true,
        )
    }

    fun setAlgorithmAttributes(slot: CardSlot, attributes: ByteArray) {
        val tag = when (slot) {
            CardSlot.SIGNATURE -> 0xC1
            CardSlot.DECRYPTION -> 0xC2
            CardSlot.AUTHENTICATION -> 0xC3
        }
        putData(tag, attributes)
    }

    fun setFingerprint(slot: CardSlot, fingerprint: ByteArray) {
        // A fingerprint is accepted only at exactly 20 bytes.
        require(fingerprint.size == 20) { "v4 fingerprint must be 20 bytes" }
        val tag = when (slot) {
            CardSlot.SIGNATURE -> 0xC7
            CardSlot.DECRYPTION -> 0xC8
            CardSlot.AUTHENTICATION -> 0xC9
        }
        putData(tag, fingerprint)
    }

    /** Writes [timestamp] (seconds, truncated to 32 bits) as [slot]'s generation time. */
    fun setCreationTime(slot: CardSlot, timestamp: Long) {
        // The timestamp is cut to its low 32 bits and written big-endian. For example, 0x65A1B2C3
        // becomes the bytes 65 A1 B2 C3.
        val time = timestamp.toInt()
        val bytes = byteArrayOf(
            ((time ushr 24) and 0xFF).toByte(),
            ((time ushr 16) and 0xFF).toByte(),
            ((time ushr 8) and 0xFF).toByte(),
            (time and 0xFF).toByte(),
        )
        val tag = when (slot) {
            CardSlot.SIGNATURE -> 0xCE
            CardSlot.DECRYPTION -> 0xCF
            CardSlot.AUTHENTICATION -> 0xD0
        }
        putData(tag, bytes)
    }

    // ── Joined from the openpgp.card copy of this class ───────────────────────

    /** Sends [command] (chained, GET RESPONSE followed); with [checkStatus] any status but 0x9000 throws. */
    fun transceive(command: CommandApdu, checkStatus: Boolean): ResponseApdu = send(command, checkStatus)

    /** Selects the OpenPGP application; a card without it fails with a [CardStatusException]. */
    fun requireOpenPgpApplet() = selectApplication()

    /** The name the card screens send a raw command by; the same as [transceive]. */
    fun transmit(command: CommandApdu, checkStatus: Boolean): ResponseApdu = send(command, checkStatus)

    /** [pin] in the form the card expects for [role] (hashed when the card has a KDF set up). */
    fun encodePin(role: CardRole, pin: ByteArray): ByteArray = deriveKdfPin(role, pin)

    // PSO:DECIPHER for an RSA cryptogram. The cryptogram is brought to the modulus
    // length (left-padded with zeros, or stripped of leading zeros) and sent after the
    // 0x00 padding indicator. Returns the plaintext block as the card returns it.
    fun decipher(modulusLength: Int, cryptogram: ByteArray): ByteArray {
        var input = cryptogram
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
        val data = ByteArray(input.size + 1).also {
            it[0] = 0x00.toByte(); input.copyInto(it, 1)
        }
        return send(CommandApdu(0x00, 0x2A, 0x80, 0x86, data, 256), checkStatus = true).data
    }
}
