package app.pgp

import java.util.Date
import org.bouncycastle.bcpg.SignatureSubpacketTags
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.operator.bc.BcPGPContentVerifierBuilderProvider

/**
 * Derives trust information for the user IDs of a public key ring from the
 * certification signatures that a known-valid key made on them.
 *
 * Only certifications issued by the key of the supplied [ExpiringKey] are
 * examined; the functions do not perform a full web-of-trust traversal.
 */
internal object TrustLevels {

    /**
     * Evaluates the certifications made by [expiring]'s key on the user IDs of
     * [target] as of [nowMs].
     *
     * - Returns [ParseOptions.DEFAULT] if that key is the target's primary key,
     *   if it certified none of the target's user IDs, or if the target is
     *   unsupported, revoked or expired.
     * - Builds a per-UID map to the time each valid certification stops
     *   counting; only UIDs with a valid certification get an entry.
     * - Finds the deepest trust signature depth (capped at 8) and the latest
     *   such time among certifications of that depth.
     * - Keeps the earliest cutoff reported for skipped certifications.
     */
    fun evaluateTrust(
        target: PGPPublicKeyRing,
        local: List<Pair<String, PGPSignature>>,
        expiring: ExpiringKey,
        nowMs: Long
    ): ParseOptions {
        // The target's primary key is the one certified and the one its signatures are verified
        // against.
        val primaryKey = target.publicKey
        val trustedKey = expiring.publicKey

        // A key lends no trust to itself.
        if (trustedKey.fingerprint.contentEquals(primaryKey.fingerprint)) {
            return ParseOptions.DEFAULT
        }

        val sigsByUid = groupSignaturesByUserId(target, local)

        // Nothing to evaluate unless the trusted key issued at least one of the signatures.
        val issuedByTrustedKey = sigsByUid.values.any { sigs ->
            sigs.any { sig ->
                val signerFp = issuerFingerprintOf(sig)
                // Matches by issuer fingerprint when the signature carries one, and by key ID only
                // when it does not.
                if (signerFp != null) signerFp.contentEquals(trustedKey.fingerprint)
                else sig.keyID == trustedKey.keyID
            }
        }
        if (!issuedByTrustedKey) return ParseOptions.DEFAULT

        // ── Primary key validity check ───────────────────────────────────────
        val report = PacketUtil.keyReport(target)
            ?: return ParseOptions.DEFAULT
        if (!report.supported || report.primaryRevoked) return ParseOptions.DEFAULT
        // An expiry equal to nowMs already counts as expired.
        report.primaryExpiresAtMs?.let { if (nowMs >= it) return ParseOptions.DEFAULT }

        // Only UIDs that are both certified and valid are evaluated; the size of this set is
        // returned even when none of them gets an entry.
        val validUserIds = report.certifiedUserIds intersect report.validUserIds

        // ── Per-UID certification map ────────────────────────────────────────
        val uidExpiryMap = LinkedHashMap<String, Long>()
        var bestTrustDepth = 0
        var bestBoundedExpiryMs = Long.MAX_VALUE
        var minSigCreationMs: Long? = null

        // A null expiration means the trusted key imposes no cap.
        val globalExpiryCap = expiring.expiration ?: Long.MAX_VALUE

        for ((uid, sigs) in sigsByUid) {
            // UIDs outside the valid set contribute neither an entry nor a cutoff.
            if (uid !in validUserIds) continue
            val certSigs = sigs.filter { sig ->
                val signerFp = issuerFingerprintOf(sig)
                if (signerFp != null) signerFp.contentEquals(trustedKey.fingerprint)
                else sig.keyID == trustedKey.keyID
            }

            val decrypted = decryptSignatures(uid, primaryKey, trustedKey, certSigs, nowMs)

            // meta carries the earliest cutoff from skipped certifications, and the smallest
            // across all UIDs is kept.
            decrypted.meta?.let { meta ->
                minSigCreationMs = minOf(minSigCreationMs ?: Long.MAX_VALUE, meta)
            }

            // UIDs without a usable certification get no map entry.
            val src = decrypted.source ?: continue

            // Capped by the certification's, the trusted key's and the target's expiry.
            val boundedExpiry = minOf(decrypted.position, globalExpiryCap, report.primaryExpiresAtMs ?: Long.MAX_VALUE)
            uidExpiryMap[uid] = boundedExpiry

            // Trust signatures restricted by a regular expression are not followed.
            val trustLevel = src.getHashedSubPackets()
                ?.trust
                ?.takeIf { it.trustAmount >= 120 && it.depth >= 1 && !src.getHashedSubPackets().hasSubpacket(SignatureSubpacketTags.REG_EXP) }
                ?.depth
                ?: 0

            val cappedTrust = minOf(trustLevel, 8)
            // A deeper UID replaces the expiry, and an equal depth keeps the later one. For
            // example, depth 2 at 1000 and then depth 2 at 3000 gives 3000, and a later depth 3 at
            // 500 gives 500. With no trust signature the expiry stays Long.MAX_VALUE.
            if (cappedTrust > bestTrustDepth) {
                bestTrustDepth = cappedTrust
                bestBoundedExpiryMs = boundedExpiry
            } else if (cappedTrust == bestTrustDepth && cappedTrust > 0) {
                bestBoundedExpiryMs = maxOf(bestBoundedExpiryMs, boundedExpiry)
            }
        }

        return ParseOptions(uidExpiryMap, bestTrustDepth, bestBoundedExpiryMs, minSigCreationMs, validUserIds.size)
    }

    private val certificationTypes = setOf(
        PGPSignature.DEFAULT_CERTIFICATION,
        PGPSignature.NO_CERTIFICATION,
        PGPSignature.CASUAL_CERTIFICATION,
        PGPSignature.POSITIVE_CERTIFICATION
    )

    /**
     * Picks the newest valid certification of [uid] on [certifiedKey] made by
     * [issuerKey] and computes when it stops counting.
     * No signature is returned if a certification revocation at least as new
     * exists, or if the chosen one fails the hash algorithm, expiry,
     * critical-subpacket or issuer-age checks. Certifications for which
     * [SignatureChecks.isOlderThanOneDay] holds are skipped and lower the
     * returned cutoff to one day before their creation.
     */
    private fun decryptSignatures(
        uid: String,
        certifiedKey: PGPPublicKey,
        issuerKey: PGPPublicKey,
        certSigs: List<PGPSignature>,
        nowMs: Long
    ): app.keyring.DecryptedStream {
        // No certifications means no signature and no cutoff.
        if (certSigs.isEmpty()) return app.keyring.DecryptedStream(null, Long.MAX_VALUE, null)
        val now = Date(nowMs)
        val maxClockSkewDays = 1L

        // Find the best valid cert signature
        var source: PGPSignature? = null
        var cutoffMs: Long? = null
        for (sig in certSigs) {
            // Only version 4+ certifications with a hashed creation time are candidates.
            if (sig.signatureType !in certificationTypes || sig.version < 4) continue
            val hashed = sig.getHashedSubPackets() ?: continue
            val created = hashed.signatureCreationTime ?: continue
            if (!isValidCertification(sig, uid, certifiedKey, issuerKey)) continue
            // For example, a certification created at T is skipped and lowers the cutoff to T -
            // 86_400_000; with several such certifications, the smallest value wins.
            if (SignatureChecks.isOlderThanOneDay(created, now)) {
                cutoffMs = minOf(cutoffMs ?: Long.MAX_VALUE, created.time - maxClockSkewDays * 86_400_000L)
                continue
            }
            // The newest certification wins, and on equal creation times the first one seen is
            // kept.
            if (source == null || created.time > source.creationTime!!.time) {
                source = sig
            }
        }

        source ?: return app.keyring.DecryptedStream(null, Long.MAX_VALUE, cutoffMs)

        // A certification revocation that is not older voids the certification.
        val hasRevocationAfter = certSigs.any { other ->
            other.signatureType == PGPSignature.CERTIFICATION_REVOCATION &&
                other.creationTime!!.time >= source.creationTime!!.time &&
                isValidCertification(other, uid, certifiedKey, issuerKey)
        }
        if (hasRevocationAfter) return app.keyring.DecryptedStream(null, Long.MAX_VALUE, cutoffMs)

        // Now compute the usable lifetime of this signature
        if (source.version < 4) return app.keyring.DecryptedStream(null, Long.MAX_VALUE, cutoffMs)
        val hashed = source.getHashedSubPackets() ?: return app.keyring.DecryptedStream(null, Long.MAX_VALUE, cutoffMs)
        val meta = hashed.signatureCreationTime ?: return app.keyring.DecryptedStream(null, Long.MAX_VALUE, cutoffMs)

        if (!SignatureChecks.preferenceTypes.contains(source.hashAlgorithm)) return app.keyring.DecryptedStream(null, Long.MAX_VALUE, cutoffMs)
        if (SignatureChecks.isExpired(source, now)) return app.keyring.DecryptedStream(null, Long.MAX_VALUE, cutoffMs)
        if (SignatureChecks.hasCriticalUnknownSubpackets(source)) return app.keyring.DecryptedStream(null, Long.MAX_VALUE, cutoffMs)
        // A certification dated before the issuer key's creation is rejected.
        if (meta.time < issuerKey.creationTime!!.time) return app.keyring.DecryptedStream(null, Long.MAX_VALUE, cutoffMs)

        // The expiration subpacket is in seconds after creation, and 0 or absent means it never
        // expires. For example, creation at 1_000_000 ms with 3600 s gives 4_600_000.
        val expiresInSecs = hashed?.signatureExpirationTime ?: 0L
        val boundedSource = if (expiresInSecs > 0L) {
            source.creationTime!!.time + expiresInSecs * 1000L
        } else {
            Long.MAX_VALUE
        }
        return app.keyring.DecryptedStream(source, boundedSource, cutoffMs)
    }

    /**
     * Any exception during init or verification counts as invalid.
     */
    private fun isValidCertification(
        sig: PGPSignature,
        uid: String,
        certifiedKey: PGPPublicKey,
        issuerKey: PGPPublicKey
    ): Boolean = runCatching {
        // init sets verifier state on the signature object, so concurrent checks of the same
        // signature are serialized.
        synchronized(sig) {
            sig.init(BcPGPContentVerifierBuilderProvider(), issuerKey)
            sig.verifyCertification(uid, certifiedKey)
        }
    }.getOrDefault(false)

    /**
     * Maps each user ID of [ring]'s primary key to its own signatures followed
     * by the signatures from [pairs] for that user ID.
     */
    private fun groupSignaturesByUserId(
        ring: PGPPublicKeyRing,
        pairs: List<Pair<String, PGPSignature>>
    ): LinkedHashMap<String, List<PGPSignature>> {
        val primary = ring.publicKey
        val result = LinkedHashMap<String, List<PGPSignature>>()
        // Order follows the ring's user IDs, and entries in pairs for user IDs absent from the
        // ring are dropped. A signature present in both the ring and pairs appears twice.
        for (uid in primary.userIDs.asSequence()) {
            val rssigs = primary.getSignaturesForID(uid)
                ?.asSequence()
                ?.toList()
                .orEmpty()
            val psigs = pairs.filter { it.first == uid }.map { it.second }
            result[uid] = rssigs + psigs
        }
        return result
    }

    /**
     * Extracts the address of a `Name <address>` user ID.
     * Falls back to the trimmed raw string if no `<…>` is found or it is empty.
     */
    fun extractAddress(userId: String): String {
        // "Name <addr>" gives "addr". Input without '<' passes through whole, and "Name <>" falls
        // back to the trimmed raw string.
        val trimmed = userId.substringAfter('<', userId).substringBefore('>').trim()
        return if (trimmed.isEmpty()) userId.trim() else trimmed
    }

    private fun issuerFingerprintOf(signature: PGPSignature): ByteArray? {
        // The hashed subpacket is preferred over the unhashed one.
        return signature.hashedSubPackets?.issuerFingerprint?.fingerprint
            ?: signature.unhashedSubPackets?.issuerFingerprint?.fingerprint
    }

    /**
     * Returns `true` if the address of any of [certifiedUserIds] equals the
     * address of [address], ignoring case.
     *
     * The [address] may be a bare address or a full `Display Name <address>`
     * form; an empty address never matches.
     */
    fun hasMatchingUserId(certifiedUserIds: Collection<String>, address: String): Boolean {
        val addrLocal = extractAddress(address)
        if (addrLocal.isEmpty()) return false
        return certifiedUserIds.any { extractAddress(it).equals(addrLocal, ignoreCase = true) }
    }

    /**
     * Returns the primary key of [ring] together with its expiry time if the
     * ring is supported, not revoked and not expired as of [nowMs]; otherwise
     * null.
     */
    fun findValidKey(ring: PGPPublicKeyRing, nowMs: Long): ExpiringKey? {
        val report = PacketUtil.keyReport(ring)
            ?: return null
        if (!report.supported || report.primaryRevoked) return null
        report.primaryExpiresAtMs?.let { if (nowMs >= it) return null }
        val primary = ring.publicKey
        return ExpiringKey(report.primaryExpiresAtMs, primary)
    }
}
