/*
 * Checks OpenPGP signatures and edits OpenPGP keys with Bouncy Castle. Clear-signed text, detached
 * .sig data and one-pass signed messages are each verified against caller-supplied public key
 * rings. For each, candidate keys are found by key ID or fingerprint, the signed bytes are hashed
 * for each key, and the matching key goes to SignerTrust for the final status, mostly through
 * buildVerifiedResult. Message reading walks packets recursively through one shared
 * MessageParseState that holds the one-pass stack, the single literal packet and the outcome. Key
 * edits (User ID certifications and revocations, new subkeys, revocation certificates) return new
 * key or ring objects, and those that unlock a secret key here refuse stub primaries whose secret
 * is not on the device; pins from primary to signing fingerprint persist in a signing_pins file,
 * one pair per line.
 */
package app.pgp

import app.camera.OfflinePrimaryKeyException
import app.pairing.isWhitespaceOrSpace
import app.dorlelor.RevocationReason
import app.ui.util.AppHelpers
import org.bouncycastle.bcpg.ArmoredInputStream
import org.bouncycastle.bcpg.ArmoredOutputStream
import org.bouncycastle.bcpg.HashAlgorithmTags
import org.bouncycastle.bcpg.Packet
import org.bouncycastle.bcpg.S2K
import org.bouncycastle.bcpg.sig.Features
import org.bouncycastle.bcpg.sig.KeyFlags
import org.bouncycastle.crypto.generators.Ed25519KeyPairGenerator
import org.bouncycastle.crypto.generators.RSAKeyPairGenerator
import org.bouncycastle.crypto.generators.X25519KeyPairGenerator
import org.bouncycastle.crypto.params.Ed25519KeyGenerationParameters
import org.bouncycastle.crypto.params.RSAKeyGenerationParameters
import org.bouncycastle.crypto.params.X25519KeyGenerationParameters
import org.bouncycastle.openpgp.PGPCompressedData
import org.bouncycastle.openpgp.PGPException
import org.bouncycastle.openpgp.PGPKdfParameters
import org.bouncycastle.openpgp.PGPKeyRingGenerator
import org.bouncycastle.openpgp.PGPLiteralData
import org.bouncycastle.openpgp.PGPMarker
import org.bouncycastle.openpgp.PGPOnePassSignatureList
import org.bouncycastle.openpgp.PGPPadding
import org.bouncycastle.openpgp.PGPPrivateKey
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSecretKey
import org.bouncycastle.openpgp.PGPSecretKeyRing
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.PGPSignatureList
import org.bouncycastle.openpgp.PGPSignatureSubpacketGenerator
import org.bouncycastle.openpgp.PGPSignatureSubpacketVector
import org.bouncycastle.openpgp.PGPTrust
import org.bouncycastle.openpgp.jcajce.JcaPGPObjectFactory
import org.bouncycastle.openpgp.operator.bc.BcPBESecretKeyDecryptorBuilder
import org.bouncycastle.openpgp.operator.bc.BcPGPContentSignerBuilder
import org.bouncycastle.openpgp.operator.bc.BcPGPContentVerifierBuilderProvider
import org.bouncycastle.openpgp.operator.bc.BcPGPDigestCalculatorProvider
import org.bouncycastle.openpgp.operator.bc.BcPGPKeyPair
import org.bouncycastle.util.encoders.Hex
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.math.BigInteger
import java.security.SecureRandom
import java.util.Date

/**
 * Signature verification and certification — clear-signed messages,
 * detached signatures, and User ID certifications.
 */
object PgpSignatures {

    /**
     * Insert [key] into [publicRing] and replace the public keys of [secretRing] with the result.
     */
    fun insertPublicKeyIntoRings(
        secretRing: PGPSecretKeyRing,
        publicRing: PGPPublicKeyRing,
        key: PGPPublicKey
    ): UpdatedRings {
        // insertPublicKey returns a new public ring with the key added, or replacing the key with
        // the same identity. The secret ring is then rebuilt around that new public ring, so the
        // two returned rings stay in step.
        val updatedPubRing = PGPPublicKeyRing.insertPublicKey(publicRing, key)
        val updatedSecRing = PGPSecretKeyRing.replacePublicKeys(secretRing, updatedPubRing)
        // Both results are asserted non-null, so a null from either Bouncy Castle call surfaces
        // here as a NullPointerException rather than a typed error.
        return UpdatedRings(updatedSecRing!!, updatedPubRing!!)
    }

    /**
     * Strip any existing certification for [userId] from [key] and re-certify it with the signer
     * from [signerSupplier]. [isPrimary] sets the Primary User ID subpacket in the new certification.
     */
    fun certifyUserId(
        key: PGPPublicKey,
        userId: String,
        isPrimary: Boolean,
        signerSupplier: () -> PgpSignatureWriter
    ): PGPPublicKey {
        // Only the newest self-certification is found and later removed. Older certifications for
        // the same User ID stay on the key.
        val existing = findLatestCertification(userId, key)
        val subpackets = PGPSignatureSubpacketGenerator()
        // The new certification inherits key flags, algorithm preferences, the
        // modification-detection feature and key expiry from the one it replaces, so re-certifying
        // just to change the primary flag does not drop them. With no earlier certification, only
        // the primary flag is set, and only if asked.
        copySubpacketPreferences(existing?.hashedSubPackets, isPrimary, subpackets)
        // The signer is created only after the subpackets are ready, and its hashed subpackets
        // must be set before certifyUserId signs.
        val signer = signerSupplier()
        signer.setHashedSubpackets(subpackets.generate())
        val newCert = signer.certifyUserId(userId, key)
        // The old latest certification is removed from the original key and the new one is added
        // to the result. The User ID therefore ends with the replacement in place of the removed
        // one.
        val work = if (existing != null) {
            PGPPublicKey.removeCertification(key, userId, existing)
        } else key
        return PGPPublicKey.addCertification(work, userId, newCert)
    }

    @Synchronized
    fun setPinnedFingerprint(primaryFingerprint: String, signingFingerprint: String?) {
        // Copying into a LinkedHashMap keeps the file's line order and gives a mutable map,
        // leaving the map returned by loadSigningPins untouched.
        val pins = LinkedHashMap(loadSigningPins())
        val primary = normalizeFingerprint(primaryFingerprint)
        // A null signing fingerprint clears the pin for the normalized primary without a validity
        // check. An unknown primary just leaves the map as it was, and the map is saved again.
        if (signingFingerprint == null) {
            pins.remove(primary)
        } else {
            val normalized = normalizeFingerprint(signingFingerprint)
            // An invalid fingerprint on either side returns without writing, leaving the existing
            // file as it is and giving the caller no signal.
            if (!isValidFingerprint(primary) || !isValidFingerprint(normalized)) return
            pins[primary] = normalized
        }
        saveSigningPins(pins)
    }

    /**
     * Drops every character for which isWhitespaceOrSpace holds and upper-cases the rest, e.g.
     * "ab12 cd34" becomes "AB12CD34". Length and hex digits are not checked here.
     */
    fun normalizeFingerprint(raw: String): String =
        raw.filterNot { it.isWhitespaceOrSpace() }.uppercase()

    /**
     * Accepts 40 or 64 characters (20 or 32 bytes in hex), upper-case hex only, so input must be
     * normalized first; a lower-case 'a' fails.
     */
    fun isValidFingerprint(fpr: String): Boolean =
        (fpr.length == 40 || fpr.length == 64) && fpr.all { it in '0'..'9' || it in 'A'..'F' }

    /**
     * Any failure reaching the app helper instance yields null. That makes pin loading return an
     * empty map and saving do nothing.
     */
    fun resolveFilesDir(): File? = runCatching {
        AppHelpers.getInstance().filesDir
    }.getOrNull()

    /**
     * Reads signing_pins from the files directory. A missing directory, a missing file or a read
     * error all end as an empty map via parseSigningPins(null).
     */
    fun loadSigningPins(): Map<String, String> {
        val dir = resolveFilesDir() ?: return emptyMap()
        val content = runCatching {
            val file = File(dir, "signing_pins")
            if (file.isFile) file.readText(Charsets.UTF_8) else null
        }.getOrNull()
        return parseSigningPins(content)
    }

    /** Parse the signing_pins content: one "primary signing" fingerprint pair per line. */
    fun parseSigningPins(content: String?): Map<String, String> {
        // Null, empty or whitespace-only content yields an empty map.
        if (content.isNullOrBlank()) return emptyMap()
        val pins = LinkedHashMap<String, String>()
        for (line in content.lines()) {
            // Each line is trimmed, split on single spaces and the empty pieces dropped, so runs
            // of spaces between the two fingerprints are tolerated. A tab separator leaves one
            // piece, and that line is skipped.
            val parts = line.trim().split(' ').filter { it.isNotEmpty() }
            // Lines with fewer or more than two fields, blank lines included, are skipped without
            // error.
            if (parts.size != 2) continue
            val primary = normalizeFingerprint(parts[0])
            val signing = normalizeFingerprint(parts[1])
            // Pairs failing validation are dropped. When a primary repeats, the last valid pair's
            // value wins, while the entry keeps the position where it was first inserted.
            if (isValidFingerprint(primary) && isValidFingerprint(signing)) {
                pins[primary] = signing
            }
        }
        return pins
    }

    /**
     * Writes the pins as "PRIMARY SIGNING\n" lines, the form parseSigningPins reads back.
     */
    fun saveSigningPins(pins: LinkedHashMap<String, String>) {
        val dir = resolveFilesDir() ?: return
        val file = File(dir, "signing_pins")
        if (pins.isEmpty()) {
            // No pins — remove the file rather than leaving an empty one.
            file.delete()
            return
        }
        // Writing a temporary file and renaming it over signing_pins means that, when the rename
        // succeeds, the file holds either the old or the new full content.
        val tmp = File(dir, "signing_pins.tmp")
        tmp.writeText(pins.entries.joinToString("") { (primary, signing) -> "$primary $signing\n" })
        // If the rename fails, the content is written straight to signing_pins and the temporary
        // file is deleted. The pins are still saved, but the replacement is no longer a single
        // step.
        if (!tmp.renameTo(file)) {
            file.writeText(pins.entries.joinToString("") { (primary, signing) -> "$primary $signing\n" })
            tmp.delete()
        }
    }

    /**
     * Reads only the first object of the armored block and returns that list's first signature;
     * further signatures are ignored. No object, a non-signature object or an empty list each
     * throw IllegalStateException.
     */
    fun parseArmoredSignature(armored: String): PGPSignature {
        val armoredStream = ArmoredInputStream(ByteArrayInputStream(armored.toByteArray(Charsets.UTF_8)))
        val obj = JcaPGPObjectFactory(armoredStream).nextObject()
            ?: throw IllegalStateException("Armored block contained no PGP object")
        val sigList = obj as? PGPSignatureList
            ?: throw IllegalStateException("Expected PGPSignatureList, got ${obj.javaClass.simpleName}")
        if (sigList.isEmpty) throw IllegalStateException("Signature list is empty")
        return sigList[0]
    }

    /** Like [parseArmoredSignature], with a message that tells an empty armor block apart. */
    fun parseArmoredSignatureBlock(armored: String): PGPSignature {
        // Follows the same steps as parseArmoredSignature. Only the null-object message differs,
        // and verifyClearSignedMessage puts that message into its error text.
        val armoredStream = ArmoredInputStream(ByteArrayInputStream(armored.toByteArray(Charsets.UTF_8)))
        val obj = JcaPGPObjectFactory(armoredStream).nextObject()
            ?: throw IllegalStateException(
                "Signature block parsed to null \u2014 armor markers present but no PGP object inside"
            )
        val sigList = obj as? PGPSignatureList
            ?: throw IllegalStateException("Expected PGPSignatureList, got ${obj.javaClass.simpleName}")
        if (sigList.isEmpty) throw IllegalStateException("Signature list is empty")
        return sigList[0]
    }

    /**
     * Parse .sig bytes from either binary (raw packet) or armored (`-----BEGIN PGP SIGNATURE-----`) form.
     */
    fun parseSignatureBytes(bytes: ByteArray): PGPSignature {
        // Only the first 64 bytes are decoded to look for the armor header. Armored data with more
        // than about fifty bytes of text before "-----BEGIN PGP" is therefore read as binary
        // packets.
        val header = String(bytes.copyOf(minOf(bytes.size, 64)), Charsets.US_ASCII)
        val stream: InputStream = if (header.contains("-----BEGIN PGP")) {
            ArmoredInputStream(ByteArrayInputStream(bytes))
        } else {
            ByteArrayInputStream(bytes)
        }
        // Both forms go through the same object factory, and the result is the first signature of
        // the first object.
        val obj = JcaPGPObjectFactory(stream).nextObject()
            ?: throw IllegalStateException(
                "Signature parsed to null \u2014 no PGP object found in the .sig bytes"
            )
        val sigList = obj as? PGPSignatureList
            ?: throw IllegalStateException("Expected PGPSignatureList, got ${obj.javaClass.simpleName}")
        if (sigList.isEmpty) throw IllegalStateException("Signature list is empty")
        return sigList[0]
    }

    /** Non-revoked User IDs whose latest self-certification carries the Primary User ID flag. */
    fun primaryFlaggedUserIds(key: PGPPublicKey): ArrayList<String> {
        // Unlike primaryUserId, this collects every flagged User ID and skips revoked ones. That
        // lets setPrimaryUserId clear the flag on all of them.
        val result = ArrayList<String>()
        for (userId in key.userIDs.asSequence().toList()) {
            if (isUserIdRevoked(userId, key)) continue
            val cert = findLatestCertification(userId, key)
            if (cert != null && cert.hashedSubPackets?.isPrimaryUserID == true) {
                result.add(userId)
            }
        }
        return result
    }

    /** Verify [data] against [sig] with [key], using an empty binary literal-data trailer. */
    fun verifyWithKey(key: PGPPublicKey, data: ByteArray, sig: PGPSignature): Boolean =
        verifySignatureData(sig, key, data, ByteArray(6))

    /**
     * Verify [data] against [signature]. V5 data signatures go through [SignatureContentVerifier],
     * which also hashes the literal-data [trailer]; all others through the signature itself.
     */
    fun verifySignatureData(
        signature: PGPSignature,
        key: PGPPublicKey,
        data: ByteArray,
        trailer: ByteArray
    ): Boolean {
        // Only version 5 signatures of type 0 (binary) or 1 (text) take the content-verifier path.
        // Its last argument is true for text signatures.
        val contentVerifier = if (signature.version == 5 &&
            (signature.signatureType == 0 || signature.signatureType == 1)
        ) {
            SignatureContentVerifier(
                key, signature.keyAlgorithm, signature.hashAlgorithm,
                signature.signatureType == 1
            )
        } else null
        // The signature is initialised with the key only on the plain path; on the V5 path the
        // PGPSignature object is not initialised.
        if (contentVerifier == null) {
            signature.init(BcPGPContentVerifierBuilderProvider(), key)
        }
        // All of the data goes in one update. The trailer is passed only to the content verifier,
        // so on the plain path it has no effect on the result.
        val length = data.size
        if (contentVerifier != null) {
            contentVerifier.update(length, data)
        } else {
            signature.update(data, 0, length)
        }
        if (contentVerifier != null) {
            return contentVerifier.verify(signature, trailer)
        }
        // verify() completes the hash begun by init and update. It is reached only on the plain
        // path, where the signature was initialised.
        return signature.verify()
    }

    // ─── Clear-sign helpers ───────────────────────────────────────────────────

    /**
     * Verify a clear-signed message from [armored] against [publicKeyRings].
     */
    fun verifyClearSignedMessage(
        armored: String,
        publicKeyRings: List<PGPPublicKeyRing>
    ): VerificationResult {
        // CRLF line ends are folded to LF first, so every index search below can rely on "\n"
        // alone. The cleartext handed back therefore uses LF endings.
        val normalized = armored.replace("\r\n", "\n")

        // ── Parse clear-sign structure ──
        val parsed: ClearSignedComponents? = run {
            // Text before the BEGIN PGP SIGNED MESSAGE marker is ignored, and only the first such
            // frame is parsed.
            val startIdx = normalized.indexOf("-----BEGIN PGP SIGNED MESSAGE-----")
            if (startIdx < 0) return@run null
            // The armor headers end at the first blank line after the marker; a frame without one
            // is rejected.
            val blankIdx = normalized.indexOf("\n\n", startIdx)
            if (blankIdx < 0) return@run null
            val bodyStart = blankIdx + 2
            val headerSection = normalized.substring(startIdx, blankIdx)
            // The header block is searched per line for "Hash:". "Hash: SHA256" gives SHA256, and
            // a missing header gives SHA1.
            val hashName = Regex("""(?m)^Hash:\s*(\S+)""").find(headerSection)
                ?.groupValues?.get(1) ?: "SHA1"
            // The search for "\n-----BEGIN PGP SIGNATURE-----" starts one character before the
            // body. An empty body, where the signature follows the blank line directly, is
            // therefore still found. Adding 1 moves the index from that newline to the first dash.
            val sigStart = normalized.indexOf("\n-----BEGIN PGP SIGNATURE-----", bodyStart - 1).let { if (it < 0) it else it + 1 }
            if (sigStart < 0) return@run null
            val sigEnd = normalized.indexOf("-----END PGP SIGNATURE-----", sigStart)
            if (sigEnd < 0) return@run null
            val sigEndIdx = sigEnd + "-----END PGP SIGNATURE-----".length
            // The body stops before the newline that precedes the signature marker, because that
            // line break belongs to the armor and not to the signed text; a body "Hi\n" before the
            // marker yields "Hi". Each line then loses a leading "- ", which undoes dash escaping,
            // so "- -----x" becomes "-----x".
            val cleartext = normalized.substring(
                bodyStart,
                if (sigStart > bodyStart && normalized[sigStart - 1] == '\n') sigStart - 1 else sigStart
            ).split("\n").joinToString("\n") { it.removePrefix("- ") }
            // A newline is appended after the END marker so the armored block handed to
            // ArmoredInputStream ends with a line break.
            val block = normalized.substring(sigStart, sigEndIdx)
            ClearSignedComponents(hashName, cleartext, "$block\n")
        }
        if (parsed == null) {
            // A broken frame yields InvalidSignature with no key ID and no cleartext, since no
            // body could be separated.
            return InvalidSignature("Could not parse the clear-signed message frame", null, null, null, null, null)
        }

        // A parse failure keeps the cleartext in the result so it can still be shown, while
        // marking it invalid.
        val signature: PGPSignature = try {
            parseArmoredSignatureBlock(parsed.signatureBlock)
        } catch (e: Exception) {
            return InvalidSignature("Could not parse signature block: " + e.message, null, parsed.cleartext)
        }

        // %016X prints the 64-bit key ID as 16 upper-case hex digits: 0x1234 becomes
        // 0000000000001234. Negative IDs print in two's complement, with no minus sign.
        val keyIdHex = String.format("%016X", signature.keyID)
        val issuerFpr = getIssuerFingerprintHex(signature)
        // Candidates match on the 8-byte key ID only, which several keys can share, so each
        // candidate is tried in turn below.
        val candidateKeys = findKeysByKeyId(signature.keyID, publicKeyRings)
        if (candidateKeys.isEmpty()) {
            // When no key has that ID, the result is UnknownSigner, carrying the issuer
            // fingerprint subpacket if the signature has one.
            return UnknownSigner(keyIdHex, issuerFpr, parsed.cleartext)
        }

        // CleartextSigning.signedBytes turns the cleartext plus one trailing newline into the
        // bytes that are hashed. Every candidate key is checked over these same bytes.
        val signedData = CleartextSigning.signedBytes(parsed.cleartext + "\n")
        var lastException: Throwable? = null
        var verifiedKey: PGPPublicKey? = null
        for (key in candidateKeys) {
            var valid = false
            try {
                // Literal-data trailer for text mode ('t'), empty file name, zero date.
                valid = verifySignatureData(signature, key, signedData, byteArrayOf(116, 0, 0, 0, 0, 0))
            } catch (e: Exception) {
                // An exception from one key does not stop the loop. Only the last exception is
                // kept, and it is reported only if no key matches.
                lastException = e
            }
            if (valid) {
                verifiedKey = key
                break
            }
        }

        // When any candidate threw, its message takes precedence over the plain mismatch text,
        // even if other keys simply failed to match.
        if (verifiedKey == null) {
            val reason = lastException?.let { "Verification error: " + it.message }
                ?: "Signature does not match the signed content"
            return InvalidSignature(reason, keyIdHex, parsed.cleartext, null, null, null)
        }
        // The matched key still goes through the trust check in buildVerifiedResult, so a correct
        // signature can come back as InvalidSignature there.
        return buildVerifiedResult(signature, verifiedKey, publicKeyRings, parsed.cleartext)
    }

    // ─── Detached signature verification ──────────────────────────────────────

    /**
     * Verify a file stream against a detached signature (.sig), binary or ASCII-armored.
     * The file is read once and fed to a verifier for every candidate key.
     */
    fun verifyDetachedSignatureStream(
        signatureBytes: ByteArray,
        fileInput: InputStream,
        publicKeyRings: List<PGPPublicKeyRing>
    ): VerificationResult {
        // Parse the signature first (no file I/O) to get the key ID and validate the format
        val sig = try {
            // Accepts binary or armored .sig data, as parseSignatureBytes decides.
            parseSignatureBytes(signatureBytes)
        } catch (e: Exception) {
            // Every early return drains the file stream first, so the caller's stream is read to
            // its end whatever the outcome.
            drainStream(fileInput)
            return InvalidSignature("Could not parse signature: " + e.message, null, null)
        }

        // Key ID and issuer fingerprint are computed once and reused in all the results below.
        val keyIdHex = String.format("%016X", sig.keyID)
        val issuerFpr = getIssuerFingerprintHex(sig)
        val candidateKeys = findKeysByKeyId(sig.keyID, publicKeyRings)

        if (candidateKeys.isEmpty()) {
            drainStream(fileInput)
            return UnknownSigner(keyIdHex, issuerFpr, null)
        }

        // Set up all verifiers BEFORE reading the file
        val verifierPairs = ArrayList<Pair<PGPPublicKey, SignatureCheck>>()
        var setupError: Exception? = null

        // Each candidate needs its own PGPSignature, because a signature object holds hash state
        // once it is initialised and updated. The first candidate reuses the signature already
        // parsed, and the rest re-parse the same bytes.
        for ((idx, key) in candidateKeys.withIndex()) {
            var pair: Pair<PGPPublicKey, SignatureCheck>? = null
            try {
                val freshSig = if (idx == 0) sig else parseSignatureBytes(signatureBytes)
                // ByteArray(6) is the same empty binary literal-data trailer that verifyWithKey
                // uses.
                pair = Pair(key, SignatureCheck(key, ByteArray(6), freshSig))
            } catch (e: Exception) {
                // A setup failure drops only that candidate. The last such error is kept for the
                // message used when every candidate fails.
                setupError = e
            }
            if (pair != null) verifierPairs.add(pair)
        }

        if (verifierPairs.isEmpty()) {
            drainStream(fileInput)
            // This is reached only when every candidate failed setup, so setupError holds the last
            // failure.
            return InvalidSignature("Verification error: " + setupError?.message, keyIdHex, null)
        }

        // Single pass: read the file once, feed all verifiers
        val matchedPair = try {
            val verifiers = verifierPairs.map { it.second }
            // One 64 KiB buffer is reused for every read. Each verifier is updated with the bytes
            // of one read before the next read overwrites the buffer.
            val buf = ByteArray(65536)
            while (true) {
                val read = fileInput.read(buf)
                if (read < 0) break
                for (verifier in verifiers) {
                    val contentVerifier = verifier.streamVerifier
                    // V5 data signatures feed their content verifier, and all others hash through
                    // the PGPSignature held in the check.
                    if (contentVerifier != null) {
                        contentVerifier.update(read, buf)
                        continue
                    }
                    verifier.signature.update(buf, 0, read)
                }
            }

            // The first candidate whose signature verifies wins. A verify that throws counts as a
            // mismatch for that key only, so later keys are still tried.
            verifierPairs.firstOrNull { pair ->
                val verifier = pair.second
                runCatching {
                    val contentVerifier = verifier.streamVerifier
                    if (contentVerifier != null) {
                        contentVerifier.verify(verifier.signature, verifier.signedData)
                    } else {
                        verifier.signature.verify()
                    }
                }.getOrDefault(false)
            }
        } catch (e: Exception) {
            // A read error from the file or a failure in an update call ends verification with
            // this message.
            return InvalidSignature("Verification error: " + e.message, keyIdHex, null)
        }

        return if (matchedPair == null) {
            InvalidSignature("Signature does not match the signed content", keyIdHex, null, null, null, null)
        } else {
            // The matching pair's own signature object is passed on, because that is the one that
            // was hashed and verified.
            buildVerifiedResult(matchedPair.second.signature, matchedPair.first, publicKeyRings, null)
        }
    }

    /** Drain an InputStream to avoid leaving it unread. */
    fun drainStream(input: InputStream) {
        // Reads in 64 KiB chunks and discards them until end of stream. Read errors propagate to
        // the caller.
        val buf = ByteArray(65536)
        while (true) {
            if (input.read(buf) < 0) return
        }
    }

    // ─── Message content ─────────────────────────────────────────────────────

    fun readMessageContent(
        factory: JcaPGPObjectFactory,
        publicKeyRings: List<PGPPublicKeyRing>?,
        output: OutputStream,
        errorFactory: (String) -> Throwable,
        missingLiteralError: () -> Throwable
    ): ParsedMessage {
        // The state collects everything the packet walk finds. On malformed input processPackets
        // throws through errorFactory or missingLiteralError, and no ParsedMessage is built.
        val state = MessageParseState(publicKeyRings, output, errorFactory)
        processPackets(factory, state, 0, missingLiteralError)
        // If a one-pass signature found its key, the status recorded when its trailing signature
        // was checked is used, or INVALID when none was checked. If signatures were present but no
        // key was found, the status is UNKNOWN_SIGNER. A message with no signatures at all gives
        // NONE.
        val status = if (state.activeOnePass != null) {
            state.status ?: SignatureStatus.INVALID
        } else if (state.signed) {
            SignatureStatus.UNKNOWN_SIGNER
        } else {
            SignatureStatus.NONE
        }
        // The signer's User ID label is passed on only for VERIFIED messages, while the
        // fingerprints are passed whenever they were set.
        return ParsedMessage(
            state.fileName,
            state.byteCount,
            status,
            state.signerKeyId,
            state.firstOnePassKeyId,
            state.signed,
            state.firstSignatureKeyId,
            state.signatures,
            if (status == SignatureStatus.VERIFIED) state.signerUserId else null,
            state.signerFingerprint,
            state.primaryFingerprint,
            state.literalHeader
        )
    }

    /**
     * Reads a message with both error callbacks producing MalformedMessageException; a missing
     * literal packet gives the text "no literal data".
     */
    fun readMessage(
        factory: JcaPGPObjectFactory,
        publicKeyRings: List<PGPPublicKeyRing>?,
        output: OutputStream
    ): ParsedMessage = readMessageContent(
        factory, publicKeyRings, output,
        { reason -> MalformedMessageException(reason) },
        { MalformedMessageException("no literal data") }
    )

    /**
     * Walk the packets of a message, writing the literal data to the state's output and checking
     * one-pass signatures against their trailing signatures. Compressed data recurses up to depth 8.
     */
    fun processPackets(
        factory: JcaPGPObjectFactory,
        state: MessageParseState,
        depth: Int,
        missingLiteralError: () -> Throwable
    ) {
        // These are aliases for the shared state, so pushes and pops on the one-pass stack are
        // seen by the outer and nested calls alike.
        val onePassStack = state.onePassSignatures
        val output = state.output
        val rings = state.publicKeyRings
        val error = state.errorFactory
        // baseSize is the stack height on entry. This level may pop only one-pass entries it
        // pushed itself, and it must leave the stack at this height when it returns.
        val baseSize = onePassStack.size
        var obj = factory.nextObject()
        while (obj != null) {
            // Marker, padding and trust packets carry no message content and are skipped wherever
            // they appear.
            if (obj is PGPMarker || obj is PGPPadding || obj is PGPTrust) {
                // ignored
            } else if (obj is PGPCompressedData) {
                // Compressed data may not follow the literal data. Since the literal flag is
                // shared and only one literal packet is allowed, any compressed packet has to
                // contain the literal data itself.
                if (state.literalSeen) throw error("compressed data after the literal data")
                // depth counts enclosing compressed packets, starting at 0 for the top level.
                // Eight nested layers are read, and a ninth throws.
                if (depth >= 8) throw MalformedMessageException("compression nesting exceeds depth cap")
                // The nested walk shares the same state and missing-literal callback. Its own end
                // checks run before this loop reads the next object.
                processPackets(JcaPGPObjectFactory(obj.dataStream), state, depth + 1, missingLiteralError)
            } else if (obj is PGPOnePassSignatureList) {
                if (state.literalSeen) throw error("one-pass signature after the literal data")
                // Each one-pass entry marks the message as signed and is pushed whether or not its
                // key is known, so every later signature can be paired with an entry.
                for (i in 0 until obj.size()) {
                    val onePass = obj.get(i)
                    state.signed = true
                    // The first key ID is kept separately for one-pass packets and for signatures
                    // of any kind; the latter also counts signatures placed before the literal
                    // data.
                    if (state.firstOnePassKeyId == null) state.firstOnePassKeyId = onePass.keyID
                    if (state.firstSignatureKeyId == null) state.firstSignatureKeyId = onePass.keyID
                    onePassStack.add(onePass)
                    // Only the first one-pass entry whose key is found in the rings is initialised
                    // and tracked. Later entries are never verified, and neither is any entry when
                    // rings is null.
                    if (state.activeOnePass == null && rings != null) {
                        // Version 6 one-pass packets carry the signer fingerprint, which allows an
                        // exact lookup; older ones use the key ID. A failure reading the
                        // fingerprint also falls back to the key ID.
                        val fingerprint: ByteArray? = if (onePass.version == 6) {
                            runCatching { onePass.keyIdentifier.fingerprint }.getOrNull()
                        } else null
                        var signerKey: PGPPublicKey? = null
                        // Rings are searched in list order, and the first ring holding the key
                        // wins.
                        for (ring in rings) {
                            signerKey = if (fingerprint != null) {
                                ring.getPublicKey(fingerprint)
                            } else {
                                ring.getPublicKey(onePass.keyID)
                            }
                            if (signerKey != null) break
                        }
                        if (signerKey != null) {
                            onePass.init(BcPGPContentVerifierBuilderProvider(), signerKey)
                            state.activeOnePass = onePass
                            // V5 signer keys also get a content verifier, fed alongside the
                            // one-pass hash. Which of the two decides is chosen when the trailing
                            // signature arrives.
                            if (signerKey.version == 5) {
                                state.contentVerifier = SignatureContentVerifier(
                                    signerKey, onePass.keyAlgorithm, onePass.hashAlgorithm,
                                    onePass.signatureType == 1
                                )
                            }
                            state.signerKey = signerKey
                            state.signerKeyId = String.format("%016X", onePass.keyID)
                        }
                    }
                }
            } else if (obj is PGPLiteralData) {
                // A second literal packet anywhere, nested compressed data included, is rejected
                // because literalSeen is shared.
                if (state.literalSeen) throw error("more than one literal data packet")
                state.literalSeen = true
                // The name kept for display is sanitized, while the header keeps the raw name
                // bytes so that the V5 check hashes what the packet actually held.
                state.fileName = FileNameSanitizer.sanitizeFileName(obj.fileName)
                state.literalHeader = literalDataHeader(obj.format, obj.rawFileName, obj.modificationTime)
                val input = obj.inputStream
                val buf = ByteArray(65536)
                // Each chunk is written out and hashed into both verifiers before the next read.
                // Zero-length reads are skipped, and byteCount totals the bytes written.
                while (true) {
                    val read = input.read(buf)
                    if (read < 0) break
                    if (read != 0) {
                        output.write(buf, 0, read)
                        state.activeOnePass?.update(buf, 0, read)
                        state.contentVerifier?.update(read, buf)
                        state.byteCount += read.toLong()
                    }
                }
            } else if (obj is PGPSignatureList) {
                // Every signature is stored in encoded form and marks the message as signed,
                // whether or not it is verified.
                for (i in 0 until obj.size()) {
                    val signature = obj.get(i)
                    state.signatures.add(signature.encoded)
                    state.signed = true
                    if (state.firstSignatureKeyId == null) state.firstSignatureKeyId = signature.keyID
                    // Signatures that come before the literal data have no one-pass partner; they
                    // are recorded but never checked.
                    if (!state.literalSeen) continue
                    // A trailing signature with no one-pass entry pushed at this level makes the
                    // message malformed.
                    if (onePassStack.size <= baseSize) {
                        throw error("signature without a matching one-pass signature")
                    }
                    // Signatures pair with one-pass entries last-in first-out, following the
                    // nesting of one-pass signatures. The last one-pass packet pairs with the
                    // first signature after the literal data.
                    val onePass = onePassStack.removeAt(onePassStack.size - 1)
                    // A pair whose one-pass entry is not the initialised one is consumed without a
                    // check and leaves the status unchanged.
                    if (onePass !== state.activeOnePass) continue
                    val isV6 = onePass.version == 6
                    // The trailing signature must agree with its one-pass packet on key ID,
                    // signature type, hash and key algorithm, and on whether it is version 6; a
                    // version 6 signature must also carry the one-pass key identifier. Any
                    // difference counts as invalid without verifying.
                    val matchesOnePass = signature.keyID == onePass.keyID &&
                            signature.signatureType == onePass.signatureType &&
                            signature.hashAlgorithm == onePass.hashAlgorithm &&
                            signature.keyAlgorithm == onePass.keyAlgorithm &&
                            isV6 == (signature.version == 6) &&
                            (!isV6 || signature.hasKeyIdentifier(onePass.keyIdentifier))
                    val contentVerifier = state.contentVerifier
                    val valid = if (matchesOnePass) {
                        try {
                            // The content verifier handles only V5 binary or text signatures, and
                            // the one-pass hash decides everything else. A missing literal header
                            // falls back to the empty six-byte trailer.
                            if (contentVerifier != null && signature.version == 5 &&
                                (signature.signatureType == 0 || signature.signatureType == 1)
                            ) {
                                contentVerifier.verify(signature, state.literalHeader ?: ByteArray(6))
                            } else {
                                onePass.verify(signature)
                            }
                        } catch (e: PGPException) {
                            false
                        }
                    } else false
                    val status: SignatureStatus
                    if (!valid) {
                        status = SignatureStatus.INVALID
                    } else {
                        val signerKey = state.signerKey
                        if (signerKey == null) {
                            status = SignatureStatus.INVALID
                        } else {
                            val keyRings = rings ?: emptyList()
                            // A signature that verifies still goes through SignerTrust, which can
                            // report a status other than VERIFIED.
                            status = SignerTrust.status(signature, signerKey, keyRings)
                            val primaryRing = SignerTrust.findPrimaryRing(signerKey, keyRings)
                            // The owning ring is the one SignerTrust reports as primary, else the
                            // first ring holding the signer key by fingerprint. Its primary key
                            // feeds the signer label.
                            val ownerRing = primaryRing
                                ?: keyRings.firstOrNull { it.getPublicKey(signerKey.fingerprint) != null }
                            // Fingerprints are stored as upper-case hex for any signature that
                            // verifies, but the User ID label only when the status is VERIFIED.
                            state.signerFingerprint = Hex.toHexString(signerKey.fingerprint).uppercase()
                            state.primaryFingerprint = primaryRing?.let {
                                Hex.toHexString(it.publicKey.fingerprint).uppercase()
                            }
                            if (status == SignatureStatus.VERIFIED) {
                                state.signerUserId = KeyDetails.signerLabel(signerKey, ownerRing?.publicKey)
                            }
                        }
                    }
                    // Only pairs involving the initialised one-pass entry reach here, so the
                    // status always reflects that entry's signature.
                    state.status = status
                }
            } else {
                // Any object that is not a packet is an error.
                if (obj !is Packet) {
                    throw error("unexpected " + obj.javaClass.simpleName + " in the message content")
                }
                // Packet tags below 40 are in OpenPGP's critical range, so an unhandled one is
                // fatal; unknown tags of 40 and above are skipped.
                if (obj.packetTag < 40) {
                    throw error("unknown critical packet type " + obj.packetTag)
                }
            }
            obj = factory.nextObject()
        }
        // A level that ends without the literal data having been seen fails. For a nested
        // compressed packet, this means the literal data must lie inside it.
        if (!state.literalSeen) throw missingLiteralError()
        // Every one-pass entry pushed at this level must have been consumed by a trailing
        // signature at this same level.
        if (onePassStack.size != baseSize) throw error("one-pass signature without its signature")
    }

    // ─── Subkey management ───────────────────────────────────────────────────

    /**
     * Add a subkey of [subkeyType] to [secretRing]. [expirationSeconds], when non-null, is written
     * as the key expiration time of the binding signature.
     */
    fun addSubkey(
        secretRing: PGPSecretKeyRing,
        subkeyType: SubkeyType,
        passphrase: String?,
        expirationSeconds: Long?
    ): PGPSecretKeyRing {
        val random = SecureRandom()
        val now = Date()
        val purpose = subkeyType.purpose
        // The ring's primary secret key is asserted non-null and throws NullPointerException when
        // absent.
        val primarySecret = secretRing.secretKey!!

        val s2k = primarySecret.s2K
        // A GNU dummy S2K marks a stub secret key, one with no private part or one diverted to a
        // card. That case, or an empty private key, means the primary cannot sign the binding, so
        // the call stops before trying any passphrase.
        val secretMissing = if (s2k != null && s2k.type == S2K.GNU_DUMMY_S2K) {
            val mode = s2k.protectionMode
            mode == S2K.GNU_PROTECTION_MODE_NO_PRIVATE_KEY ||
                    mode == S2K.GNU_PROTECTION_MODE_DIVERT_TO_CARD ||
                    primarySecret.isPrivateKeyEmpty
        } else {
            primarySecret.isPrivateKeyEmpty
        }
        if (secretMissing) {
            throw OfflinePrimaryKeyException("The primary key's secret is not on this device (offline primary). Make this change where the primary key is kept, then import the key here again.")
        }

        // A null passphrase is tried as an empty one, which is what unlocks an unprotected key.
        val passphraseChars = (passphrase ?: "").toCharArray()
        val digestProvider = BcPGPDigestCalculatorProvider()
        val decryptor = BcPBESecretKeyDecryptorBuilder(digestProvider).build(passphraseChars)
        // PassphraseKeyDecryptor wraps the Bouncy Castle decryptor together with the passphrase
        // and digest provider, and it is what PGPKeyRingGenerator uses to unlock the primary.
        val keyDecryptor = PassphraseKeyDecryptor(decryptor, passphraseChars, digestProvider)
        // This SHA-1 calculator is the checksum calculator that this PGPKeyRingGenerator
        // constructor takes.
        val digestCalc = BcPGPDigestCalculatorProvider().get(HashAlgorithmTags.SHA1)
        // The binding signature uses the primary key's algorithm and the hash
        // SignatureHashes.forKey picks for that key, given SHA-256 as its second argument.
        val sigGen = BcPGPContentSignerBuilder(
            primarySecret.publicKey.algorithm,
            SignatureHashes.forKey(primarySecret.publicKey, HashAlgorithmTags.SHA256)
        )
        // Only a non-empty passphrase gets an encryptor. Otherwise the new subkey's secret is
        // stored unencrypted in the returned ring.
        val encryptor = if (passphrase != null && passphrase.isNotEmpty()) {
            SecretKeyEncryption.builder().setSecureRandom(random).build(passphrase.toCharArray())
        } else null

        // The constructor unlocks the primary with keyDecryptor. A wrong or missing passphrase
        // surfaces here as PGPException and is rethrown as SubkeyException.
        val keyGen = try {
            PGPKeyRingGenerator(secretRing, keyDecryptor, digestCalc, sigGen, encryptor)
        } catch (e: PGPException) {
            throw SubkeyException("Could not unlock the primary key to bind the new subkey: " + e.message, e)
        }

        // The new pair is dated now and generated before the subpackets are built; nothing is
        // bound to the ring until addSubKey.
        val pair = generateSubkeyPair(subkeyType, random, now)

        // Build hashed subpackets
        val subkeySpgen = PGPSignatureSubpacketGenerator()
        // Key flags follow purpose: signing gets sign-data, encryption gets both communications
        // and storage encryption, and authentication gets the authentication flag.
        val keyFlags = when (purpose) {
            SubkeyPurpose.SIGN -> KeyFlags.SIGN_DATA
            SubkeyPurpose.ENCRYPT -> KeyFlags.ENCRYPT_COMMS or KeyFlags.ENCRYPT_STORAGE
            SubkeyPurpose.AUTHENTICATE -> KeyFlags.AUTHENTICATION
        }
        subkeySpgen.setKeyFlags(false, keyFlags)
        subkeySpgen.setIssuerFingerprint(false, primarySecret.publicKey)
        // Key expiration is written in seconds counted from the subkey's creation time, as OpenPGP
        // defines it; null writes no expiry.
        if (expirationSeconds != null) {
            subkeySpgen.setKeyExpirationTime(false, expirationSeconds)
        }

        // Unhashed subpackets
        val unhashedSpgen = PGPSignatureSubpacketGenerator()

        // A signing subkey also gets a primary key binding (back) signature.
        val backSigner = if (purpose == SubkeyPurpose.SIGN) {
            // Only signing subkeys get a back signer, built for the new subkey's own algorithm, so
            // the subkey also signs a binding back to the primary.
            BcPGPContentSignerBuilder(
                pair.publicKey.algorithm,
                SignatureHashes.forKey(pair.publicKey, HashAlgorithmTags.SHA256)
            )
        } else null

        try {
            // The unhashed subpacket area is left empty. The primary signs the binding, and the
            // subkey is added to the ring generator.
            keyGen.addSubKey(pair, subkeySpgen.generate(), unhashedSpgen.generate(), backSigner)
        } catch (e: PGPException) {
            throw SubkeyException("Could not bind the new subkey: " + e.message, e)
        }

        // The result is a new ring with the existing keys plus the new subkey.
        return keyGen.generateSecretKeyRing()
    }

    fun generateSubkeyPair(subkeyType: SubkeyType, random: SecureRandom, date: Date): BcPGPKeyPair {
        // Types with a curve go through CurveKeys. Purpose ENCRYPT makes a v4 ECDH key with the
        // curve's KDF hash and cipher, and any other purpose makes a v4 ECDSA key.
        val curve = subkeyType.curve
        if (curve != null) {
            val forEncryption = subkeyType.purpose == SubkeyPurpose.ENCRYPT
            val spec = CurveKeys.spec(curve)
                ?: throw SubkeyException("Cannot make a subkey on " + curve.displayName, null)
            val keyPair = CurveKeys.generate(spec, random)
            if (forEncryption) {
                // v4 ECDH (18)
                return BcPGPKeyPair(
                    4, 18,
                    PGPKdfParameters(spec.kdfHashAlgorithm, spec.kdfCipherAlgorithm),
                    keyPair, date
                )
            }
            // v4 ECDSA (19)
            return BcPGPKeyPair(4, 19, keyPair, date)
        }
        // Curve-less types are chosen by their position in SubkeyType, so reordering that enum
        // changes which generator runs; positions not listed throw SubkeyException.
        return when (subkeyType.ordinal) {
            0, 1, 4 -> generateRsaKeyPair(2048, date, random)
            2, 3, 5 -> generateRsaKeyPair(4096, date, random)
            6, 7 -> {
                val generator = Ed25519KeyPairGenerator()
                generator.init(Ed25519KeyGenerationParameters(random))
                // EdDSA legacy (22)
                BcPGPKeyPair(22, generator.generateKeyPair(), date)
            }
            8 -> {
                val generator = X25519KeyPairGenerator()
                generator.init(X25519KeyGenerationParameters(random))
                // ECDH (18)
                BcPGPKeyPair(18, generator.generateKeyPair(), date)
            }
            else -> throw SubkeyException("Unsupported subkey type " + subkeyType.label, null)
        }
    }

    fun generateRsaKeyPair(bits: Int, date: Date, random: SecureRandom): BcPGPKeyPair {
        val generator = RSAKeyPairGenerator()
        // Public exponent 65537 and certainty 80 for the prime tests; generation time grows with
        // the bit size.
        generator.init(RSAKeyGenerationParameters(BigInteger.valueOf(65537L), random, bits, 80))
        // RSA (encrypt or sign) = 1
        return BcPGPKeyPair(1, generator.generateKeyPair(), date)
    }

    /** Authentication subkey type to pair with a primary key of [algorithm]. */
    fun authSubkeyTypeFor(algorithm: KeyAlgorithm, compatibilityMode: Boolean): SubkeyType {
        // In compatibility mode, Brainpool and secp256k1 primaries get an Ed25519 authentication
        // subkey instead of one on their own curve.
        if (compatibilityMode && (algorithm == KeyAlgorithm.ECDSA_BRAINPOOL_P256 ||
                    algorithm == KeyAlgorithm.ECDSA_BRAINPOOL_P384 ||
                    algorithm == KeyAlgorithm.ECDSA_BRAINPOOL_P512 ||
                    algorithm == KeyAlgorithm.ECDSA_SECP256K1)
        ) {
            return SubkeyType.ED25519_AUTH
        }
        // Otherwise a SubkeyType on the same curve with AUTHENTICATE purpose is preferred. The
        // ordinal table covers the rest, with Ed25519 as the default.
        val forCurve = subkeyTypeFor(algorithm, SubkeyPurpose.AUTHENTICATE)
        if (forCurve != null) return forCurve
        return when (algorithm.ordinal) {
            0 -> SubkeyType.RSA_2048_AUTH
            1, 2, 3 -> SubkeyType.RSA_4096_AUTH
            15 -> SubkeyType.V6_ED25519_AUTH
            16 -> SubkeyType.V6_ED448_AUTH
            17 -> SubkeyType.PQC_AUTH
            else -> SubkeyType.ED25519_AUTH
        }
    }

    /**
     * When several entries match, the first in declaration order wins.
     */
    fun subkeyTypeFor(curve: KeyAlgorithm, purpose: SubkeyPurpose): SubkeyType? =
        SubkeyType.entries.firstOrNull { it.curve == curve && it.purpose == purpose }

    // ─── User ID certification ───────────────────────────────────────────────

    /** Certify a new [userId] on [key]; with [makePrimary] it takes over the Primary User ID flag. */
    fun addUserId(
        key: PGPPublicKey,
        userId: String,
        makePrimary: Boolean,
        signerFactory: SigningContext
    ): PGPPublicKey {
        // The template comes from the current primary before any re-certification below. The new
        // User ID therefore copies the preferences the primary had on entry.
        val currentPrimary = primaryUserId(key)
        val template = if (currentPrimary == null) null else findLatestCertification(currentPrimary, key)
        var work = key
        // Taking over primacy first re-certifies, without the flag, the User ID that primaryUserId
        // returns. Any other flagged User IDs are left as they are.
        if (makePrimary) {
            val primary = primaryUserId(work)
            if (primary != null) {
                work = certifyUserId(work, primary, false) { signerFactory.createSigner(PGPSignature.POSITIVE_CERTIFICATION) }
            }
        } else {
            // Without makePrimary, a primary chosen only by the first-User-ID fallback is
            // re-certified with the flag. It then stays primary explicitly once the new User ID is
            // present.
            val primary = primaryUserId(work)
            var flagged = false
            if (primary != null) {
                val cert = findLatestCertification(primary, work)
                if (cert != null && cert.hashedSubPackets?.isPrimaryUserID == true) {
                    flagged = true
                }
            }
            if (primary != null && !flagged) {
                work = certifyUserId(work, primary, true) { signerFactory.createSigner(PGPSignature.POSITIVE_CERTIFICATION) }
            }
        }
        // The new certification copies the template's flags, preferences and expiry, and it is
        // flagged primary only with makePrimary.
        val subpackets = PGPSignatureSubpacketGenerator()
        copySubpacketPreferences(template?.hashedSubPackets, makePrimary, subpackets)
        val signer = signerFactory.createSigner(PGPSignature.POSITIVE_CERTIFICATION)
        signer.setHashedSubpackets(subpackets.generate())
        // Certifying against work rather than key keeps any re-certification above in the returned
        // key.
        return PGPPublicKey.addCertification(work, userId, signer.certifyUserId(userId, work))
    }

    /** Make [userId] the only User ID on [key] carrying the Primary User ID flag. */
    fun setPrimaryUserId(
        key: PGPPublicKey,
        userId: String,
        signerFactory: SigningContext
    ): PGPPublicKey {
        var work = key
        // Clearing the current primary first and then every other flagged User ID leaves the
        // target as the only flagged one. Each step replaces that User ID's latest certification.
        val current = primaryUserId(work)
        if (current != null && current != userId) {
            work = certifyUserId(work, current, false) { signerFactory.createSigner(PGPSignature.POSITIVE_CERTIFICATION) }
        }
        for (other in primaryFlaggedUserIds(work)) {
            if (other != userId) {
                work = certifyUserId(work, other, false) { signerFactory.createSigner(PGPSignature.POSITIVE_CERTIFICATION) }
            }
        }
        // The target is flagged last. It is re-certified even if it was already primary, which
        // replaces its latest certification.
        return certifyUserId(work, userId, true) { signerFactory.createSigner(PGPSignature.POSITIVE_CERTIFICATION) }
    }

    fun revokeUserId(
        key: PGPPublicKey,
        userId: String,
        reason: RevocationReason,
        comment: String?,
        signerFactory: SigningContext
    ): PGPPublicKey {
        // The revocation is made by a CERTIFICATION_REVOCATION signer, and its hashed subpackets
        // carry only the issuer fingerprint and the reason.
        val signer = signerFactory.createSigner(PGPSignature.CERTIFICATION_REVOCATION)
        val subpackets = PGPSignatureSubpacketGenerator()
        subpackets.setIssuerFingerprint(false, key)
        // The reason is mapped by RevocationReason's ordinal. The first four pass through as 0 to
        // 3 and the fifth becomes 32, so reordering that enum changes the code written.
        val reasonCode = when (reason.ordinal) {
            0 -> 0
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 32
            else -> throw NoWhenBranchMatchedException()
        }
        // A null comment is written as an empty reason text.
        subpackets.setRevocationReason(false, reasonCode.toByte(), comment ?: "")
        signer.setHashedSubpackets(subpackets.generate())
        // The revocation is added alongside the existing certifications. isUserIdRevoked later
        // compares its creation time with the newest self-certification.
        return PGPPublicKey.addCertification(key, userId, signer.certifyUserId(userId, key))
    }

    /**
     * Rejects blank User IDs and exact duplicates. The comparison is case-sensitive, so "Alice"
     * and "alice" can both be added.
     */
    fun requireNewUserId(userId: String, key: PGPPublicKey) {
        if (userId.isBlank()) {
            throw UserIdException("User ID cannot be blank", 0)
        }
        for (existing in key.userIDs.asSequence()) {
            if (existing == userId) {
                throw UserIdException("This key already has that User ID", 0)
            }
        }
    }

    /**
     * Requires the User ID to exist on the key and not be revoked.
     */
    fun requirePrimaryCandidate(userId: String, key: PGPPublicKey) {
        for (existing in key.userIDs.asSequence()) {
            if (existing == userId) {
                if (isUserIdRevoked(userId, key)) {
                    throw UserIdException("Cannot make a revoked User ID primary", 0)
                }
                return
            }
        }
        throw UserIdException("This key has no such User ID", 0)
    }

    /**
     * Requires the User ID to exist and refuses when it is the only non-revoked one left. Revoking
     * a User ID that is already revoked is always allowed.
     */
    fun requireRevocableUserId(userId: String, key: PGPPublicKey) {
        for (existing in key.userIDs.asSequence()) {
            if (existing == userId) {
                val active = key.userIDs.asSequence().filter { !isUserIdRevoked(it, key) }.toList()
                if (active.size <= 1 && active.contains(userId)) {
                    throw UserIdException("Cannot revoke the only remaining User ID on this key", 0)
                }
                return
            }
        }
        throw UserIdException("This key has no such User ID", 0)
    }

    fun copySubpacketPreferences(
        vector: PGPSignatureSubpacketVector?,
        primary: Boolean,
        generator: PGPSignatureSubpacketGenerator
    ) {
        // A null vector, meaning there was no earlier certification, copies nothing.
        if (vector != null) {
            // Only values present in the old certification are copied. Zero key flags, empty
            // preference lists and a zero expiry count as absent, and modification detection is
            // the only feature carried over.
            if (vector.keyFlags != 0) {
                generator.setKeyFlags(false, vector.keyFlags)
            }
            val symmetric = vector.preferredSymmetricAlgorithms
            if (symmetric != null && symmetric.isNotEmpty()) {
                generator.setPreferredSymmetricAlgorithms(false, symmetric)
            }
            val hashes = vector.preferredHashAlgorithms
            if (hashes != null && hashes.isNotEmpty()) {
                generator.setPreferredHashAlgorithms(false, hashes)
            }
            val compression = vector.preferredCompressionAlgorithms
            if (compression != null && compression.isNotEmpty()) {
                generator.setPreferredCompressionAlgorithms(false, compression)
            }
            val features = vector.features
            if (features != null && features.supportsModificationDetection()) {
                generator.setFeature(false, Features.FEATURE_MODIFICATION_DETECTION)
            }
            val keyExpirationTime = vector.keyExpirationTime
            // The expiry is kept as stored, in seconds from key creation, so re-certifying does
            // not move the key's expiry date.
            if (keyExpirationTime > 0L) {
                generator.setKeyExpirationTime(false, keyExpirationTime)
            }
        }
        // The primary flag is only ever written as true. Passing false omits the subpacket, which
        // drops the flag from the new certification.
        if (primary) {
            generator.setPrimaryUserID(false, true)
        }
    }

    /** First User ID whose latest self-certification is flagged primary, else the first User ID. */
    fun primaryUserId(key: PGPPublicKey): String? {
        // Revoked User IDs are not skipped here, unlike in displayUserId. The first flagged User
        // ID in key order wins, not the newest.
        val userIds = key.userIDs.asSequence().toList()
        for (userId in userIds) {
            val cert = findLatestCertification(userId, key)
            if (cert != null && cert.hashedSubPackets?.isPrimaryUserID == true) {
                return userId
            }
        }
        return userIds.firstOrNull()
    }

    /**
     * User ID to show for [key]: the non-revoked User ID with the newest primary-flagged
     * self-certification, else the first non-revoked one, else the first one.
     */
    fun displayUserId(key: PGPPublicKey): String? {
        val userIds = key.userIDs.asSequence().toList()
        val active = userIds.filter { !isUserIdRevoked(it, key) }
        var chosen: String? = null
        var chosenTime: Date? = null
        // Among non-revoked User IDs, the primary-flagged certification with the latest creation
        // time wins. Equal times keep the earlier User ID, because after() is strict.
        for (userId in active) {
            val cert = findLatestCertification(userId, key) ?: continue
            if (cert.hashedSubPackets?.isPrimaryUserID == true &&
                (chosenTime == null || cert.creationTime.after(chosenTime))
            ) {
                chosenTime = cert.creationTime
                chosen = userId
            }
        }
        if (chosen == null) {
            // With no flagged User ID, this falls back to the first active one, and if all are
            // revoked to the first of all. It returns null only when the key has no User IDs.
            return active.firstOrNull() ?: userIds.firstOrNull()
        }
        return chosen
    }

    /** True when the newest self-revocation of [userId] is not older than its newest self-certification. */
    fun isUserIdRevoked(userId: String, key: PGPPublicKey): Boolean {
        var latestCert: PGPSignature? = null
        var latestRevocation: PGPSignature? = null
        // Only self-signatures, those issued under the key's own key ID, count; certifications by
        // other keys are ignored.
        val signatures = key.getSignaturesForID(userId)
        if (signatures != null) {
            while (signatures.hasNext()) {
                val sig = signatures.next()
                if (sig.keyID != key.keyID) continue
                when (sig.signatureType) {
                    PGPSignature.CERTIFICATION_REVOCATION -> {
                        if (latestRevocation == null || sig.creationTime.after(latestRevocation.creationTime)) {
                            latestRevocation = sig
                        }
                    }
                    // Types 16 to 19 are the generic, persona, casual and positive certifications.
                    16, 17, 18, 19 -> {
                        if (latestCert == null || sig.creationTime.after(latestCert.creationTime)) {
                            latestCert = sig
                        }
                    }
                }
            }
        }
        // Without both a self-certification and a self-revocation, the User ID is treated as not
        // revoked.
        if (latestCert == null || latestRevocation == null) return false
        // A revocation with the same creation time as the newest certification counts as revoked:
        // a cert at 100 s and a revocation at 100 s give true, and a later cert at 101 s makes it
        // false again.
        return !latestRevocation.creationTime.before(latestCert.creationTime)
    }

    /** Newest self-certification (types 0x10–0x13) of [userId] on [key]. */
    fun findLatestCertification(userId: String, key: PGPPublicKey): PGPSignature? {
        // Uses the same self-signature filter as isUserIdRevoked; among equal creation times, the
        // first found is kept.
        var latest: PGPSignature? = null
        val signatures = key.getSignaturesForID(userId)
        if (signatures != null) {
            while (signatures.hasNext()) {
                val sig = signatures.next()
                if (sig.keyID == key.keyID) {
                    val type = sig.signatureType
                    if (type in 16..19 && (latest == null || sig.creationTime.after(latest.creationTime))) {
                        latest = sig
                    }
                }
            }
        }
        return latest
    }

    // ─── Revocation certificate ──────────────────────────────────────────────

    fun createRevocationCertificate(
        secretRing: PGPSecretKeyRing,
        reason: RevocationReason,
        comment: String?,
        passphrase: String?
    ): String {
        // A ring without a primary secret key is rejected before anything else.
        val secretKey = secretRing.secretKey
            ?: throw RevocationException("No primary secret key in supplied ring")

        val s2k = secretKey.s2K
        // This is the same stub-key check as in addSubkey, since a key held elsewhere cannot sign
        // the revocation.
        val secretMissing = if (s2k != null && s2k.type == S2K.GNU_DUMMY_S2K) {
            val mode = s2k.protectionMode
            mode == S2K.GNU_PROTECTION_MODE_NO_PRIVATE_KEY ||
                    mode == S2K.GNU_PROTECTION_MODE_DIVERT_TO_CARD ||
                    secretKey.isPrivateKeyEmpty
        } else {
            secretKey.isPrivateKeyEmpty
        }
        if (secretMissing) {
            throw OfflinePrimaryKeyException("The primary key's secret is not on this device (offline primary). Make this change where the primary key is kept, then import the key here again.")
        }
        // The S2K must be one KeyDetails accepts before decryption is attempted.
        KeyDetails.requireSupportedS2K(secretKey.s2K)

        val privateKey: PGPPrivateKey? = try {
            val chars = (passphrase ?: "").toCharArray()
            val provider = BcPGPDigestCalculatorProvider()
            val decryptor = BcPBESecretKeyDecryptorBuilder(provider).build(chars)
            secretKey.extractPrivateKey(PassphraseKeyDecryptor(decryptor, chars, provider))
        } catch (e: PGPException) {
            // Failures are mapped by protection. An unprotected key (usage 0) reports the library
            // message; otherwise a supplied passphrase means it was wrong, and none means one is
            // needed.
            if (secretKey.s2KUsage == 0) {
                throw RevocationException(e.message ?: "Failed to unlock signing key")
            }
            if (!passphrase.isNullOrEmpty()) {
                throw IncorrectPassphraseException()
            }
            throw PassphraseRequiredException()
        }

        val signer = try {
            // Any failure building the signer for the key's algorithm is reported together with
            // the numeric algorithm id.
            val builder = BcPGPContentSignerBuilder(
                secretKey.publicKey.algorithm,
                SignatureHashes.forKey(secretKey.publicKey, HashAlgorithmTags.SHA256)
            )
            PgpSignatureWriter(builder, secretKey.publicKey)
        } catch (e: Exception) {
            throw RevocationException(
                "Could not construct signer for algorithm " + secretKey.publicKey.algorithm + ": " + e.message, 0
            )
        }
        try {
            // KEY_REVOCATION makes this a revocation of the primary key itself, not of a User ID
            // or subkey.
            signer.initSign(PGPSignature.KEY_REVOCATION, privateKey!!)
        } catch (e: Exception) {
            throw RevocationException("Could not initialize signature generator: " + e.message, 0)
        }

        val subpackets = PGPSignatureSubpacketGenerator()
        subpackets.setIssuerFingerprint(false, secretKey.publicKey)
        // Reason codes follow the same ordinal mapping as in revokeUserId.
        val reasonCode = when (reason.ordinal) {
            0 -> 0
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 32
            else -> throw NoWhenBranchMatchedException()
        }
        subpackets.setRevocationReason(false, reasonCode.toByte(), comment ?: "")
        signer.setHashedSubpackets(subpackets.generate())

        val signature: PGPSignature = try {
            val publicKey = secretKey.publicKey
            // When the writer exposes a Bouncy Castle generator, generateCertification over the
            // public key is used. Otherwise the writer hashes the public key itself and signs.
            val generator = signer.generator
            if (generator != null) {
                generator.generateCertification(publicKey)
            } else {
                signer.updateWithPublicKey(publicKey)
                signer.sign()
            }
        } catch (e: Exception) {
            throw RevocationException("Signature generation failed: " + e.message, 0)
        }

        val out = ByteArrayOutputStream()
        val armored = ArmoredOutputStream(out)
        // Setting the Version header to null removes it from the armor.
        armored.setHeader("Version", null)
        armored.setHeader("Comment", "SampleApp Android")
        // Closing the armored stream through use writes the armor footer. That has to happen
        // before the text is taken from out.
        armored.use {
            it.setHeader("Comment", "Revocation certificate")
            signature.encode(it)
        }
        // The result is the whole armored signature block as a UTF-8 string.
        return out.toString(Charsets.UTF_8.name())
    }

    // ─── Verified result ─────────────────────────────────────────────────────

    fun buildVerifiedResult(
        signature: PGPSignature,
        key: PGPPublicKey,
        publicKeyRings: List<PGPPublicKeyRing>,
        signedContent: String?
    ): VerificationResult {
        // keyIdHex here comes from the verifying key, not from the signature's issuer field.
        val keyIdHex = String.format("%016X", key.keyID)
        val signingFingerprint = bytesToHex(key.fingerprint)
        val keyFingerprint = key.fingerprint
        // The ring SignerTrust treats as primary is searched first, then all rings in order, so it
        // can appear twice. The first ring that holds the signing key by fingerprint supplies the
        // owner.
        val searchRings = listOfNotNull(SignerTrust.findPrimaryRing(key, publicKeyRings)) + publicKeyRings

        // Name, e-mail and primary fingerprint of the ring holding the signing key.
        var owner: Triple<String?, String?, String> = Triple(null, null, "")
        for (ring in searchRings) {
            if (ring.getPublicKey(keyFingerprint) == null) continue
            val primary = ring.publicKey
            // Only the ring's first User ID is used for name and e-mail, not the primary-flagged
            // one.
            val firstUserId = primary.userIDs.asSequence().firstOrNull()
            val nameAndEmail: Pair<String?, String?> = if (firstUserId != null && !firstUserId.isBlank()) {
                // Text before the angle brackets becomes the name and text inside them the e-mail.
                // A User ID without brackets but containing @ is taken as e-mail only, and
                // anything else as name only.
                val match = Regex("(.*?)\\s*<(.+)>").matchEntire(firstUserId.trim())
                if (match != null) {
                    val name = match.groupValues[1].trim().takeIf { it.isNotEmpty() }
                    val email = match.groupValues[2].trim().takeIf { it.isNotEmpty() }
                    Pair(name, email)
                } else if (firstUserId.contains("@")) {
                    Pair(null, firstUserId.trim())
                } else {
                    Pair(firstUserId.trim(), null)
                }
            } else {
                Pair(null, null)
            }
            owner = Triple(nameAndEmail.first, nameAndEmail.second, bytesToHex(primary.fingerprint))
            break
        }
        // If no ring holds the key, name and e-mail are null and the primary fingerprint is empty;
        // the invalid branch passes that empty value on as null.
        val (name, email, primaryFingerprint) = owner

        // Any status other than VERIFIED returns InvalidSignature with SignerTrust's description
        // and the status itself, even though the signature verified.
        val status = SignerTrust.status(signature, key, publicKeyRings)
        if (status != SignatureStatus.VERIFIED) {
            return InvalidSignature(
                SignerTrust.describe(status), keyIdHex, signedContent, status, signingFingerprint,
                if (primaryFingerprint.isNotEmpty()) primaryFingerprint else null
            )
        }
        // The label's ring is picked as in processPackets: SignerTrust's primary ring, else the
        // first ring holding the key.
        val ring = SignerTrust.findPrimaryRing(key, publicKeyRings)
            ?: publicKeyRings.firstOrNull { it.getPublicKey(key.fingerprint) != null }
        val signerLabel = KeyDetails.signerLabel(key, ring?.publicKey)
        return VerifiedSignature(
            keyIdHex, primaryFingerprint, name, email, signedContent,
            signingKeyFingerprint = signingFingerprint,
            signerLabel = signerLabel
        )
    }

    // ─── Key helpers ─────────────────────────────────────────────────────────

    fun extractPrivateKey(secretKey: PGPSecretKey, passphrase: String?): PGPPrivateKey {
        // Applies the same offline-primary and S2K checks as createRevocationCertificate to
        // whatever secret key is passed in.
        val s2k = secretKey.s2K
        val secretMissing = if (s2k != null && s2k.type == S2K.GNU_DUMMY_S2K) {
            val mode = s2k.protectionMode
            mode == S2K.GNU_PROTECTION_MODE_NO_PRIVATE_KEY ||
                    mode == S2K.GNU_PROTECTION_MODE_DIVERT_TO_CARD ||
                    secretKey.isPrivateKeyEmpty
        } else {
            secretKey.isPrivateKeyEmpty
        }
        if (secretMissing) {
            throw OfflinePrimaryKeyException("The primary key's secret is not on this device (offline primary). Make this change where the primary key is kept, then import the key here again.")
        }
        KeyDetails.requireSupportedS2K(secretKey.s2K)
        val phrase = passphrase ?: ""
        try {
            val chars = phrase.toCharArray()
            val provider = BcPGPDigestCalculatorProvider()
            val decryptor = BcPBESecretKeyDecryptorBuilder(provider).build(chars)
            return secretKey.extractPrivateKey(PassphraseKeyDecryptor(decryptor, chars, provider))!!
        } catch (e: PGPException) {
            // Any decryption failure is reported as a passphrase problem: wrong when one was
            // given, required when none was. There is no separate case for unprotected keys.
            if (passphrase != null && passphrase.isNotEmpty()) {
                throw IncorrectPassphraseException()
            }
            throw PassphraseRequiredException()
        }
    }

    /** Map an OpenPGP public-key [algorithm] id and key [version] to a [KeyAlgorithm]. */
    fun algorithmFor(algorithm: Int, version: Int): KeyAlgorithm? {
        // This is the only version 5 case mapped here; other version 5 ids go through the non-v6
        // branch below.
        if (version == 5 && algorithm == 8) {
            return KeyAlgorithm.MLKEM768_X25519_LIBREPGP
        }
        if (version == 6) {
            // In both branches the three RSA ids give RSA_4096 whatever the real key size. ECDH
            // (18) and EdDSA legacy (22) both give ED25519_CV25519, and ECDSA (19) gives ECDSA,
            // whatever the curve.
            if (algorithm == 1 || algorithm == 2 || algorithm == 3) return KeyAlgorithm.RSA_4096
            if (algorithm == 18) return KeyAlgorithm.ED25519_CV25519
            if (algorithm == 19) return KeyAlgorithm.ECDSA
            if (algorithm == 22) return KeyAlgorithm.ED25519_CV25519
            if (algorithm == 30) return KeyAlgorithm.MLDSA65_ED25519_V6
            if (algorithm == 31) return KeyAlgorithm.MLDSA87_ED448_V6
            if (algorithm == 35) return KeyAlgorithm.MLKEM768_X25519_V6
            if (algorithm == 36) return KeyAlgorithm.MLKEM1024_X448_V6
            when (algorithm) {
                25 -> return KeyAlgorithm.V6_X25519
                26 -> return KeyAlgorithm.V6_X448
                27 -> return KeyAlgorithm.V6_ED25519
                28 -> return KeyAlgorithm.V6_ED448
            }
        } else {
            if (algorithm == 1 || algorithm == 2 || algorithm == 3) return KeyAlgorithm.RSA_4096
            if (algorithm == 18) return KeyAlgorithm.ED25519_CV25519
            if (algorithm == 19) return KeyAlgorithm.ECDSA
            if (algorithm == 22) return KeyAlgorithm.ED25519_CV25519
        }
        // Algorithm and version pairs that match no case give null.
        return null
    }

    /** Convert OpenPGP key flags to capability bits (certify 1, sign 2, encrypt 4, authenticate 8). */
    fun capabilitiesFromKeyFlags(keyFlags: Int): Int {
        // Key flag 0x01 (certify) maps to 1, 0x02 (sign) to 2, either encryption flag (0x04 or
        // 0x08) to 4, and 0x20 (authenticate) to 8; other bits are dropped. For example, flags
        // 0x2D give 1 | 4 | 8 = 13.
        var caps = if ((keyFlags and 1) != 0) 1 else 0
        if ((keyFlags and 2) != 0) caps = caps or 2
        if ((keyFlags and 0x0C) != 0) caps = caps or 4
        if ((keyFlags and 0x20) != 0) return caps or 8
        return caps
    }

    /**
     * Capability bits of [pubKey] from its newest key-flags signature, or a default for
     * [algorithm] when none is found. [isPrimary] selects the primary key's default.
     */
    fun capabilitiesOf(pubKey: PGPPublicKey, algorithm: KeyAlgorithm, isPrimary: Boolean): Int {
        var fromFlags: Int? = null
        try {
            // Every signature on the key is scanned, including those by other keys; only those
            // with a key-flags subpacket count.
            val signatures = pubKey.signatures
            if (signatures != null) {
                var latest = Long.MIN_VALUE
                var flags: Int? = null
                while (signatures.hasNext()) {
                    val signature = signatures.next() as? PGPSignature ?: continue
                    val hashed = signature.hashedSubPackets
                    // 27 = key flags subpacket
                    if (hashed == null || !hashed.hasSubpacket(27)) continue
                    val keyFlags = hashed.keyFlags
                    val time = signature.creationTime?.time ?: 0L
                    // Using >= lets a later signature with the same time replace an earlier one. A
                    // missing creation time counts as 0.
                    if (time >= latest) {
                        flags = keyFlags
                        latest = time
                    }
                }
                if (flags != null) {
                    fromFlags = capabilitiesFromKeyFlags(flags)
                }
            }
        } catch (e: Exception) {
        }
        // An exception while scanning leaves fromFlags null, so the defaults below apply.
        if (fromFlags != null) return fromFlags
        // Defaults follow KeyAlgorithm's ordinal positions. In capability bits, 7 is certify, sign
        // and encrypt; 3 is certify and sign; 6 is sign and encrypt. Ordinals beyond 26 throw.
        return when (algorithm.ordinal) {
            0, 1, 2, 3 -> if (isPrimary) 7 else 6
            4 -> if (isPrimary) 3 else 4
            5, 7 -> if (isPrimary) 3 else 2
            6, 8 -> if (isPrimary) 1 else 4
            9, 10, 11, 12, 13 -> if (isPrimary) 1 else 4
            14, 15, 16, 17, 18, 19, 20, 21 -> if (isPrimary) 3 else 2
            22 -> if (isPrimary) 1 else 4
            23, 24 -> if (isPrimary) 1 else 4
            25, 26 -> if (isPrimary) 3 else 2
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * True when any bit of the capability's bit value is set.
     */
    fun hasCapability(capabilities: Int, cap: KeyCapability): Boolean =
        (capabilities and cap.bit) != 0

    fun capabilitiesLabel(capabilities: Int): String {
        // Labels are joined with ", " in KeyCapability declaration order. When no bit matches, the
        // result is "None".
        val labels = KeyCapability.values()
            .filter { hasCapability(capabilities, it) }
            .joinToString(", ") { it.label }
        return if (labels.isEmpty()) "None" else labels
    }

    fun detectMessageKind(text: String): MessageKind {
        // Empty or whitespace-only input gives UNKNOWN.
        val trimmed = text.trim()
        if (trimmed.isEmpty()) return MessageKind.UNKNOWN
        val markers = listOf(
            Pair("-----BEGIN PGP SIGNED MESSAGE-----", MessageKind.CLEAR_SIGNED),
            Pair("-----BEGIN PGP MESSAGE-----", MessageKind.ENCRYPTED),
            Pair("-----BEGIN PGP SIGNATURE-----", MessageKind.DETACHED_SIGNATURE),
        )
        // The earliest marker in the text decides the kind.
        val found = markers.mapNotNull { (marker, kind) ->
            val index = trimmed.indexOf(marker)
            if (index >= 0) Pair(index, kind) else null
        }
        // A clear-signed text holds both the SIGNED MESSAGE marker and, later, the SIGNATURE
        // marker; the earlier index makes it CLEAR_SIGNED. Text with none of the markers is
        // UNKNOWN.
        return found.minByOrNull { it.first }?.second ?: MessageKind.UNKNOWN
    }

    /** Literal data header fields hashed by V5 signatures: format, name length, name, date. */
    fun literalDataHeader(format: Int, rawFileName: ByteArray, modificationTime: Date): ByteArray {
        var name = rawFileName
        // Names are cut to 255 bytes so that their length fits the single length byte.
        if (name.size > 255) {
            name = name.copyOf(255)
        }
        // The time is whole seconds since the epoch, written big-endian in four bytes with higher
        // bits dropped. For example, name "a" at 1000 s gives format, 1, 'a', 0x00, 0x00, 0x03,
        // 0xE8.
        val seconds = modificationTime.time / 1000
        return byteArrayOf(format.toByte(), name.size.toByte()) + name + byteArrayOf(
            (seconds shr 24).toInt().toByte(),
            (seconds shr 16).toInt().toByte(),
            (seconds shr 8).toInt().toByte(),
            seconds.toInt().toByte()
        )
    }

    // ─── Lookup helpers ──────────────────────────────────────────────────────

    fun findKeysByKeyId(keyId: Long, publicKeyRings: List<PGPPublicKeyRing>): ArrayList<PGPPublicKey> {
        val result = ArrayList<PGPPublicKey>()
        for (ring in publicKeyRings) {
            for (key in ring.publicKeys) {
                // The same key appearing in several rings is kept once, but different keys that
                // share a key ID are all returned.
                if (key.keyID == keyId) {
                    // Deduplicate by full fingerprint
                    val isDuplicate = result.any { it.fingerprint.contentEquals(key.fingerprint) }
                    if (isDuplicate) continue
                    result.add(key)
                    // Cap the number of candidates for one key ID.
                    if (result.size >= 64) return result
                }
            }
        }
        return result
    }

    /** Extract the hex-encoded Issuer Fingerprint from a PGP signature's subpacket. */
    fun getIssuerFingerprintHex(sig: PGPSignature): String? {
        // Only the hashed subpackets are read, so an issuer fingerprint in the unhashed area
        // yields null.
        val isFprSub = sig.hashedSubPackets?.issuerFingerprint ?: return null
        return bytesToHex(isFprSub.fingerprint)
    }

    /**
     * Gives two upper-case hex digits per byte: bytes 0x0A and 0xFF give "0AFF", and empty input
     * gives an empty string.
     */
    fun bytesToHex(bytes: ByteArray): String = bytes.joinToString("") { "%02X".format(it) }
}
