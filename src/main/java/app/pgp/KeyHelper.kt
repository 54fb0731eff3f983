/*
 * Provides OpenPGP key helpers built on Bouncy Castle: checks on secret-key protection and Argon2
 * S2K limits, key-ID parsing, choice of a signature hash, certificate merging and X448 session-key
 * recovery. Certificate merging runs through mergeKeyRing. It writes the primary key, its direct
 * signatures and other packets, then user IDs, then subkeys through writeKeyPacket. A fetched
 * signature is admitted only when isKeyUpdateNeeded accepts it and appendUniqueMatching finds its
 * getKeyIdentity string new. X448 decryption goes through recoverX448SessionKey, which parses the
 * session fields, runs the agreement with the scalar chosen by x448PrivateKey and unwraps the key
 * using deriveSessionKeyDigest. Argon2 limits in messages are reported as MessageSizeException,
 * which validateEncryptedMessage lets escape and findPolicyException finds in a cause chain.
 */
package app.pgp

import app.openpgp.card.EcdhKdf
import app.settings.appName
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.Arrays
import java.util.Date
import java.util.Locale
import org.bouncycastle.asn1.edec.EdECObjectIdentifiers
import org.bouncycastle.bcpg.ArmoredInputStream
import org.bouncycastle.bcpg.ArmoredOutputStream
import org.bouncycastle.bcpg.BCPGInputStream
import org.bouncycastle.bcpg.ECDHPublicBCPGKey
import org.bouncycastle.bcpg.ECSecretBCPGKey
import org.bouncycastle.bcpg.HashAlgorithmTags
import org.bouncycastle.bcpg.InputStreamPacket
import org.bouncycastle.bcpg.PacketTags
import org.bouncycastle.bcpg.PublicKeyAlgorithmTags
import org.bouncycastle.bcpg.PublicKeyPacket
import org.bouncycastle.bcpg.S2K
import org.bouncycastle.bcpg.SignatureSubpacketTags
import org.bouncycastle.bcpg.SymmetricKeyEncSessionPacket
import org.bouncycastle.crypto.agreement.X448Agreement
import org.bouncycastle.crypto.params.X448PrivateKeyParameters
import org.bouncycastle.crypto.params.X448PublicKeyParameters
import org.bouncycastle.openpgp.PGPException
import org.bouncycastle.openpgp.PGPPrivateKey
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSecretKey
import org.bouncycastle.openpgp.PGPSecretKeyRing
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.operator.PGPKeyEncryptionMethodGenerator
import org.bouncycastle.openpgp.operator.bc.BcKeyFingerprintCalculator
import org.bouncycastle.openpgp.operator.bc.BcPublicKeyKeyEncryptionMethodGenerator
import org.bouncycastle.util.BigIntegers
import org.bouncycastle.util.encoders.Hex

/**
 * The functions work only on their arguments and keep nothing between calls. The one shared value
 * is PREFIX_BYTES, which deriveSessionKeyDigest reads.
 */
object KeyHelper {

    /** Content octets of the X448 curve OID (1.3.101.111). */
    val PREFIX_BYTES = byteArrayOf(0x2B, 0x65, 0x6F)

    /**
     * Walks every secret key in the ring and throws UnsupportedPacketException on the first one
     * whose protection breaks a rule. Unprotected keys and GNU dummy stubs are not checked. The
     * Argon2 limits match validateArgon2Params, but a breach here raises
     * UnsupportedPacketException rather than MessageSizeException.
     */
    fun checkSecretKeyProtection(ring: PGPSecretKeyRing) {
        for (key in ring.secretKeys) {
            // Masking to 0..255 lets the usage octet be compared with 0xFD and 0xFF even when the
            // getter's value is sign-extended.
            val usage = key.s2KUsage and 0xFF
            if (usage == 0) continue
            val s2k = key.s2K
            // GNU dummy S2K marks a stub with no usable secret material, so there is no protection
            // to judge.
            if (s2k != null && s2k.type == S2K.GNU_DUMMY_S2K) continue
            // Argon2 is accepted only with usage 0xFD (AEAD). For example, Argon2 with usage 0xFE
            // is rejected.
            if (s2k != null && s2k.type == S2K.ARGON_2 && usage != 0xFD) {
                throw UnsupportedPacketException(
                    "the key is protected with Argon2 but without AEAD, which RFC 9580 forbids"
                )
            }
            if (s2k != null && s2k.type == S2K.ARGON_2 && (
                    s2k.memorySizeExponent > 22 ||
                    s2k.passes > 64 ||
                    s2k.parallelism > 64)
            ) {
                throw UnsupportedPacketException(
                    "the key's Argon2 passphrase settings exceed what this app allows"
                )
            }
            if (key.publicKey.version == 6) {
                // For v6 keys, only usage octets 0, 253 and 254 get past this check, because 0 was
                // skipped earlier and 255 and 1 to 252 throw.
                if (usage == 0xFF || usage in 1..252) {
                    throw UnsupportedPacketException(
                        "the v6 key uses a legacy protection format, which RFC 9580 forbids"
                    )
                }
                if (s2k != null && s2k.type == S2K.SIMPLE) {
                    throw UnsupportedPacketException(
                        "the v6 key is protected with a simple S2K, which RFC 9580 forbids"
                    )
                }
            }
        }
    }

    /**
     * Returns a 16-hex-digit key ID plus an optional signing key ID. Returns null when neither the
     * fingerprint nor the key ID yields a valid ID.
     */
    fun parseKeyIds(
        fingerprintHex: String?,
        keyIdHex: String?,
        signingSubkeyFingerprintHex: String?,
    ): KeyLineInfo? {
        // A fingerprint takes precedence. The raw key ID is used only when the fingerprint is null
        // or not a 40- or 64-digit hex string. The key ID must then be exactly 16 hex digits after
        // a 0x or 0X prefix is removed and it is upper-cased.
        val fp = normalizeFingerprint(fingerprintHex)
            ?: keyIdHex?.let {
                val s = it.removePrefix("0x").removePrefix("0X").uppercase()
                s.takeIf { id -> id.length == 16 && id.all { c -> c in '0'..'9' || c in 'A'..'F' } }
            }
            ?: return null
        // The signing key ID is left out when it reduces to the same 16 digits as the main ID, so
        // a signing fingerprint that equals the primary one gives null here.
        val signingKeyId = normalizeFingerprint(signingSubkeyFingerprintHex)?.takeIf { it != fp }
        return KeyLineInfo(keyId = fp, signingKeyId = signingKeyId)
    }

    /**
     * Returns an empty list when the certificate does not parse or its report is unsupported. Each
     * returned entry pairs an upper-cased subkey fingerprint with the value from
     * X25519Keys.extractEphemeralKey.
     */
    fun listCandidateKeys(certPacketData: ByteArray, nowMillis: Long): List<NamedData> {
        val report = PacketUtil.parseKeyReport(certPacketData) ?: return emptyList()
        if (!report.supported) return emptyList()
        return report.subkeys.mapNotNull { subkey ->
            val rawBytes = subkey.keyBytes
            val fingerprint = subkey.fingerprint
            // The validity test runs only when extraction gives a non-null value. A subkey is kept
            // if it is valid or can sign at nowMillis.
            val pub = X25519Keys.extractEphemeralKey(rawBytes)?.takeIf {
                report.isKeyValid(fingerprint, nowMillis) || report.canSignWith(fingerprint, nowMillis)
            } ?: return@mapNotNull null
            NamedData(keyId = fingerprint.uppercase(), publicKey = pub)
        }
    }

    /**
     * Returns a label only for keys that isAcceptableKey admits. So the else branch is reached
     * only by RSA, for example "RSA 1024", and an RSA key of 2048 bits or more returns null.
     */
    fun getKeyTypeName(key: PGPPublicKey): String? {
        if (!isAcceptableKey(key)) return null
        return when (key.algorithm) {
            PublicKeyAlgorithmTags.ELGAMAL_ENCRYPT,
            PublicKeyAlgorithmTags.ELGAMAL_GENERAL -> "ElGamal"
            PublicKeyAlgorithmTags.DSA -> "DSA"
            else -> "RSA ${key.bitStrength}"
        }
    }

    /**
     * The primary key's label wins; the subkey is consulted only when the primary gives null.
     */
    fun getKeyTypeOrFallback(
        key: PGPPublicKey,
        subkey: PGPPublicKey?,
    ): String? =
        getKeyTypeName(key) ?: subkey?.let { getKeyTypeName(it) }

    /**
     * Writes one entry: its key or user-ID packet, then each element of sessions as a signature
     * packet, then the entry's own signatures with their stored tags, in that order.
     */
    fun writeKeyPacket(
        output: ByteArrayOutputStream,
        entry: MessageBuffers,
        sessions: List<ByteArray>,
    ) {
        // Secret subkey entries are written as public subkeys.
        val algorithm = entry.algorithm
        val pkBody = entry.sessionKey
        val packetTag = if (algorithm == PacketTags.SECRET_SUBKEY) {
            PacketTags.PUBLIC_SUBKEY
        } else {
            algorithm
        }
        val body = if (algorithm == PacketTags.SECRET_SUBKEY) {
            // When publicKeyBody returns null, nothing at all is written for this entry, including
            // its signatures.
            PacketUtil.publicKeyBody(algorithm, pkBody) ?: return
        } else {
            pkBody
        }
        output.write(PacketUtil.encodePacket(packetTag, body))
        for (session in sessions) {
            output.write(PacketUtil.encodePacket(PacketTags.SIGNATURE, session))
        }
        for (signature in entry.signatures) {
            output.write(PacketUtil.encodePacket(signature.tag, signature.body))
        }
    }

    /**
     * Passing null to setHeader drops that header. So output never carries a Version line, and it
     * carries a Comment line only when appName is non-empty.
     */
    fun setArmorHeaders(armored: ArmoredOutputStream) {
        armored.setHeader("Version", null)
        val name = appName
        if (!name.isNullOrEmpty()) {
            armored.setHeader("Comment", name)
        } else {
            armored.setHeader("Comment", null)
        }
    }

    /**
     * Applies the same header rules as setArmorHeaders.
     */
    fun setArmorHeadersForExport(armored: ArmoredOutputStream) {
        armored.setHeader("Version", null)
        val name = appName
        if (!name.isNullOrEmpty()) {
            armored.setHeader("Comment", name)
        } else {
            armored.setHeader("Comment", null)
        }
    }

    /**
     * Returns true for a ring with no secret keys, since all on an empty sequence is true.
     */
    fun allSecretKeysSafe(secring: PGPSecretKeyRing): Boolean =
        secring.secretKeys.asSequence().all { isKeyLockedOrEmpty(it) }

    /**
     * Follows the cause chain from the given exception outward and returns the first
     * MessageSizeException found, or null when the chain ends without one.
     */
    fun findPolicyException(throwable: Exception): MessageSizeException? {
        var t: Throwable? = throwable
        while (t != null) {
            if (t is MessageSizeException) return t
            t = t.cause
        }
        return null
    }

    /**
     * Resolves the subkey before checking report support, so an unsupported report can still
     * produce Missing or Unknown. It reaches Expired only after a subkey was found and extracted.
     */
    fun getCertificationStatus(
        certPacketData: ByteArray,
        signingSubkeyFingerprint: String,
        nowMillis: Long,
    ): KeyLookupResult {
        val report = PacketUtil.parseKeyReport(certPacketData)
            ?: return MissingKeyResult
        val subkey = report.findSubkey(signingSubkeyFingerprint)
        if (subkey == null) {
            // A fingerprint that names the primary key rather than a subkey gives
            // UnknownKeyResult. A fingerprint absent from the certificate gives MissingKeyResult.
            return if (report.isPrimaryFingerprint(signingSubkeyFingerprint)) {
                UnknownKeyResult
            } else {
                MissingKeyResult
            }
        }
        val fingerprint = subkey.fingerprint
        if (X25519Keys.extractEphemeralKey(subkey.keyBytes) == null) {
            return UnknownKeyResult
        }
        // CertifiedKeyResult needs a supported report and a subkey that is valid or can sign at
        // nowMillis. Every other case, including an unsupported report, gives ExpiredKeyResult.
        return when {
            report.supported &&
                (report.isKeyValid(fingerprint, nowMillis) || report.canSignWith(fingerprint, nowMillis)) ->
                CertifiedKeyResult(fingerprint.uppercase())
            else -> ExpiredKeyResult
        }
    }

    /**
     * Zero is treated like a missing key ID and yields null.
     */
    fun parseLongKeyId(fingerprintHex: String?, longKeyId: Long?): KeyLineInfo? {
        if (longKeyId == null || longKeyId == 0L) return null
        // Formats as 16 upper-case hex digits with leading zeros. For example, 0x1234L becomes
        // "0000000000001234" and -1L becomes "FFFFFFFFFFFFFFFF".
        val keyId = String.format(Locale.ROOT, "%016X", longKeyId)
        // The fingerprint becomes the signing key ID only when it normalizes to something other
        // than keyId.
        val fingerprint = normalizeFingerprint(fingerprintHex)?.takeIf { it != keyId }
        return KeyLineInfo(keyId = keyId, signingKeyId = fingerprint)
    }

    /**
     * Returns SHA512 or SHA256 as a HashAlgorithmTags value.
     */
    fun getSignatureHashVersion(publicKeys: PGPPublicKeyRing): Int {
        val masterKey = publicKeys.publicKey
        val masterKey1 = publicKeys.publicKey
        // Any result other than the default 8 from KeyBytes.intOrDefault for the primary key
        // selects SHA512 immediately.
        if (KeyBytes.intOrDefault(masterKey1, 8) != 8) {
            return HashAlgorithmTags.SHA512
        }
        // Set for RSA primaries of at least 3072 bits. Such keys, and primaries with algorithm 28,
        // skip the search and get SHA512.
        val isLegacy = (masterKey.algorithm == PublicKeyAlgorithmTags.RSA_GENERAL ||
                masterKey.algorithm == PublicKeyAlgorithmTags.RSA_ENCRYPT ||
                masterKey.algorithm == PublicKeyAlgorithmTags.RSA_SIGN) &&
                masterKey.bitStrength >= 3072
        if (!isLegacy && masterKey.algorithm != 28) {
            val masterKey2 = publicKeys.publicKey
            var certification: PGPSignature? = null
            // Finds the newest certification on the primary key issued by the primary's own key
            // ID. Because after is strict, the first seen wins on equal times.
            for (sig in masterKey2.signatures) {
                if (sig.signatureType in SignatureTypes.certificationTypes &&
                    sig.keyID == masterKey2.keyID) {
                    if (certification == null ||
                        sig.creationTime.after(certification.creationTime)) {
                        certification = sig
                    }
                }
            }
            // Subkey binding signatures by the primary compete with the self-certifications. The
            // single newest of all decides.
            for (subkey in publicKeys.publicKeys) {
                if (subkey.isMasterKey) continue
                for (sig in subkey.signatures) {
                    if (sig.signatureType == PGPSignature.SUBKEY_BINDING &&
                        sig.keyID == masterKey2.keyID) {
                        if (certification == null ||
                            sig.creationTime.after(certification.creationTime)) {
                            certification = sig
                        }
                    }
                }
            }
            // SHA256 is the result both when the newest signature uses another hash and when no
            // qualifying signature exists.
            return if (certification?.hashAlgorithm == HashAlgorithmTags.SHA512) {
                HashAlgorithmTags.SHA512
            } else {
                HashAlgorithmTags.SHA256
            }
        }
        return HashAlgorithmTags.SHA512
    }

    /**
     * Picks X448KeyEncryptionGenerator only for ECDH keys on the X448 curve. All other keys get
     * Bouncy Castle's generator.
     */
    fun createKeyEncryptionGenerator(
        key: PGPPublicKey,
    ): PGPKeyEncryptionMethodGenerator {
        val packet = key.publicKeyPacket
        if (packet.algorithm == PublicKeyAlgorithmTags.ECDH) {
            val keyPacket = packet.key
            val ecdhKey = if (keyPacket is ECDHPublicBCPGKey) keyPacket else null
            val curveOid = ecdhKey?.curveOID
            if (curveOid == EdECObjectIdentifiers.id_X448) {
                val ecKey = packet.key as ECDHPublicBCPGKey
                // asUnsignedByteArray drops leading zero octets. A 57-octet point beginning 0x40
                // stays at 57 and so goes to the Bouncy Castle generator.
                val point = BigIntegers.asUnsignedByteArray(ecKey.encodedPoint)
                // X448 recipients with a point of at most 56 octets use the app's own generator.
                if (point.size <= 56) {
                    return X448KeyEncryptionGenerator(key)
                }
            }
        }
        return BcPublicKeyKeyEncryptionMethodGenerator(key)
    }

    /** Rejects Argon2 S2K parameters above this app's limits or needing more than half the heap. */
    fun validateArgon2Params(s2k: S2K?) {
        // A null S2K or any non-Argon2 type passes with no checks.
        if (s2k == null || s2k.type != S2K.ARGON_2) return
        // The exponent is the base-2 log of the memory in KiB. For example, 20 means 2^20 KiB,
        // which is 1 GiB.
        val exp = s2k.memorySizeExponent
        val passes = s2k.passes
        val parallelism = s2k.parallelism
        if (exp > 22) {
            throw MessageSizeException("Argon2 memory 2^$exp KiB exceeds policy")
        }
        if (passes > 64) {
            throw MessageSizeException("Argon2 passes $passes exceeds policy")
        }
        if (parallelism > 64) {
            throw MessageSizeException("Argon2 parallelism $parallelism exceeds policy")
        }
        // Up to 2^16 KiB (64 MiB) of memory needs no heap check.
        if (exp > 16) {
            val needKiB = 1L shl exp
            // The budget is half the JVM's maximum heap in KiB. With a 512 MiB heap it is 262144
            // KiB, which is 2^18, so exponent 17 or 18 passes and 19 or more throws.
            val budgetKiB = (Runtime.getRuntime().maxMemory() / 1024.0 * 0.5).toLong()
            if (needKiB > budgetKiB) {
                throw MessageSizeException(
                    "Argon2 memory 2^$exp KiB will not fit this device"
                )
            }
        }
    }

    /**
     * Scans the message's leading packets and applies validateArgon2Params to each symmetric-key
     * session packet. Only a MessageSizeException escapes.
     */
    fun validateEncryptedMessage(message: ByteArray) {
        try {
            // Only a first byte of '-' marks armored input. Anything else, including leading
            // whitespace, is parsed as binary packets.
            val data = if (message.isNotEmpty() && message[0] == '-'.code.toByte()) {
                ArmoredInputStream(ByteArrayInputStream(message)).use { it.readBytes() }
            } else {
                message
            }
            val input = BCPGInputStream(ByteArrayInputStream(data))
            while (true) {
                val packet = input.readPacket() ?: break
                // Other packet kinds before the data, such as public-key session packets, are read
                // and passed over.
                if (packet is SymmetricKeyEncSessionPacket) {
                    validateArgon2Params(packet.getS2K())
                    continue
                }
                // Scanning stops at the first stream packet, such as encrypted data, so session
                // packets after it are not checked.
                if (packet is InputStreamPacket) break
            }
        } catch (e: MessageSizeException) {
            // Policy violations propagate.
            throw e
        } catch (_: Exception) {
            // Malformed input is ignored here.
        }
    }

    /**
     * Returns true for GNU dummy stubs in no-private-key or divert-to-card mode. Otherwise it
     * depends on whether the key holds private material.
     */
    fun isKeyLockedOrEmpty(secretKey: PGPSecretKey): Boolean {
        val s2k = secretKey.getS2K()
        if (s2k != null && s2k.type == S2K.GNU_DUMMY_S2K) {
            val mode = s2k.protectionMode
            if (mode == S2K.GNU_PROTECTION_MODE_NO_PRIVATE_KEY ||
                mode == S2K.GNU_PROTECTION_MODE_DIVERT_TO_CARD) {
                return true
            }
        }
        // Also covers GNU dummy S2K in any other protection mode and every ordinary S2K.
        return secretKey.isPrivateKeyEmpty
    }

    /**
     * Admits RSA only between 1 and 2047 bits, and ElGamal and DSA at any size. Every other
     * algorithm is refused.
     */
    fun isAcceptableKey(key: PGPPublicKey): Boolean {
        when (key.algorithm) {
            PublicKeyAlgorithmTags.RSA_ENCRYPT,
            PublicKeyAlgorithmTags.RSA_SIGN,
            PublicKeyAlgorithmTags.RSA_GENERAL -> {
                // For example, RSA 1024 passes while RSA 2048 and a reported strength of 0 are
                // refused.
                if (key.bitStrength !in 1..<2048) return false
            }
            PublicKeyAlgorithmTags.ELGAMAL_ENCRYPT,
            PublicKeyAlgorithmTags.DSA,
            PublicKeyAlgorithmTags.ELGAMAL_GENERAL -> {}
            else -> return false
        }
        return true
    }

    fun hasAcceptableKey(
        key: PGPPublicKey,
        subkey: PGPPublicKey?,
    ): Boolean =
        isAcceptableKey(key) || (subkey != null && isAcceptableKey(subkey))

    /** Re-adds top-level subkeys of the stored certificate that the new one lacks, unless dropped. */
    fun mergeCertificates(
        localCertPacketData: ByteArray,
        new: ByteArray,
        drop: Set<String>,
    ): PacketPayload {
        // Every early return yields the new certificate unchanged with an empty fingerprint list.
        val candidate = PacketPayload(emptyList(), new)
        val localBlock = PacketUtil.parseKeyBlock(localCertPacketData) ?: return candidate
        val candidateBlock = PacketUtil.parseKeyBlock(new) ?: return candidate
        // Certificates for different primary keys are never combined.
        if (!localBlock.primaryKey.fingerprintBytes.contentEquals(
                candidateBlock.primaryKey.fingerprintBytes
            )) {
            return candidate
        }
        val report = PacketUtil.parseKeyReport(localCertPacketData) ?: return candidate
        if (!report.supported) return candidate
        // Dropped fingerprints are upper-cased so they compare with the upper-cased subkey
        // fingerprints.
        val requested = drop.map { it.uppercase() }.toSet()
        val topLevelSubkeys = report.subkeys.filter { it.isTopLevel }.map { it.fingerprint.uppercase() }.toSet()
        // Holds all stored top-level subkeys that were not dropped. Whether the new certificate
        // already has one is checked per entry below.
        val missingKeys = topLevelSubkeys - requested
        if (missingKeys.isEmpty()) return candidate
        // Collects fingerprints of key entries already in the new certificate so the same subkey
        // is not appended twice. Entries whose body or fingerprint fails to parse contribute
        // nothing.
        val extraEntries = candidateBlock.userEntries.filter { PacketUtil.isKeyTag(it.algorithm) }
        val candidateFingerprints = extraEntries.mapNotNull { entry ->
            val keyBody = PacketUtil.publicKeyBody(entry.algorithm, entry.sessionKey)
                ?: return@mapNotNull null
            runCatching {
                PublicKeyPacket2(keyBody).fingerprintHex.uppercase()
            }.getOrNull()
        }.toSet()
        val addedFingerprints = mutableListOf<String>()
        val output = ByteArrayOutputStream()
        // Appended packets follow the new certificate's bytes unchanged. For example, with stored
        // subkeys A and B, new subkey A only, and nothing dropped, B and its signatures land at
        // the end.
        output.write(new)
        for (entry in localBlock.userEntries) {
            if (!PacketUtil.isKeyTag(entry.algorithm)) continue
            val keyBody = PacketUtil.publicKeyBody(entry.algorithm, entry.sessionKey)
                ?: continue
            val fingerprint = runCatching {
                PublicKeyPacket2(keyBody).fingerprintHex.uppercase()
            }.getOrNull()
            // A stored entry is re-added only if its fingerprint parses, is wanted, is absent from
            // the new certificate and was not already added earlier in this loop.
            if (fingerprint == null || fingerprint !in missingKeys ||
                fingerprint in candidateFingerprints || fingerprint in addedFingerprints) continue
            output.write(
                PacketUtil.encodePacket(PacketTags.PUBLIC_SUBKEY, keyBody)
            )
            for (signature in entry.encryptedSessions) {
                output.write(
                    PacketUtil.encodePacket(PacketTags.SIGNATURE, signature)
                )
            }
            addedFingerprints += fingerprint
        }
        return if (addedFingerprints.isEmpty()) {
            candidate
        } else {
            PacketPayload(
                additionalSigFingerprints = addedFingerprints,
                updatedKeyData = output.toByteArray(),
            )
        }
    }

    /**
     * Takes the hash and symmetric algorithm from the recipient's ECDH key fields. It builds the
     * KDF input from PREFIX_BYTES and the recipient fingerprint, then derives the wrapping key
     * from the shared secret. A non-ECDH key packet fails the cast.
     */
    fun deriveSessionKeyDigest(
        sessionKey: PublicKeyPacket,
        sharedSecret: ByteArray,
    ): ByteArray {
        val ecBCPGKey = sessionKey.key as ECDHPublicBCPGKey
        val hashAlgorithm = ecBCPGKey.hashAlgorithm.toInt() and 0xFF
        val symmetricKeyAlgorithm = ecBCPGKey.symmetricKeyAlgorithm.toInt() and 0xFF
        val recipientFingerprint = BcKeyFingerprintCalculator()
            .calculateFingerprint(sessionKey)
        // copyOf(20) keeps a 20-octet v4 fingerprint whole and truncates a 32-octet v6 fingerprint
        // to its first 20 octets.
        val recipientKeyFingerprint = recipientFingerprint.copyOf(20)
        return EcdhKdf.kdfDerive(
            hashAlgorithm,
            symmetricKeyAlgorithm,
            sharedSecret,
            EcdhKdf.kdfInput(
                hashAlgorithm,
                symmetricKeyAlgorithm,
                PREFIX_BYTES,
                recipientKeyFingerprint,
            ),
        )
    }

    /** Strips whitespace from a v4 or v6 fingerprint and returns its key ID in upper-case hex, or null. */
    fun normalizeFingerprint(raw: String?): String? {
        // A leading 0x is not removed here, so such input fails the hex check and returns null.
        if (raw == null) return null
        val normalized = buildString { for (c in raw) {
            if (!c.isWhitespace()) append(c)
        } }.uppercase()
        if (!normalized.all { c -> c in '0'..'9' || c in 'A'..'F' }) return null
        // v4 key IDs are the last 16 digits and v6 IDs the first 16. For example, a 40-digit
        // fingerprint ending 89ABCDEF01234567 gives "89ABCDEF01234567". A bare 16-digit key ID
        // returns null.
        return when (normalized.length) {
            40 -> normalized.takeLast(16)
            64 -> normalized.take(16)
            else -> null
        }
    }

    /**
     * Rebuilds the stored certificate with fetched signatures and, when preferAuthenticatable is
     * false, fetched user IDs and subkeys. The count reports signatures accepted from the fetched
     * copy.
     */
    fun mergeKeyRing(
        stored: ByteArray,
        fetched: ByteArray,
        preferAuthenticatable: Boolean,
        removedUserIds: Set<String>,
    ): MergeResult {
        // Every rejection returns the stored bytes untouched with a count of 0.
        val unchanged = MergeResult(stored, 0)
        val localReport = PacketUtil.parseKeyReport(stored) ?: return unchanged
        if (!localReport.supported) return unchanged
        val localBlock = PacketUtil.parseKeyBlock(PacketUtil.normalizeKeyBlock(stored))
            ?: return unchanged
        val localEntries = localBlock.userEntries
        val localKeySigs = localBlock.directSigs
        val primaryKey = localBlock.primaryKey
        val remoteBlock = PacketUtil.parseKeyBlock(PacketUtil.normalizeKeyBlock(fetched))
            ?: return unchanged
        val remoteEntries = remoteBlock.userEntries
        if (!primaryKey.fingerprintBytes.contentEquals(remoteBlock.primaryKey.fingerprintBytes)) {
            // Different primary key — reject
            return unchanged
        }
        var addedCount = 0
        // Collects user-ID-like entries so their certifications join the direct signatures as the
        // baseline for direct-key updates.
        val nonKeyUserIds = mutableListOf<MessageBuffers>()
        for (entry in localEntries) {
            if (!PacketUtil.isKeyTag(entry.algorithm)) nonKeyUserIds.add(entry)
        }
        val existingRevocations = mutableListOf<ByteArray>()
        for (entry in nonKeyUserIds) {
            existingRevocations.addAll(entry.encryptedSessions.filter { getKeyVersion(it) in 16 until 20 })
        }
        // Direct signatures plus the user ID certifications (types 0x10 to 0x13) already held.
        val existingSigSet = localKeySigs + existingRevocations
        val output = ByteArrayOutputStream()
        output.write(
            PacketUtil.encodePacket(PacketTags.PUBLIC_KEY, primaryKey.keyPacket)
        )
        val clippedSigs = localKeySigs.toMutableList()
        // appendUniqueMatching calls the predicate before its duplicate check. So addedCount
        // counts every accepted fetched signature, even one then dropped as a duplicate.
        appendUniqueMatching(clippedSigs, remoteBlock.directSigs) { sig ->
            val accepted = isKeyUpdateNeeded(
                primaryKey, sig, existingSigSet,
                SignatureTypes.certificationTypes + setOf(PGPSignature.DIRECT_KEY, PGPSignature.KEY_REVOCATION),
                preferAuthenticatable
            )
            if (accepted) addedCount++
            accepted
        }
        for (packet in clippedSigs) {
            output.write(PacketUtil.encodePacket(PacketTags.SIGNATURE, packet))
        }
        // Other packets of the stored block follow the direct signatures verbatim.
        for (entry in localBlock.packets) {
            output.write(PacketUtil.encodePacket(entry.tag, entry.body))
        }
        // If two fetched entries share a key, associateBy keeps the last one.
        val remoteByKey = remoteEntries.associateBy { getUserIdKey(it) }
        val processedUserIds = HashSet<String>()
        // The first pass writes non-key entries (user IDs) and the second writes subkeys. So in
        // the output all user IDs precede all subkeys.
        for (signedPart in listOf(false, true)) {
            for (entry in localEntries) {
                if (PacketUtil.isKeyTag(entry.algorithm) != signedPart) continue
                val userIdKey = getUserIdKey(entry)
                processedUserIds.add(userIdKey)
                val sessionsToWrite = entry.encryptedSessions.toMutableList()
                val remoteEntry = remoteByKey[userIdKey]
                if (remoteEntry != null) {
                    // A fetched signature on an entry is compared only with that entry's stored
                    // signatures.
                    appendUniqueMatching(sessionsToWrite, remoteEntry.encryptedSessions) { sig ->
                        val accepted = isKeyUpdateNeeded(
                            primaryKey, sig, entry.encryptedSessions,
                            SignatureTypes.certificationTypes +
                                setOf(PGPSignature.SUBKEY_BINDING, PGPSignature.SUBKEY_REVOCATION),
                            preferAuthenticatable
                        )
                        if (accepted) addedCount++
                        accepted
                    }
                }
                writeKeyPacket(output, entry, sessionsToWrite)
            }
            // Fetched-only entries are added only when preferAuthenticatable is false. They are
            // written with all their signatures unfiltered and do not raise addedCount.
            if (!preferAuthenticatable) {
                for (remoteEntry in remoteEntries) {
                    if (PacketUtil.isKeyTag(remoteEntry.algorithm) != signedPart) continue
                    if (getUserIdKey(remoteEntry) !in processedUserIds) {
                        // User IDs whose UTF-8 text is in removedUserIds are skipped, so a user ID
                        // the caller removed is not re-added.
                        if (remoteEntry.algorithm == PacketTags.USER_ID &&
                            String(remoteEntry.sessionKey, Charsets.UTF_8) in removedUserIds) continue
                        writeKeyPacket(output, remoteEntry, remoteEntry.encryptedSessions)
                    }
                }
            }
        }
        val updated = output.toByteArray()
        return MergeResult(updated, addedCount)
    }

    /** Appends each accepted candidate signature whose identity is not yet in [destination]. */
    fun appendUniqueMatching(
        destination: MutableList<ByteArray>,
        candidates: List<ByteArray>,
        accepts: (ByteArray) -> Boolean,
    ) {
        // Each newly added candidate's identity also goes into the set, so duplicates within
        // candidates are dropped as well.
        val existing = destination.mapTo(HashSet()) { getKeyIdentity(it) }
        for (candidate in candidates) {
            if (accepts(candidate) && existing.add(getKeyIdentity(candidate))) {
                destination.add(candidate)
            }
        }
    }

    /**
     * Builds the key that pairs stored and fetched entries. Subkeys map to "k:" plus the
     * fingerprint, or the body hex if parsing fails. Other entries map to "u", the tag and the
     * body hex; for example, a user ID packet with tag 13 holding "A" gives "u13:41".
     */
    fun getUserIdKey(entry: MessageBuffers): String {
        val algorithm = entry.algorithm
        val userId = entry.sessionKey
        if (PacketUtil.isKeyTag(algorithm)) {
            val fingerprint = PacketUtil.publicKeyBody(algorithm, userId)?.let {
                runCatching { PublicKeyPacket2(it).fingerprintHex }.getOrNull()
            } ?: Hex.toHexString(userId)
            return "k:$fingerprint"
        }
        return "u$algorithm:${Hex.toHexString(userId)}"
    }

    /**
     * Accepts a fetched signature only if its type is in oldVersion, it matches merged, its
     * creation time passes the checks, and it is strictly newer than every comparable existing
     * signature.
     */
    fun isKeyUpdateNeeded(
        merged: PublicKeyPacket2,
        updateSig: ByteArray,
        changedUserIds: List<ByteArray>,
        oldVersion: Set<Int>,
        noLowerAlgo: Boolean,
    ): Boolean {
        val updateSigVersion = getKeyVersion(updateSig)
        if (updateSigVersion !in oldVersion) return false
        val signature = PacketUtil.parseSignaturePacket(updateSig)
        if (signature == null ||
            !PacketUtil.signatureMatches(signature, merged)) {
            return false
        }
        val updateSigTimestamp = PacketUtil.parseSignaturePacket(updateSig)
            ?.creationTime ?: return false
        // Skip signatures that the policy rejects for their hash algorithm or creation time.
        if (SignatureChecks.isUnusableTimeSubpacket(signature.hashAlgorithm, updateSigTimestamp) ||
            SignatureChecks.isOlderThanOneDay(Date(updateSigTimestamp), Date())) {
            return false
        }
        // Certification types 16 to 19 count as one type, so a fetched 0x10 competes with an
        // existing 0x13.
        val expectedVersion = if (updateSigVersion in 16 until 20) 16 else updateSigVersion
        var latestMatchingExistingTimestamp: Long? = null
        for (existingSig in changedUserIds) {
            val existingPacket = PacketUtil.parseSignaturePacket(existingSig) ?: continue
            if (!PacketUtil.signatureMatches(existingPacket, merged)) continue
            val existingVersion = getKeyVersion(existingSig)
            // With noLowerAlgo true, only existing signatures of the same type are compared. For
            // example, an existing 0x30 at t=200 does not block a fetched 0x10 at t=150. With it
            // false, the 0x30 counts and 150 > 200 fails.
            if (noLowerAlgo &&
                (if (existingVersion in 16 until 20) 16 else existingVersion) != expectedVersion) continue
            val timestamp = existingPacket.creationTime ?: Long.MIN_VALUE
            val currentLatest = latestMatchingExistingTimestamp
            if (currentLatest == null || currentLatest < timestamp) {
                latestMatchingExistingTimestamp = timestamp
            }
        }
        // With nothing comparable, Long.MIN_VALUE makes any creation time newer.
        val latestTimestamp = latestMatchingExistingTimestamp ?: Long.MIN_VALUE
        return updateSigTimestamp > latestTimestamp
    }

    /**
     * Builds a string under which two signature packets count as the same. Unparseable packets use
     * a content hash of the raw bytes.
     */
    fun getKeyIdentity(packet: ByteArray): String {
        val signature = PacketUtil.parseSignaturePacket(packet)
            ?: return "raw:${Arrays.hashCode(packet)}"
        val unhashedSubpackets = signature.unhashedSubpackets
        val hashedSubpackets = signature.hashedSubpackets
        val hashedParsed = PacketUtil.subpackets(hashedSubpackets)
        val unhashedParsed = PacketUtil.subpackets(unhashedSubpackets)
        // The first octet of the issuer fingerprint subpacket, the key version, is dropped so only
        // the fingerprint octets are compared. The hashed area is tried before the unhashed one.
        val rawIssuerFingerprint = hashedParsed
            .firstOrNull { it.first == SignatureSubpacketTags.ISSUER_FINGERPRINT }
            ?.second?.let { it.copyOfRange(1, it.size) }
            ?: unhashedParsed.firstOrNull { it.first == SignatureSubpacketTags.ISSUER_FINGERPRINT }
                ?.second?.let { it.copyOfRange(1, it.size) }
        val issuer = rawIssuerFingerprint?.let { Hex.toHexString(it) } ?: run {
            val rawIssuer = hashedParsed.firstOrNull { it.first == SignatureSubpacketTags.ISSUER_KEY_ID }
                ?.second
                ?: unhashedParsed.firstOrNull { it.first == SignatureSubpacketTags.ISSUER_KEY_ID }?.second
            // An 8-octet issuer key ID is folded into a Long and printed with Long.toString(16),
            // which drops leading zeros and gives a minus sign when the top bit is set. Without
            // either subpacket the issuer is "-".
            rawIssuer
                ?.takeIf { it.size == 8 }
                ?.fold(0L) { acc, b -> (acc shl 8) or (b.toLong() and 0xFF) }
                ?.toString(16)
                ?: "-"
        }
        val creation = signature.creationTime
        val hashAlgorithm = signature.hashAlgorithm
        // The unhashed area affects the identity only through the issuer. Copies that differ only
        // in other unhashed subpackets count as one signature.
        return "${signature.signatureType}:$issuer:$creation:$hashAlgorithm:" +
            "${Arrays.hashCode(hashedSubpackets)}:${Arrays.hashCode(signature.signatureData)}"
    }

    /**
     * Returns the signature type octet of the parsed packet, or -1 when it does not parse. Callers
     * compare it with signature-type sets such as 16 until 20.
     */
    fun getKeyVersion(signature: ByteArray): Int =
        PacketUtil.parseSignaturePacket(signature)?.signatureType ?: -1

    /**
     * Throws PGPException for a non-ECDH secret key or when neither octet order of the scalar
     * reproduces the stored public key.
     */
    fun x448PrivateKey(privateKey: PGPPrivateKey): X448PrivateKeyParameters {
        val secret = privateKey.privateKeyDataPacket as? ECSecretBCPGKey
            ?: throw PGPException("not an ECDH secret key")
        // asUnsignedByteArray drops leading zeros, so a short scalar is left-padded back to 56
        // octets before use.
        var scalar = BigIntegers.asUnsignedByteArray(secret.x)
        if (scalar.size < 56) {
            scalar = ByteArray(56 - scalar.size) + scalar
        }
        val ecdhKey = privateKey.publicKeyPacket.key as ECDHPublicBCPGKey
        val publicBytes = rawX448(BigIntegers.asUnsignedByteArray(ecdhKey.encodedPoint))
        // The stored scalar may be in either octet order; keep the one that yields the public key.
        val reversed = scalar.reversedArray()
        for (candidate in listOf(scalar, reversed)) {
            val parameters = X448PrivateKeyParameters(candidate, 0)
            if (parameters.generatePublicKey().encoded.contentEquals(publicBytes)) {
                return parameters
            }
        }
        throw PGPException("X448 secret key does not match its public key")
    }

    /** Strips a 0x40 prefix from a 57-octet value or left-pads a shorter one to 56 octets. */
    fun rawX448(value: ByteArray): ByteArray {
        // For example, a 57-octet value starting 0x40 loses that octet. Any other value over 56
        // octets throws. A 55-octet value gets one leading zero.
        if (value.size == 57 && (value[0].toInt() and 0xFF) == 0x40) {
            return value.copyOfRange(1, value.size)
        }
        if (value.size > 56) {
            throw PGPException("X448 value has ${value.size} octets")
        }
        if (value.size >= 56) return value
        return ByteArray(56 - value.size) + value
    }

    fun recoverX448SessionKey(privateKey: PGPPrivateKey, fields: ByteArray): ByteArray {
        try {
            // fields: MPI of the ephemeral point, then a one-octet length and the wrapped key.
            val pointLength = ((((fields[0].toInt() and 0xFF) shl 8) or (fields[1].toInt() and 0xFF)) + 7) / 8
            // The leading two octets are the MPI bit count. For example, 0x01C7 is 455 bits,
            // giving (455 + 7) / 8 = 57 point octets, so the wrap length sits at index 59 and the
            // wrapped key starts at 60.
            val pointEnd = pointLength + 2
            val ephemeral = rawX448(fields.copyOfRange(2, pointEnd))
            val wrappedLength = fields[pointEnd].toInt() and 0xFF
            val wrappedStart = pointLength + 3
            val wrapped = fields.copyOfRange(wrappedStart, wrappedLength + wrappedStart)
            val parameters = x448PrivateKey(privateKey)
            val agreement = X448Agreement()
            agreement.init(parameters)
            // agreementSize gives the shared-secret length for X448, and the secret is filled in
            // place.
            val sharedSecret = ByteArray(agreement.agreementSize)
            agreement.calculateAgreement(X448PublicKeyParameters(ephemeral, 0), sharedSecret, 0)
            return EcdhKdf.unpadSessionKey(
                EcdhKdf.unwrapKey(deriveSessionKeyDigest(privateKey.publicKeyPacket, sharedSecret), wrapped)
            )
        } catch (e: PGPException) {
            // A PGPException from a callee, such as a key mismatch, keeps its own message.
            throw e
        } catch (e: Exception) {
            // Other failures, such as out-of-range indices from short fields or a failed cast, are
            // wrapped in a PGPException with the cause kept.
            throw PGPException("X448 session key recovery failed: ${e.message}", e)
        }
    }

    /** Where the primary secret key lives when its secret material is absent. */
    fun getKeyStorage(secring: PGPSecretKeyRing): PrimaryStub? {
        // Returns null when there is no primary secret key or when the primary still holds its
        // private material.
        val master = secring.secretKey ?: return null
        if (!isKeyLockedOrEmpty(master)) return null
        val s2k = master.s2K
        // CARD requires GNU dummy S2K in divert-to-card mode. Every other stub, including the GNU
        // no-private-key mode and an empty key without dummy S2K, is OFFLINE.
        return if (s2k == null ||
            s2k.type != S2K.GNU_DUMMY_S2K ||
            s2k.protectionMode != S2K.GNU_PROTECTION_MODE_DIVERT_TO_CARD
        ) {
            PrimaryStub.OFFLINE
        } else {
            PrimaryStub.CARD
        }
    }
}
