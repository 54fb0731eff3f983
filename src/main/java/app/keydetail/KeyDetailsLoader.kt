package app.keydetail

import app.keyring3.KeyRepository
import app.pgp.KeyCapabilities
import app.pgp.PacketParser
import com.zaldavia.android.crypto.pqc.CompositeKeyFacade
import com.zaldavia.android.data.PGPKeyEntity
import org.bouncycastle.bcpg.SignatureSubpacketTags
import org.bouncycastle.openpgp.PGPSignature

/** Async accessors reading the full key ring, capabilities and lock state. */
internal class KeyDetailsLoader(private val repository: KeyDetailViewModel, private val entity: PGPKeyEntity) {

    /** Subkeys of the stored key, or null when none of its key packets uses a supported algorithm. */
    suspend fun loadSubkeyList(): List<SubkeyInfo>? {
        // A missing secret ring or unparseable packets yields null, just as when no algorithm is
        // supported.
        val keyBytes = repository.keyService.findSecretRing(entity.fingerprint) ?: return null
        val packets = PacketParser.parsePackets(keyBytes)?.packets ?: return null
        val supported = packets.any { packet ->
            if (!PacketParser.isKeyPacket(packet.tag)) return@any false
            val material = PacketParser.keyMaterial(packet.tag, packet.body) ?: return@any false
            // The version is the first byte of the key material, read as unsigned.
            val version = material[0].toInt() and 0xff
            // The algorithm byte follows the version byte and the four-byte creation time
            val algorithm = material.getOrNull(if (version == 4 || version == 5 || version == 6) 5 else -1)
                ?.let { it.toInt() and 0xff } ?: return@any false
            // Algorithm 8 is also accepted on version 5 packets, whether or not supportedIds lists
            // it.
            algorithm in SubkeyAlgorithms.supportedIds || (algorithm == 8 && version == 5)
        }
        if (!supported) return null
        // Every subkey inherits the card-backed flag of the stored entity.
        val cardBacked = entity.isCardBacked
        val parsed = PacketParser.parseKeys(keyBytes)
        // The packet scan above only decides whether to continue; the subkey list comes from this
        // separate parse.
        if (parsed == null || !parsed.valid) return null
        return parsed.keys.filter { it.isSubkey }.map { subkey ->
            // Without key flags, the capability follows from the algorithm: 4 for encryption, 2 for signing
            val capabilities = subkey.keyFlags?.takeIf { it != 0 }?.let { KeyCapabilities.fromKeyFlags(it) }
                ?: when (subkey.algorithm) {
                    8, 16, 18, 25, 26, 35, 36 -> 4
                    17, 19, 22, 27, 28, 30, 31 -> 2
                    else -> 0
                }
            // Key ID as 16 uppercase hex digits, zero-padded: key ID 0x1A2B gives
            // 0000000000001A2B.
            SubkeyInfo(
                subkey.fingerprint.uppercase(),
                "%016X".format(subkey.keyId),
                SubkeyAlgorithms.label(subkey),
                capabilities,
                subkey.creationTime,
                subkey.expiration,
                subkey.revoked,
                cardBacked,
            )
        }
    }
    /**
     * These lookups pass the fingerprint as stored, while loadEncryptionUsable lowercases it.
     */
    suspend fun loadPublicRingItems() = repository.keyService.findPublicRing(entity.fingerprint)
    suspend fun loadKeyFlags() = repository.keyService.findPublicRing(entity.fingerprint)
    suspend fun loadKeyData() = repository.keyService.findKeyData(entity.fingerprint)
    suspend fun loadKeyState() = repository.keyService.findKeyState(entity.fingerprint)
    suspend fun loadKeyInfo() = repository.keyService.findKeyInfo(entity.fingerprint)

    /**
     * Capabilities of the primary key: for composite keys from the stored secret key bytes, otherwise
     * from the key-flags subpacket of the newest self-signature of the primary key.
     */
    suspend fun loadPrimaryFlags(): Int? {
        if (entity.algorithm.isCompositeAlgorithm()) {
            val secretBytes = repository.keyService.keyStore.bytesFor(entity.fingerprint) ?: return null
            // Any exception from the composite parser is treated like missing bytes and yields
            // null.
            val flags = try {
                CompositeKeyFacade.primaryKeyFlags(secretBytes)
            } catch (e: Exception) {
                null
            } ?: return null
            return KeyCapabilities.fromKeyFlags(flags)
        }
        val ring = repository.keyService.findPublicRing(entity.fingerprint) ?: return null
        val primary = ring.publicKey ?: return null
        // Only certification and direct-key signatures count; subkey binding signatures are never
        // considered.
        val validTypes = setOf<Int>(
            PGPSignature.DEFAULT_CERTIFICATION,
            PGPSignature.NO_CERTIFICATION,
            PGPSignature.CASUAL_CERTIFICATION,
            PGPSignature.POSITIVE_CERTIFICATION,
            PGPSignature.DIRECT_KEY,
        )
        var selfSig: PGPSignature? = null
        for (sig in primary.signatures) {
            val ok = sig.keyID == primary.keyID &&
                validTypes.contains(sig.signatureType) &&
                sig.hashedSubPackets?.hasSubpacket(SignatureSubpacketTags.KEY_FLAGS) == true
            // The newest creation time wins; on equal times the first signature seen is kept.
            if (ok && (selfSig == null || sig.creationTime.after(selfSig.creationTime))) selfSig = sig
        }
        val flags = selfSig?.hashedSubPackets?.keyFlags ?: return null
        return KeyCapabilities.fromKeyFlags(flags)
    }

    /**
     * True when the key has a hardware-backed wrap whose keystore key is missing or can no longer
     * unwrap it.
     */
    suspend fun loadEncryptionUsable() = run {
        // The wrapped-key store is queried with the lowercase fingerprint.
        val fingerprint = entity.fingerprint.lowercase()
        val wrappedKey = repository.keyService.keyStore.findWrapped(fingerprint)
        // No wrap, or a wrap that is not hardware-backed, is never stranded.
        val stranded = wrappedKey != null && wrappedKey.hardwareBacked && !wrappedKey.let {
            // A missing keystore key counts as unable to unwrap, so the key is stranded.
            val aesKey = KeyRepository.keyStoreKey() ?: return@let false
            try {
                KeyRepository.unwrapCheck(aesKey, it.hwWrap)
                true
            } catch (e: Exception) {
                false
            }
        }
        stranded
    }
}
