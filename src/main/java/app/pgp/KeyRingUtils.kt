/*
 * Helpers that compare, merge and classify OpenPGP key rings, mostly by subkey fingerprint
 * (uppercase hex). Raw ring bytes are parsed through KeyLookupResult, and each secret key packet
 * is sorted as on device, on card, offline stub or not present by getKeyLocation. The
 * getChangedKeyIds, getKeyStatusMap and getUpperUserIds functions build on getOnDeviceKeyMap or
 * that parsing. Binding checks pick the newest self signature per subkey with getNewestSignature
 * and fall back to hasWeakBinding to tell a deprecated hash apart from a missing signature.
 * importSecretKeys uses Bouncy Castle rings directly to fill stub subkeys with real secret
 * material.
 */
package app.pgp

import java.util.Locale
import kotlin.math.min
import org.bouncycastle.bcpg.S2K
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSecretKey
import org.bouncycastle.openpgp.PGPSecretKeyRing

/** Utility functions for key ring manipulation, validation, and parsing. */
object KeyRingUtils {

  /** Algorithm ids treated as having the key flag 0x02 when a subkey carries no key flags. */
  val ALLOWED_FLAGS: Set<Int> = setOf(17, 19, 22, 27, 28, 30, 31)

  /**
   * Copies real secret subkey material from incoming into primaryRing and returns the new ring
   * with the count added. Primary keys are skipped. A subkey whose key ID is already in the ring
   * is taken only if the fingerprints match, the incoming copy is not a GNU dummy or empty stub,
   * and the ring's copy is such a stub. Every candidate also needs a public key in certRing with
   * the same fingerprint. Its public part is swapped for the certRing key before insertSecretKey,
   * which adds it or replaces the entry with that key ID.
   */
  fun importSecretKeys(
      primaryRing: PGPSecretKeyRing,
      incoming: PGPSecretKeyRing,
      certRing: PGPPublicKeyRing,
  ): Pair<PGPSecretKeyRing, Int> {
    var ring = primaryRing
    var added = 0
    for (candidate in incoming.secretKeys.asSequence().toList()) {
      val subkey = candidate
      if (subkey.publicKey.isMasterKey) {
        continue
      }
      val existing = ring.getSecretKey(subkey.keyID)
      if (existing != null) {
        if (!existing.publicKey.fingerprint.contentEquals(subkey.publicKey.fingerprint)) {
          continue
        }
        // Despite its name, this S2K belongs to the incoming subkey. An incoming stub has nothing
        // to offer, so it is skipped.
        val existingS2k = subkey.s2K
        val existingEmpty =
            if (existingS2k != null && existingS2k.type == S2K.GNU_DUMMY_S2K) {
              val mode = existingS2k.protectionMode
              mode == S2K.GNU_PROTECTION_MODE_NO_PRIVATE_KEY ||
                  mode == S2K.GNU_PROTECTION_MODE_DIVERT_TO_CARD ||
                  subkey.isPrivateKeyEmpty
            } else {
              subkey.isPrivateKeyEmpty
            }
        if (existingEmpty) {
          continue
        }
        val ringS2k = existing.s2K
        val ringEmpty =
            if (ringS2k != null && ringS2k.type == S2K.GNU_DUMMY_S2K) {
              val mode = ringS2k.protectionMode
              mode == S2K.GNU_PROTECTION_MODE_NO_PRIVATE_KEY ||
                  mode == S2K.GNU_PROTECTION_MODE_DIVERT_TO_CARD ||
                  existing.isPrivateKeyEmpty
            } else {
              existing.isPrivateKeyEmpty
            }
        // An existing key that already holds private material is never overwritten.
        if (!ringEmpty) {
          continue
        }
      }
      val pubKey = certRing.getPublicKey(subkey.keyID)
      if (pubKey == null || !pubKey.fingerprint.contentEquals(subkey.publicKey.fingerprint)) {
        continue
      }
      val mergedSecret = PGPSecretKey.replacePublicKey(subkey, pubKey)
      ring = PGPSecretKeyRing.insertSecretKey(ring, mergedSecret)
      added++
    }
    return ring to added
  }

  /**
   * Reads the key flags from the newest binding signature, or from the subkey if there is none. It
   * tests bit 0x02, so flags 0x03 give true and 0x0C give false. With no flags at all, the
   * algorithm id decides through ALLOWED_FLAGS.
   */
  fun hasCertifyFlag(sub: SubkeyState): Boolean {
    val signature = getNewestSignature(sub)
    val flags = signature?.keyFlags ?: sub.keyFlags
    return when {
      flags != null -> flags and 2 != 0
      else -> sub.algorithm in ALLOWED_FLAGS
    }
  }

  /**
   * Returns null when the ring is unsupported, the subkey is absent, or nothing is wrong. The
   * checks run in a fixed order: missing binding, then missing back signature for flagged subkeys,
   * then revocation, then expiry. hasWeakBinding turns a missing signature into WEAK_HASH when one
   * exists but only with a deprecated hash.
   */
  fun checkBinding(
      raw: ByteArray,
      info: KeyReport?,
      fpHex: String,
      nowMs: Long,
  ): BindingStatus? {
    if (info == null || !info.supported) {
      return null
    }
    val subkey = info.findSubkey(fpHex) ?: return null
    val fp = subkey.fingerprintHex
    if (!subkey.bound) {
      return if (hasWeakBinding(fp, false, raw)) {
        BindingStatus.WEAK_HASH
      } else {
        BindingStatus.NO_VALID_BINDING
      }
    }
    if (hasCertifyFlag(subkey)) {
      val sig = getNewestSignature(subkey)
      if (sig == null || !sig.backSigned) {
        return if (hasWeakBinding(fp, true, raw)) {
          BindingStatus.WEAK_HASH
        } else {
          BindingStatus.NO_BACK_SIGNATURE
        }
      }
    }
    if (subkey.revoked) {
      return BindingStatus.REVOKED
    }
    val expiry = subkey.expiresAtMs
    // Expiry is inclusive: nowMs equal to expiresAtMs already counts as expired.
    if (expiry != null && nowMs >= expiry) {
      return BindingStatus.EXPIRED
    }
    return null
  }

  fun getBindingStatuses(raw: ByteArray): List<LeftOutSubkey> {
    // One timestamp is shared by every subkey, so all expiry checks agree.
    val now = System.currentTimeMillis()
    val ringInfo = KeyLookupResult.parseVerifiedInfo(raw) ?: return emptyList()
    if (!ringInfo.supported) {
      return emptyList()
    }
    val subkeys = ringInfo.subkeys
    val result = mutableListOf<LeftOutSubkey>()
    for (item in subkeys) {
      val entry = item as SubkeyState
      val status = checkBinding(raw, ringInfo, entry.fingerprintHex, now)
      val inset = if (status != null) LeftOutSubkey(entry, status) else null
      if (inset != null) {
        result.add(inset)
      }
    }
    return result
  }

  /**
   * Maps the uppercase fingerprint of each secret key or subkey packet held on device to its whole
   * packet body. Stubs, unparsable keys and other packets are left out. A repeated fingerprint
   * keeps the later body.
   */
  fun getOnDeviceKeyMap(bytes: ByteArray): HashMap<String, ByteArray> {
    val map = HashMap<String, ByteArray>()
    for (item in KeyLookupResult.parsePackets(bytes)) {
      val entry = item as RawPacket
      val tag = entry.tag
      val body = entry.body
      // 5 = secret key packet, 7 = secret subkey packet
      if ((tag != 5 && tag != 7) ||
          getKeyLocation(tag, body) != KeyLocation.ON_DEVICE) {
        continue
      }
      val keyBytes = KeyLookupResult.extractKeyBody(entry.tag, body) ?: continue
      val fpHex =
          runCatching { KeyFingerprint(keyBytes).fingerprintHex.uppercase(Locale.ROOT) }.getOrNull()
      if (fpHex == null) {
        continue
      } else {
        map[fpHex] = body
      }
    }
    return map
  }

  /**
   * Returns the fetched subkeys that could be added to the base ring. Both rings must parse, be
   * supported and share a primary fingerprint, ignoring case. A subkey is dropped if the base
   * already has it as a secret key packet or if it is unbound. Subkeys that pass hasCertifyFlag
   * also need a back-signed newest binding.
   */
  fun getAddableUserIds(baseBytes: ByteArray, incomingPublic: ByteArray): List<SubkeyState> {
    val baseInfo = KeyLookupResult.parseVerifiedInfo(baseBytes) ?: return emptyList()
    if (!baseInfo.supported) {
      return emptyList()
    }
    val fetchedInfo = KeyLookupResult.parseVerifiedInfo(incomingPublic) ?: return emptyList()
    if (!fetchedInfo.supported) {
      return emptyList()
    }
    if (!fetchedInfo.primaryFingerprintHex.equals(baseInfo.primaryFingerprintHex, ignoreCase = true)) {
      return emptyList()
    }
    val existingKeys = getUpperUserIds(baseBytes)
    val result = mutableListOf<SubkeyState>()
    for (item in fetchedInfo.subkeys) {
      val entry = item as SubkeyState
      if (entry.fingerprintHex.uppercase(Locale.ROOT) in existingKeys || !entry.bound) {
        continue
      }
      if (hasCertifyFlag(entry)) {
        val sig = getNewestSignature(entry)
        if (sig == null || !sig.backSigned) {
          continue
        }
      }
      result.add(entry)
    }
    return result
  }

  /**
   * Picks the binding with the largest createdMs. Because the comparison is strict, ties keep the
   * first in iteration order. A subkey with no bindings gives null.
   */
  fun getNewestSignature(subkey: SubkeyState): SelfSig? {
    val it = subkey.bindings.iterator()
    if (!it.hasNext()) return null
    var newest = it.next()
    var newestTime = newest.createdMs
    while (it.hasNext()) {
      val t = it.next()
      val tTime = t.createdMs
      if (newestTime < tTime) {
        newest = t
        newestTime = tTime
      }
    }
    return newest
  }

  /**
   * Example: "ab cd\t12" becomes "ABCD12".
   */
  fun normalizeFingerprint(value: String): String =
      value
          .filterNot { it.isWhitespace() }
          .uppercase(Locale.ROOT)

  fun getKeyLocation(tag: Int, body: ByteArray): KeyLocation {
    // 5 = secret key packet, 7 = secret subkey packet
    if (tag != 5 && tag != 7) {
      return KeyLocation.NOT_PRESENT
    }
    // Anything not classified as a stub holds its secret material on device.
    if (KeyStatus.classify(tag, body) != KeyStatusType.STUB) {
      return KeyLocation.ON_DEVICE
    }
    val keyBytes = KeyLookupResult.extractKeyBody(tag, body) ?: return KeyLocation.OFFLINE_STUB
    val keyEnd = keyBytes.size
    // The length of the extracted key bytes is used as the offset in body where they end, and at
    // most 16 bytes past it are searched. Capping at body.size - 3 keeps body[i + 3] in range. For
    // a 40-byte body with 20 key bytes, the limit is min(37, 36) = 36, so i runs from 20 to 35.
    val searchEnd = min(body.size - 3, keyEnd + 16)
    var i = keyEnd
    // Look for the "GNU" marker of a GNU dummy S2K right after the key material
    while (i < searchEnd) {
      if (body[i] == 'G'.code.toByte() &&
          body[i + 1] == 'N'.code.toByte() &&
          body[i + 2] == 'U'.code.toByte()) {
        val marker = i + 3
        // A mode byte of 2 after "GNU" marks the key as on a card. Any other mode, or no marker,
        // means an offline stub.
        return if ((body[marker].toInt() and 0xff) == 2) {
          KeyLocation.ON_CARD
        } else {
          KeyLocation.OFFLINE_STUB
        }
      }
      i++
    }
    return KeyLocation.OFFLINE_STUB
  }

  /**
   * Returns fingerprints that are on device in both rings but whose packet bodies differ. Keys
   * present in only one ring are not reported.
   */
  fun getChangedKeyIds(existingBytes: ByteArray, incomingBytes: ByteArray): Set<String> {
    val onDeviceMap = getOnDeviceKeyMap(existingBytes)
    val fetchedMap = getOnDeviceKeyMap(incomingBytes)
    return fetchedMap
        .filter { (fp, fetched) ->
          val onDevice = onDeviceMap[fp]
          onDevice != null && !onDevice.contentEquals(fetched)
        }
        .keys
  }

  /**
   * Unlike getOnDeviceKeyMap, every secret key packet is included, with its location as the value.
   */
  fun getKeyStatusMap(bytes: ByteArray?): Map<String, KeyLocation> {
    if (bytes == null || bytes.isEmpty()) {
      return emptyMap()
    }
    val ringInfo = KeyLookupResult.parseKeyRingInfo(bytes) ?: return emptyMap()
    val map = HashMap<String, KeyLocation>()
    for (item in ringInfo.entries) {
      val entry = item as PacketEntry
      val tag = entry.tag
      val body = entry.body
      if (!KeyLookupResult.isSecretKeyTag(tag)) {
        continue
      }
      val keyBytes = KeyLookupResult.extractKeyBody(tag, body) ?: continue
      val fpHex =
          runCatching { KeyFingerprint(keyBytes).fingerprintHex.uppercase(Locale.ROOT) }
              .getOrNull()
      if (fpHex == null) {
        continue
      } else {
        map[fpHex] = getKeyLocation(tag, body)
      }
    }
    return map
  }

  /**
   * Despite the name, this collects the uppercase fingerprints of the secret key packets, which
   * callers compare against subkey fingerprints.
   */
  fun getUpperUserIds(bytes: ByteArray): Set<String> {
    val ringInfo = KeyLookupResult.parseKeyRingInfo(bytes) ?: return emptySet()
    return buildSet {
      for (item in ringInfo.entries) {
        val entry = item as PacketEntry
        if (!KeyLookupResult.isSecretKeyTag(entry.tag)) {
          continue
        }
        val keyBytes = KeyLookupResult.extractKeyBody(entry.tag, entry.body) ?: continue
        val fpHex = runCatching { KeyFingerprint(keyBytes).fingerprintHex }.getOrNull()
        if (fpHex != null) {
          add(fpHex.uppercase(Locale.ROOT))
        }
      }
    }
  }

  /**
   * Reports whether the subkey's binding exists but only with a deprecated hash. Any exception
   * gives false. The signed data is the primary key encoding followed by the subkey encoding. Only
   * type 24 signatures matching the primary key are considered, and at most 8 are checked.
   */
  fun hasWeakBinding(fpHex: String, wantBackSig: Boolean, raw: ByteArray): Boolean {
    return runCatching {
          val parsed = KeyLookupResult.parseKeyRingInfo(raw) ?: return@runCatching false
          val primary = parsed.primary
          val primaryEncoded = primary.encode()
          val subkeyEntries = parsed.entries
          for (item in subkeyEntries) {
            val entry = item as PacketEntry
            if (!KeyLookupResult.isSecretKeyTag(entry.tag)) continue
            val keyBytes = KeyLookupResult.extractKeyBody(entry.tag, entry.body) ?: continue
            val subkey = runCatching { KeyFingerprint(keyBytes) }.getOrNull() ?: continue
            if (!subkey.fingerprintHex.equals(fpHex, ignoreCase = true))
                continue
            val signedData = primaryEncoded + subkey.encode()
            val packetEntries = entry.packets
            val sigPackets = ArrayList<SignaturePacket>()
            for (rawPacket in packetEntries) {
              val packet = KeyLookupResult.parsePacket(rawPacket)
              if (packet != null) {
                sigPackets.add(packet)
              }
            }
            val subkeyBindings = ArrayList<SignaturePacket>()
            for (sig in sigPackets) {
              // 24 = subkey binding signature
              if (sig.signatureType == 24) {
                val keyId = KeyLookupResult.matchesKeyId(sig, primary)
                if (keyId) {
                  subkeyBindings.add(sig)
                }
              }
            }
            for (sig in subkeyBindings.take(8)) {
              val weak = HashAlgorithmPolicy.isDeprecated(sig.hashAlgorithm, sig.creationTimeMillis)
              // In back-signature mode the binding must verify first. Then one of up to 8 embedded
              // type 25 signatures must use a deprecated hash and verify against the subkey. Back
              // signatures with a strong hash are skipped here.
              if (wantBackSig) {
                if (KeyLookupResult.verifyPacketSignature(sig, primary, signedData, weak)) {
                  val embeddedSigs = sig.embeddedSignatures.take(8)
                  if (embeddedSigs.isEmpty()) continue

                    for (backSigRaw in embeddedSigs) {
                      val backSig = KeyLookupResult.parsePacket(backSigRaw) ?: continue
                      // 25 = primary key binding (back) signature
                      if (backSig.signatureType != 25) continue
                      val backWeak =
                          HashAlgorithmPolicy.isDeprecated(backSig.hashAlgorithm, backSig.creationTimeMillis)
                      if (!backWeak) continue
                      if (KeyLookupResult.verifyPacketSignature(
                          backSig,
                          subkey,
                          signedData,
                          true,
                      )) {
                        return@runCatching true
                      }
                    }
                }
              } else if (weak && KeyLookupResult.verifyPacketSignature(sig, primary, signedData, true)) {
                return@runCatching true
              }
            }
          }
          false
        }
        .getOrDefault(false)
  }
}
