package app.pgp

/** Result of inspecting a key. */
data class KeyReport internal constructor(
    val supported: Boolean,
    val primaryFingerprintHex: String,
    val primaryKeyId: Long,
    val primaryRevoked: Boolean,
    val subkeys: List<KeyEntry>,
    /** User IDs with a verified self-signature. */
    val certifiedUserIds: Set<String>,
    /** The primary key's own expiry, if set. */
    val primaryExpiresAtMs: Long?,
    /** The primary public key's creation time. */
    val primaryCreatedAtMs: Long,
    /** Direct-key self-signatures. */
    val directKeySigs: List<SelfSig>,
    /** Primary key's own revocations, time-bounded. */
    val primaryRevocations: List<Revocation>,
    internal val userIds: List<UserIdState>
) {
    /** The latest-created self-signature current at [atMs], examining both
     *  direct-key signatures and the certifications of active User IDs that
     *  are not revoked at [atMs]. */
    fun findLatestSelfSignature(atMs: Long): SelfSig? {
        val candidates = mutableListOf<SelfSig>()
        candidates.addAll(listOfNotNull(PacketUtil.selfSignatureAt(atMs, directKeySigs)))
        for (uid in getActiveUserIds()) {
            // A User ID revoked at atMs adds no certification, even when its own self-signature is
            // the latest.
            if (uid.hasActiveRevocation(atMs)) continue
            PacketUtil.selfSignatureAt(atMs, uid.certifications)?.let { candidates.add(it) }
        }
        // Ties keep the earliest candidate, so a direct-key signature wins over a User ID
        // certification created at the same instant. An empty list gives null.
        return candidates.maxByOrNull { it.createdMs }
    }

    /** Certified User IDs whose certifications are all flagged. */
    val validUserIds: Set<String>
        get() = userIds.filter { it.allCertificationsFlagged() && it.userId in certifiedUserIds }
            .map { it.userId }.toSet()

    /** True when fpHex is this key's primary fingerprint. */
    fun isPrimaryFingerprint(fpHex: String): Boolean =
        primaryFingerprintHex.equals(fpHex, ignoreCase = true)

    fun findSubkey(fpHex: String): KeyEntry? =
        subkeys.firstOrNull { it.fingerprintHex.equals(fpHex, ignoreCase = true) }

    /** True when [fpHex] names an active, unrevoked subkey whose binding
     *  signature current at [atMs] is unexpired and advertises AEAD, while the
     *  primary is supported, unrevoked, unexpired and has a self-signature. */
    fun subkeySupportsAead(fpHex: String, atMs: Long): Boolean {
        if (!supported || primaryRevoked) return false
        // Expiry is exclusive: at exactly primaryExpiresAtMs the key already counts as expired.
        if (primaryExpiresAtMs != null && atMs >= primaryExpiresAtMs) return false
        // The primary fingerprint is refused here, so only a subkey can report AEAD support.
        if (findLatestSelfSignature(atMs) == null || isPrimaryFingerprint(fpHex)) return false
        val sub = findSubkey(fpHex) ?: return false
        if (!sub.isActive || sub.isRevoked) return false
        val bs = PacketUtil.selfSignatureAt(atMs, sub.bindingSigs) ?: return false
        val be = bs.keyExpiresAtMs
        return (be == null || atMs < be) && bs.aeadSupported
    }

    /** Whether [fpHex] may sign at [atMs]. For an unsupported key only the
     *  primary fingerprint counts. */
    fun canSignWith(fpHex: String, atMs: Long): Boolean {
        // For an unsupported key the primary passes with no revocation, expiry or flag check.
        if (!supported) return isPrimaryFingerprint(fpHex)
        if (primaryRevoked || (primaryExpiresAtMs != null && atMs >= primaryExpiresAtMs)) return false
        val master = findLatestSelfSignature(atMs) ?: return false
        if (isPrimaryFingerprint(fpHex)) return PacketUtil.hasSignFlag(master.keyFlags)
        val sub = findSubkey(fpHex) ?: return false
        if (!sub.isActive || sub.isRevoked) return false
        val bs = PacketUtil.selfSignatureAt(atMs, sub.bindingSigs) ?: return false
        val be = bs.keyExpiresAtMs
        val bse = bs.backSigExpiresAtMs
        return (be == null || atMs < be) && PacketUtil.hasSignFlag(bs.keyFlags) &&
            bs.backSigned && (bse == null || atMs < bse)
    }

    /** User IDs whose certifications feed the self-signature lookup: all of
     *  them when there are no direct-key signatures and every one has only
     *  flagged certifications, otherwise the ones that do not. */
    internal fun getActiveUserIds(): List<UserIdState> {
        // With no direct-key signatures and only fully flagged User IDs, every User ID is used.
        // Otherwise the fully flagged ones are excluded.
        if (directKeySigs.isEmpty() && userIds.all { it.allCertificationsFlagged() }) return userIds
        return userIds.filter { !it.allCertificationsFlagged() }
    }

    /** Reason-coded key status, one of:
     *      VALID               — usable.
     *      NOT_VALID           — unsupported primary, or no current self-signature.
     *      PREDATES_KEY        — atMs predates the primary's or the subkey's creation.
     *      REVOKED             — the primary or the subkey is revoked at atMs.
     *      UNBOUND             — not a subkey of this key, or no usable binding.
     *      EXPIRED             — the primary or the binding has expired at atMs.
     *      NOT_SIGNING         — the self-signature or binding lacks the sign flag. */
    fun getKeyStatus(fpHex: String, atMs: Long): KeyStatus {
        if (!supported) return if (isPrimaryFingerprint(fpHex)) KeyStatus.NOT_VALID else KeyStatus.UNBOUND
        // This runs before the fingerprint lookup, so an unknown fingerprint with an early atMs
        // reports PREDATES_KEY rather than UNBOUND.
        if (atMs < primaryCreatedAtMs) return KeyStatus.PREDATES_KEY
        val sub = if (isPrimaryFingerprint(fpHex)) null else (findSubkey(fpHex) ?: return KeyStatus.UNBOUND)
        if (sub != null && atMs < sub.creationMs) return KeyStatus.PREDATES_KEY
        // Revocations are weighed at atMs here, unlike the primaryRevoked flag used by
        // canSignWith.
        if (primaryRevocations.any { it.isActiveAt(atMs) }) return KeyStatus.REVOKED
        val master = findLatestSelfSignature(atMs) ?: return KeyStatus.NOT_VALID
        val me = master.keyExpiresAtMs
        if (me != null && atMs >= me) return KeyStatus.EXPIRED
        if (sub == null) {
            // 0x02: the "sign data" key flag
            val flags = master.keyFlags
            // Null flags count as signing-capable. Only flags present without bit 0x02 give
            // NOT_SIGNING.
            return if (flags != null && (flags and 2) == 0) KeyStatus.NOT_SIGNING else KeyStatus.VALID
        }
        if (sub.revocations.any { it.isActiveAt(atMs) }) return KeyStatus.REVOKED
        // No bindings at all gives UNBOUND, while bindings with none current at atMs give
        // NOT_VALID.
        if (sub.bindingSigs.isEmpty()) return KeyStatus.UNBOUND
        val bs = PacketUtil.selfSignatureAt(atMs, sub.bindingSigs) ?: return KeyStatus.NOT_VALID
        val be = bs.keyExpiresAtMs
        if (be != null && atMs >= be) return KeyStatus.EXPIRED
        val bf = bs.keyFlags
        if (bf != null && (bf and 2) == 0) return KeyStatus.NOT_SIGNING
        // The sign flag is checked first, so a binding without it reports NOT_SIGNING even when it
        // lacks a back-signature.
        if (!bs.backSigned) return KeyStatus.UNBOUND
        val bse = bs.backSigExpiresAtMs
        // An expired back-signature reports UNBOUND, not EXPIRED.
        if (bse != null && atMs >= bse) return KeyStatus.UNBOUND
        return KeyStatus.VALID
    }

    override fun toString(): String =
        "Report(supported=$supported, primaryFingerprintHex=$primaryFingerprintHex, primaryKeyId=$primaryKeyId, " +
            "primaryRevoked=$primaryRevoked, subkeys=$subkeys, certifiedUserIds=$certifiedUserIds, " +
            "primaryExpiresAtMs=$primaryExpiresAtMs, primaryCreatedAtMs=$primaryCreatedAtMs, " +
            "directKeySigs=$directKeySigs, primaryRevocations=$primaryRevocations, userIds=$userIds)"
}
