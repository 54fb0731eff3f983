/*
 * Suspending helpers look up one key's details by fingerprint through owner.keyManager for the key
 * detail screen. Most of them forward a single keyManager call. subkeyDisplayInfos parses raw key
 * bytes into subkey rows. primaryKeyCapability reads the primary key's own signatures.
 * secretUnavailable tries a KeyStore2 unwrap of the stored secret.
 */
package app.keydetail

import app.dorlelor.KeyStore2
import app.pgp.PgpPacketUtils
import app.pgp.PgpSignatures
import com.zaldavia.android.data.PGPKeyEntity
import org.bouncycastle.bcpg.SignatureSubpacketTags
import org.bouncycastle.openpgp.PGPPublicKeyRing

/**
 * Builds one row per bound subkey, or returns null when there are no bytes, no qualifying packet,
 * or verified parsing fails or is unsupported.
 */
suspend fun subkeyDisplayInfos(owner: KeyDetailViewModel, keyEntity: PGPKeyEntity): List<SubkeyDisplayInfo>? {
    val rawBytes = owner.keyManager.getPublicKeyBytes(keyEntity.fingerprint) ?: return null
    val filteredBytes = run {
        val parsed = PgpPacketUtils.parseKeyRingInfo(rawBytes)
        // A null or empty parse makes run yield null, so the elvis at the end of the block returns
        // null from the function.
        if (parsed == null || parsed.packets.isEmpty()) return@run null
        // At least one secret-key packet must have an algorithm byte in SubkeyLabels.allowedTags,
        // or be 8 on a version 5 key.
        val hasKey = parsed.packets.any { packet ->
            if (!PgpPacketUtils.isSecretKeyTag(packet.tag)) return@any false
            val body = PgpPacketUtils.extractKeyBody(packet.tag, packet.body) ?: return@any false
            // The first body byte is the packet version, masked to 0..255.
            val version = body[0].toInt() and 0xFF
            // Offset of the algorithm byte for v4 to v6 key packets
            val expectedVersion = when (version) { 4, 5, 6 -> 5; else -> -1 }
            // Unknown versions give index -1, and bodies of five bytes or fewer have no index 5.
            // In both cases getOrNull yields null and the packet doesn't count.
            val algo = body.getOrNull(expectedVersion) ?: return@any false
            val algoInt = algo.toInt() and 0xFF
            algoInt in SubkeyLabels.allowedTags || (algoInt == 8 && version == 5)
        }
        // The check only gates the result; the original bytes go on unchanged.
        if (hasKey) rawBytes else null
    } ?: return null
    val cardBacked = keyEntity.isCardBacked
    val verified = PgpPacketUtils.parseVerifiedInfo(filteredBytes) ?: return null
    if (!verified.supported) return null
    return verified.subkeys.filter { it.bound }.map { sub ->
        val flags = sub.keyFlags
        val usage = when {
            // Nonzero key flags decide usage. Null or zero flags fall back to the algorithm table,
            // which yields 4, 2 or 0.
            flags != null && flags != 0 -> PgpSignatures.capabilityFlagsToUsage(flags)
            else -> when (sub.algorithm) {
                8, 16, 18, 25, 26, 35, 36 -> 4
                17, 19, 22, 27, 28, 30, 31 -> 2
                else -> 0
            }
        }
        SubkeyDisplayInfo(
            sub.fingerprintHex.uppercase(),
            String.format("%016X", sub.keyId),
            SubkeyLabels.labelOf(sub),
            usage,
            sub.createdAtMs,
            sub.expiresAtMs,
            sub.revoked,
            cardBacked
        )
    }
}

suspend fun fetchKeyRing(owner: KeyDetailViewModel, keyEntity: PGPKeyEntity): PGPPublicKeyRing? {
    return owner.keyManager.findPublicKeyRing(keyEntity.fingerprint)
}

suspend fun fetchKeyRingAgain(owner: KeyDetailViewModel, keyEntity: PGPKeyEntity): PGPPublicKeyRing? {
    return owner.keyManager.findPublicKeyRing(keyEntity.fingerprint)
}

suspend fun primaryKeyCapability(owner: KeyDetailViewModel, keyEntity: PGPKeyEntity): Int? {
    val ring = owner.keyManager.findPublicKeyRing(keyEntity.fingerprint) ?: return null
    val master = ring.publicKey ?: return null
    // OpenPGP certification types 0x10 to 0x13 plus the direct-key type 0x1F.
    val certTypes = setOf(0x10, 0x11, 0x12, 0x13, 0x1F)
    // Newest self-certification of the primary key that carries key flags
    val latestCertWithFlags = master.signatures.asSequence()
        .filter { it.keyID == master.keyID && it.signatureType in certTypes }
        .filter { it.hashedSubPackets?.hasSubpacket(SignatureSubpacketTags.KEY_FLAGS) == true }
        .maxByOrNull { it.creationTime }
    // Null when no matching signature exists.
    return latestCertWithFlags?.hashedSubPackets?.keyFlags?.let { PgpSignatures.capabilityFlagsToUsage(it) }
}

suspend fun listNotationsFor(owner: KeyDetailViewModel, keyEntity: PGPKeyEntity): List<String>? {
    return owner.keyManager.listNotations(keyEntity.fingerprint)
}

suspend fun secretUnavailable(owner: KeyDetailViewModel, keyEntity: PGPKeyEntity): Boolean {
    val ks = owner.keyManager.keyStore
    // The store is keyed by the lowercased fingerprint.
    val record = ks.findWrappedKey(keyEntity.fingerprint.lowercase())
    if (record == null) return false
    // Keys that are not hardware-wrapped count as available.
    if (!record.useHardware) return false
    val wrapKey = KeyStore2.wrappingKey() ?: return true
    // Only a successful unwrap means available; its result is discarded, and any Exception counts
    // as unavailable.
    return try {
        KeyStore2.unwrap(wrapKey, record.wrappedKey)
        false
    } catch (e: Exception) {
        true
    }
}

suspend fun keyProtected(owner: KeyDetailViewModel, keyEntity: PGPKeyEntity): Boolean {
    return owner.keyManager.isKeyProtected(keyEntity.fingerprint)
}

suspend fun listNotationsAgain(owner: KeyDetailViewModel, keyEntity: PGPKeyEntity): List<String>? {
    return owner.keyManager.listNotations(keyEntity.fingerprint)
}

suspend fun exportedPublicKey(owner: KeyDetailViewModel, keyEntity: PGPKeyEntity): String? {
    return owner.keyManager.exportPublicKey(keyEntity.fingerprint)
}
