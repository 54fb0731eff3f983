/*
 * Parses, checks and rebuilds OpenPGP key blocks at the byte level, verifying self-signatures with
 * Bouncy Castle or, for algorithms CompositeSignSuite recognises, with CompositeSigVerifier.
 * parsePackets splits bytes into tagged packets, and parseKeyRingInfo groups those after the first
 * key packet into direct signatures, user ID or attribute entries and subkey entries.
 * sanitizeKeyRing and parseVerifiedInfo both walk that grouping and verify signatures through a
 * VerifyBudget that caps checks and hashed bytes. sanitizeKeyRing re-encodes only what passes,
 * while parseVerifiedInfo builds a KeyReport of binding, expiry, revocation and certification
 * state. getCachedPair runs the two in sequence and memoizes the results in small LRU maps keyed
 * by the input's SHA-256, and normalizeKeyRing uses that to return a rebuilt PGPPublicKeyRing.
 */
package app.pgp

import app.navigation.WorkDatabaseHolder
import com.zaldavia.android.crypto.pqc.CompositeSigHash
import com.zaldavia.android.crypto.pqc.CompositeSigVerifier
import com.zaldavia.android.crypto.pqc.CompositeSignSuite
import java.io.ByteArrayOutputStream
import java.security.MessageDigest
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSecretKeyRing
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.PGPSignatureList
import org.bouncycastle.openpgp.bc.BcPGPObjectFactory
import org.bouncycastle.openpgp.operator.bc.BcKeyFingerprintCalculator
import org.bouncycastle.openpgp.operator.bc.BcPGPContentVerifierBuilderProvider
import org.bouncycastle.util.encoders.Hex

/**
 * Each VerifyBudget may hash at most 32 MiB of signed data and hashed subpackets in total.
 */
private const val WHOLE_DATA_BUDGET = 32 * 1024 * 1024

/**
 * Each VerifyBudget allows at most 1000 signature checks.
 */
private const val WHOLE_VERIFY_BUDGET = 1000

/**
 * Entry limit for both caches below.
 */
private const val LRU_CAPACITY = 64

val signatureTags = setOf(2, 3, 4, 5, 6, 7, 9, 11, 12, 16, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 37, 38, 39)

val keyTags = setOf(1, 3, 22)

/**
 * Compared with a tag 14 subkey's algorithm in sanitizeKeyRing; those subkeys must also parse as a
 * Bouncy Castle public key.
 */
private val subkeyTags = setOf(1, 2, 3, 9, 17, 18, 19, 20, 22, 25, 26, 27, 28)

/**
 * Signatures are only verified when the primary key's algorithm is in this set; otherwise
 * sanitizeKeyRing returns its input unchanged and parseVerifiedInfo reports cryptographicallySound
 * = false.
 */
private val sigVerifyTags = setOf(1, 3, 17, 19, 22, 27, 28, 30, 31)

/**
 * Packet tags 1 to 14 and 17 to 21; sanitizeKeyRing and collectUserIds test packet tags below 40
 * against this set.
 */
private val validPacketTags = LinkedHashSet<Int>().apply {

    this += (1..14)

    this += (17..21)

}

// Access-ordered maps that drop the least recently used entry once full.
private val keyRingCache = object : LinkedHashMap<String, Pair<ByteArray, KeyReport?>>(LRU_CAPACITY, 0.75f, true) {
  // Runs after every insertion, so when the 65th entry goes in the least recently accessed one is
  // evicted and the map stays at 64.
  override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Pair<ByteArray, KeyReport?>>?): Boolean =
    size > LRU_CAPACITY
}

/**
 * Caches parseVerifiedInfo results, including null results, under the SHA-256 hex of the input
 * bytes.
 */
private val verifiedCache = object : LinkedHashMap<String, KeyReport?>(LRU_CAPACITY, 0.75f, true) {
  override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, KeyReport?>?): Boolean =
    size > LRU_CAPACITY
}

/**
 * Only blocks whose root is tag 6 with a version 4 or 6 body and that contain a tag 7 packet are
 * rewritten; every other block is copied as splitPacketBodies re-encoded it.
 */
fun removeRedundantPackets(raw: ByteArray): ByteArray {
  val blocks = splitPacketBodies(raw)
  // No tag 5 or 6 packet was found, so there is nothing to split and the input comes back
  // unchanged.
  if (blocks.isEmpty()) return raw
  // Returning the raw input here also keeps any bytes that splitPacketBodies would have dropped.
  if (blocks.none { isPrimaryWithAttribute(it) }) return raw
  val out = ByteArrayOutputStream(raw.size + 32)
  for (block in blocks) {
    if (!isPrimaryWithAttribute(block)) { out.write(block); continue }
    val packets = parsePackets(block)
    // The first packet is the tag 6 root, as isPrimaryWithAttribute has just checked.
    val primaryPayload = packets.first().body
    // A version 6 body is kept as it is; otherwise, which here can only be version 4, a fixed
    // eight-byte suffix is appended to the body.
    val patched = if ((primaryPayload[0].toInt() and 0xFF) == 6) primaryPayload else primaryPayload + byteArrayOf(0xFF.toByte(), 0, 0x65, 0, 0x47, 0x4E, 0x55, 1)
    // The root is written back under tag 5 with a new-format header, and all later packets are
    // re-encoded, so old-format headers become new-format ones.
    out.write(encodePacket(5, patched))
    for (packet in packets.drop(1)) {
      out.write(encodePacket(packet.tag, packet.body))
    }
  }
  return out.toByteArray()
}

private fun isPrimaryWithAttribute(block: ByteArray): Boolean {
  val packets = parsePackets(block)
  val root = packets.firstOrNull() ?: return false
  if (root.tag != 6) return false
  // An empty root body returns false instead of failing on the index.
  val version = root.body.takeIf { it.isNotEmpty() }?.get(0)?.toInt()?.and(0xFF) ?: return false
  if (version != 4 && version != 6) return false
  return packets.any { it.tag == 7 }
}

/**
 * Starts a new block at each tag 5 or 6 packet and re-encodes every packet with a new-format
 * header. Packets before the first such tag are dropped because no block is open yet. Example:
 * tags 2, 6, 13, 6, 14 give two blocks, [6, 13] and [6, 14], and the leading tag 2 is lost.
 */
fun splitPacketBodies(raw: ByteArray): List<ByteArray> {
  val blocks = ArrayList<ByteArray>()
  var current: ByteArrayOutputStream? = null
  for (packet in parsePackets(raw)) {
    if (packet.tag == 6 || packet.tag == 5) {
      // Closes the previous block before the next key packet opens a new one.
      current?.let { blocks.add(it.toByteArray()) }
      current = ByteArrayOutputStream()
    }
    current?.write(encodePacket(packet.tag, packet.body))
  }
  current?.let { blocks.add(it.toByteArray()) }
  return blocks
}

/**
 * Sanitizes a ring through the cache and pairs the result with its report.
 */
fun normalizeKeyRing(ring: PGPPublicKeyRing): WorkDatabaseHolder {
  val encoded = ring.encoded
  val (sanitized, report) = getCachedPair(encoded)
  // Nothing was removed, so the caller's own ring object is returned and no reparse is needed.
  if (sanitized.contentEquals(encoded)) return WorkDatabaseHolder(ring, report)
  // If the sanitized bytes do not reparse, the original ring is returned without a report, because
  // that report was computed from the sanitized bytes.
  val rebuilt = runCatching { PGPPublicKeyRing(sanitized, BcKeyFingerprintCalculator()) }.getOrNull()
    ?: return WorkDatabaseHolder(ring, null)
  return WorkDatabaseHolder(rebuilt, report)
}

fun getCachedBytes(raw: ByteArray): ByteArray = getCachedPair(raw).first

/**
 * Sanitizes first and then builds the report from the sanitized output, so the report describes
 * the bytes that are returned. An exception in sanitizing falls back to the raw input. Lookup and
 * store take the lock separately, so two threads that both miss will both compute, and the later
 * store wins.
 */
fun getCachedPair(raw: ByteArray): Pair<ByteArray, KeyReport?> {
  val key = Hex.toHexString(MessageDigest.getInstance("SHA-256").digest(raw))
  // Even a read reorders an access-ordered LinkedHashMap, so reads also take the lock.
  synchronized(keyRingCache) { keyRingCache[key] }?.let { return it }
  val sanitized = runCatching { sanitizeKeyRing(raw) }.getOrNull() ?: raw
  val report = runCatching { parseVerifiedInfo(sanitized) }.getOrNull()
  return (sanitized to report).also { synchronized(keyRingCache) { keyRingCache[key] = it } }
}

/**
 * Returns the earliest-created primary revocation that isActiveAt accepts for atMs. It returns
 * null when parsing fails, when the primary's algorithm cannot be verified, or when no revocation
 * is active.
 */
fun findActivePrimaryRevocation(raw: ByteArray, atMs: Long): Revocation? {
  val report = runCatching { parseVerifiedInfo(raw) }.getOrNull()
  if (report == null || !report.cryptographicallySound) return null
  return report.primaryRevocations.filter { it.isActiveAt(atMs) }.minByOrNull { it.createdAtMs }
}

/**
 * Verifies the first key in raw and summarises it into a KeyReport. The result is memoized in
 * verifiedCache, which is separate from keyRingCache.
 */
fun parseVerifiedInfo(raw: ByteArray): KeyReport? {
  val key = Hex.toHexString(MessageDigest.getInstance("SHA-256").digest(raw))
  // containsKey separates a cached null from a miss, so unparsable input is not parsed again.
  synchronized(verifiedCache) { if (verifiedCache.containsKey(key)) return verifiedCache[key] }
  val result = parseKeyRingInfo(raw)?.let { parsed ->
    val directSigs = parsed.directSigs
    val primary = parsed.primary
    // A primary key that cannot be re-encoded gives a null report, because every signature check
    // hashes these bytes.
    val primaryBytes = runCatching { primary.encode() }.getOrNull()
    if (primaryBytes == null) {
      null
    } else {
      // Reads the four bytes after the version byte as an unsigned count of seconds, so 0xFFFFFFFF
      // gives 4294967295 rather than -1, and multiplies by 1000 to get milliseconds.
      val createdAtMs = readInt32(1, primary.packet).toLong().and(0xFFFF_FFFFL) * 1000L
      // For an algorithm that cannot be verified, the report carries identity and creation time
      // only: empty lists, no expiry and revoked = false.
      if (primary.keyAlgorithm !in sigVerifyTags) {
        KeyReport(
          cryptographicallySound = false,
          fingerprint = primary.fingerprintHex,
          keyId = primary.keyId,
          revoked = false,
          subkeyReports = emptyList(),
          certifiedUserIds = emptySet(),
          primaryExpiresAtMs = null,
          createdAtMs = createdAtMs,
          keySignatures = emptyList(),
          primaryRevocations = emptyList(),
          userIdReports = emptyList(),
        )
      } else {
        // One snapshot of the time so that every isActiveAt and isValidAt check in this report
        // agrees.
        val now = System.currentTimeMillis()
        // This budget is shared by direct and subkey signatures; user IDs get their own at
        // userIdBudget, so a flood of subkey signatures cannot use up their checks.
        val budget = VerifyBudget()
        // bestAny holds the strong candidate and bestBound the weak one; the primary's expiry
        // prefers bestAny.
        var bestAny: SignaturePacket? = null
        var bestBound: SignaturePacket? = null
        // Keeps the newest self-signature, separately for strong and weak hash algorithms.
        fun updateBestCandidate(packet: SignaturePacket, isWeak: Boolean) {
          val currentBest = if (isWeak) bestBound else bestAny
          // Equal creation times replace the current best, so the later one in iteration order
          // wins; a missing time counts as 0.
          if (currentBest != null && (packet.creationTimeMillis ?: 0L) < (currentBest.creationTimeMillis ?: 0L)) return
          if (isWeak) bestBound = packet else bestAny = packet
        }
        val keySignatures = mutableListOf<SelfSig>()
        val primaryRevocations = mutableListOf<Revocation>()
        // Only the newest 32 direct signatures issued by the primary are considered.
        val usableDirect = selectValidKeyIds(directSigs, primary)
        directSigs.forEachIndexed { index, sigBytes ->
          if (index in usableDirect) {
            val packet = parsePacket(sigBytes) ?: return@forEachIndexed
            when (packet.signatureType) {
              // Type 31 signatures are verified over the primary key alone and become expiry
              // candidates.
              31 -> if (budget.verify(packet, primary, primaryBytes, isWeak = false)) {
                updateBestCandidate(packet, isWeak = false)
                keySignatures.add(toKeyInfo(createdAtMs, packet))
              }
              // Type 32 signatures are kept as revocations; the report's revoked flag needs one
              // that is active at now.
              32 -> if (budget.verify(packet, primary, primaryBytes, isWeak = false)) {
                primaryRevocations.add(toSummary(packet))
              }
            }
          }
        }
        val subkeyReports = mutableListOf<SubkeyState>()
        val certifiedUserIds = LinkedHashSet<String>()
        val userIdReports = mutableListOf<UserIdReport>()
        val userIdBudget = VerifyBudget()
        for (element in parsed.entries) {
          val tag = element.tag
          val body = element.body
          val sigs = element.signatures
          // Tags 14 and 7 are treated as subkeys; the other entries, tags 13 and 17, go to the
          // user ID branch.
          if (tag == 14 || tag == 7) {
            // A subkey whose body or fingerprint cannot be parsed is left out of subkeyReports
            // entirely.
            val subkeyBody = extractKeyBody(tag, body) ?: continue
            val subkey = runCatching { KeyFingerprint(subkeyBody) }.getOrNull() ?: continue
            val subkeyBytes = runCatching { subkey.encode() }.getOrNull() ?: continue
            // Binding signatures and back signatures are both verified over the primary encoding
            // followed by the subkey encoding.
            val material = primaryBytes + subkeyBytes
            val subkeyCreatedAtMs = readInt32(1, subkey.packet).toLong().and(0xFFFF_FFFFL) * 1000L
            val bindings = mutableListOf<SelfSig>()
            val revocations = mutableListOf<Revocation>()
            var activeBinding: SignaturePacket? = null
            var hasBackSig = false
            val usable = selectValidKeyIds(sigs, primary)
            sigs.forEachIndexed { index, sigBytes ->
              if (index !in usable) return@forEachIndexed
              val packet = parsePacket(sigBytes) ?: return@forEachIndexed
              when (packet.signatureType) {
                24 -> if (budget.verify(packet, primary, material, isWeak = false)) {
                  val currentBinding = activeBinding
                  // The binding with the latest creation time becomes active; on a tie the later
                  // one in the list replaces it.
                  if (currentBinding == null ||
                    (packet.creationTimeMillis ?: 0L) >= (currentBinding.creationTimeMillis ?: 0L)
                  ) {
                    activeBinding = packet
                  }
                  // Embedded type 25 signatures are verified with the subkey itself as the signing
                  // key, and each check draws on the shared budget.
                  val backEmbedded = packet.getEmbeddedSignatures()
                      .mapNotNull { s ->
                        parsePacket(s)?.takeIf {
                          it.signatureType == 25 && budget.verify(it, subkey, material, isWeak = false)
                        }
                      }
                  // Picks the longest-lived back signature; one with no expiry ranks as
                  // Long.MAX_VALUE and beats any dated one.
                  val back = backEmbedded.maxByOrNull { backSig -> getExpirationMillis(backSig) ?: Long.MAX_VALUE }
                  if (back != null) hasBackSig = true
                  // backSigExpiresAtMs is null both when there is no back signature and when it
                  // never expires.
                  bindings.add(toKeyInfo(subkeyCreatedAtMs, packet).copy(backSigned = back != null, backSigExpiresAtMs = back?.let { backSig -> getExpirationMillis(backSig) }))
                }
                // Type 40 revocations are collected; isRevoked needs one that is active at now.
                40 -> if (budget.verify(packet, primary, material, isWeak = false)) revocations.add(toSummary(packet))
              }
            }
            subkeyReports.add(
              SubkeyState(
                fingerprintHex = subkey.fingerprintHex,
                keyId = subkey.keyId,
                algorithm = subkey.keyAlgorithm,
                hasBinding = bindings.isNotEmpty(),
                hasValidBackSig = hasBackSig,
                isRevoked = revocations.any { it.isActiveAt(now) },
                expiresAtMs = computeExpiry(subkeyCreatedAtMs, activeBinding),
                keyFlags = activeBinding?.keyFlags,
                createdAtMs = subkeyCreatedAtMs,
                version = subkey.version,
                keyPacket = subkeyBody,
                bindingSignatures = bindings,
                revocationSignatures = revocations,
              ),
            )
          } else {
            // Certifications hash the primary encoding followed by the marker-and-length framed
            // user ID or attribute.
            val material = primaryBytes + encodeUserIdPacket(tag, body)
            val bindings = mutableListOf<Pair<SignaturePacket, SelfSig>>()
            val weakCerts = mutableListOf<Pair<SignaturePacket, SelfSig>>()
            val revocations = mutableListOf<Revocation>()
            val usable = selectValidKeyIds(sigs, primary)
            sigs.forEachIndexed { index, sigBytes ->
              val packet = parsePacket(sigBytes) ?: return@forEachIndexed
              // Computed before verifying, so a deprecated hash is accepted only when flagged
              // here; see verifyPacketSignature.
              val isWeak = SignatureRules.isDeprecated(packet.hashAlgorithm, packet.creationTimeMillis)
              when (packet.signatureType) {
                in 0x10..0x13 -> if (index in usable && userIdBudget.verify(packet, primary, material, isWeak)) {
                  val sig = toKeyInfo(createdAtMs, packet).copy(isWeak = isWeak)
                  if (isWeak) weakCerts.add(packet to sig) else bindings.add(packet to sig)
                }
                // Type 48 revocations go to the UserIdReport; they do not remove the
                // certifications.
                48 -> if (index in usable && userIdBudget.verify(packet, primary, material, isWeak)) {
                  revocations.add(toSummary(packet))
                }
              }
            }
            // Weak certifications only count for a user ID without any strong one.
            val effective = bindings.ifEmpty { if (tag == 13) weakCerts else emptyList() }
            // Effective certifications from tag 17 entries also feed the primary expiry
            // candidates, even though those entries produce no UserIdReport.
            effective.forEach { (packet, sig) ->
              updateBestCandidate(packet, sig.isWeak)
            }
            val certifications = effective.map { it.second }
            // Only tag 13 bodies are decoded as UTF-8 text, so only they can yield a UserIdReport.
            val userId = if (tag == 13) String(body, Charsets.UTF_8) else null
            if (userId != null && certifications.isNotEmpty()) {
              val candidate = UserIdReport(userId, certifications, revocations)
              userIdReports.add(candidate)
              // The report is kept whether or not it is valid now; only currently valid IDs enter
              // certifiedUserIds.
              if (candidate.isValidAt(now)) certifiedUserIds.add(userId)
            }
          }
        }
        KeyReport(
          cryptographicallySound = true,
          fingerprint = primary.fingerprintHex,
          keyId = primary.keyId,
          revoked = primaryRevocations.any { r -> r.isActiveAt(now) },
          subkeyReports = subkeyReports,
          certifiedUserIds = certifiedUserIds,
          primaryExpiresAtMs = computeExpiry(createdAtMs, bestAny ?: bestBound),
          createdAtMs = createdAtMs,
          keySignatures = keySignatures,
          primaryRevocations = primaryRevocations,
          userIdReports = userIdReports,
        )
      }
    }
  }
  synchronized(verifiedCache) { verifiedCache[key] = result }
  return result
}

private fun verifyPacketSignature(
  packet: SignaturePacket,
  primary: KeyFingerprint,
  signedData: ByteArray,
  isWeak: Boolean,
): Boolean = runCatching {
  val hashAlgorithm = packet.hashAlgorithm
  val creationTimeMs = packet.creationTimeMillis
  val version = packet.version
  val primaryAlgorithm = primary.keyAlgorithm
  val primaryPacketBody = primary.packet
  // The signature's algorithm must equal the key's algorithm.
  if (packet.publicKeyAlgorithm != primaryAlgorithm) return@runCatching false
  // Version 5 keys also accept version 4 signatures; key versions outside 4 to 6 accept any
  // signature version.
  val versionOk = when (primary.version) {
    4 -> version == 4
    5 -> version == 5 || version == 4
    6 -> version == 6
    else -> true
  }
  // A signature without a creation time, or with a critical subpacket, is rejected before any
  // cryptography runs.
  if (!versionOk || creationTimeMs == null || packet.hasCriticalSubpacket) return@runCatching false
  // Passes when the hash is acceptable at the creation time; otherwise only when the caller
  // flagged the signature weak and the hash is deprecated. Example: a deprecated hash with isWeak
  // = false is rejected.
  if (!SignatureRules.isAcceptable(hashAlgorithm, creationTimeMs) && (!isWeak || !SignatureRules.isDeprecated(hashAlgorithm, creationTimeMs))) return@runCatching false
  // A non-null suite selects the composite path; all other algorithms go through Bouncy Castle.
  val pqc = CompositeSignSuite.forAlgId(primaryAlgorithm)
  if (pqc != null) {
    if (version != 6) return@runCatching false
    // Reads a four-byte length at offset 6 and takes that many key bytes from offset 10, the same
    // layout extractKeyBody cuts version 5 and 6 bodies to; an out-of-range length throws and
    // yields false.
    val publicKeyLength = readInt32(6, primaryPacketBody)
    val pqcPublicKey = primaryPacketBody.copyOfRange(10, 10 + publicKeyLength)
    val expectedDigest = CompositeSigHash.v6DocumentDigest(
      packet.hashAlgorithm, packet.salt, signedData, packet.signatureType,
      packet.publicKeyAlgorithm, packet.hashedSubpackets,
    )
    return@runCatching CompositeSigVerifier.verify(pqc, pqcPublicKey, packet.signatureData, expectedDigest)
  }
  // Both objects are rebuilt by wrapping the raw bodies in packet headers; if either fails to
  // parse, the check fails.
  val signature = parseSignature(packet.body) ?: return@runCatching false
  val publicKey = parsePublicKey(primaryPacketBody) ?: return@runCatching false
  // init must come before update; verify then compares the signature over exactly signedData.
  signature.init(BcPGPContentVerifierBuilderProvider(), publicKey)
  signature.update(signedData)
  signature.verify()
}.getOrDefault(false)

// Rebuilds the key block, keeping only packets and signatures that check out against the primary key.
fun sanitizeKeyRing(raw: ByteArray): ByteArray {
  // Input that does not parse as a key block is returned unchanged.
  val parsed = parseKeyRingInfo(raw) ?: return raw
  val directSigs = parsed.directSigs
  val entries = parsed.entries
  val otherPackets = parsed.otherPackets
  // Signatures and tag 12 packets are not in this list, since parseKeyRingInfo files signatures
  // separately and drops tag 12.
  val known = otherPackets + entries.flatMap { it.trailing }
  // A single tag below 40 outside validPacketTags, for example 15, empties the whole result; tags
  // of 40 and above pass.
  if (known.any { it.tag < 40 && !validPacketTags.contains(it.tag) }) return ByteArray(0)
  val primary = parsed.primary
  // An algorithm that cannot be verified leaves the input untouched, because no signature could be
  // checked.
  if (primary.keyAlgorithm !in sigVerifyTags) return raw
  val primaryBytes = runCatching { primary.encode() }.getOrNull() ?: return raw
  val output = ByteArrayOutputStream(raw.size)
  val origParsed = parsePackets(raw)
  // The root keeps its original body, so secret fields in a tag 5 root are written back too.
  output.write(encodePacket(parsed.rootTag, origParsed.first().body))
  val usableDirect = selectValidKeyIds(directSigs, primary)
  val budget = VerifyBudget()
  directSigs.forEachIndexed { index, sigBytes ->
    if (index !in usableDirect) return@forEachIndexed
    val packet = parsePacket(sigBytes) ?: return@forEachIndexed
    // Among direct signatures only verified types 31 and 32 are kept.
    if (packet.signatureType in listOf(31, 32) && budget.verify(packet, primary, primaryBytes, isWeak = false)) {
      output.write(encodePacket(2, sigBytes))
    }
  }
  // Other packets follow the direct signatures, so their relative order can change from the input.
  otherPackets.forEach { output.write(encodePacket(it.tag, it.body)) }
  val userIdBudget = VerifyBudget()
  for (element in entries) {
    val tag = element.tag
    val body = element.body
    val sigs = element.signatures
    val trailing = element.trailing
    if (tag == 14 || tag == 7) {
      val subkeyBody = extractKeyBody(tag, body)
      val subkey = subkeyBody?.let { runCatching { KeyFingerprint(it) }.getOrNull() }
      val subkeyBytes = subkey?.let { k -> runCatching { k.encode() }.getOrNull() }
      if (subkeyBody == null || subkey == null || subkeyBytes == null) {
        // An unparsable tag 14 subkey is dropped, but a tag 7 entry is copied unchecked with all
        // its signatures and trailing packets.
        if (tag == 14) continue
        output.write(encodePacket(tag, body))
        sigs.forEach { output.write(encodePacket(2, it)) }
        trailing.forEach { output.write(encodePacket(it.tag, it.body)) }
        continue
      }
      // For algorithms in subkeyTags, a subkey that Bouncy Castle cannot parse is dropped.
      if (tag == 14 && subkey.keyAlgorithm in subkeyTags && parsePublicKey(subkeyBody) == null) continue
      val material = primaryBytes + subkeyBytes
      val usable = selectValidKeyIds(sigs, primary)
      val keptSigs = buildList { sigs.forEachIndexed { index, sigBytes ->
        if (index !in usable) return@forEachIndexed
        val packet = parsePacket(sigBytes) ?: return@forEachIndexed
        val type = packet.signatureType
        // Keeps only verified binding (24) and revocation (40) signatures from the primary.
        if (type in listOf(24, 40) && budget.verify(packet, primary, material, isWeak = false)) add(sigBytes)
      }
      }
      if (keptSigs.isEmpty()) continue
      val bindSig = keptSigs.find { b -> parsePacket(b)?.signatureType == 24 }
      // A subkey with revocations but no verified binding is dropped.
      if (bindSig == null) continue
      output.write(encodePacket(tag, body))
      keptSigs.forEach { output.write(encodePacket(2, it)) }
      trailing.forEach { output.write(encodePacket(it.tag, it.body)) }
      continue
    }
    val material = primaryBytes + encodeUserIdPacket(tag, body)
    val usable = selectValidKeyIds(sigs, primary)
    val keptBinding = mutableListOf<ByteArray>()
    val keptWeak = mutableListOf<ByteArray>()
    var foundSignature = false
    sigs.forEachIndexed { index, sigBytes ->
      val packet = parsePacket(sigBytes) ?: return@forEachIndexed
      // This is also true when the signature names no issuer at all, so such signatures are
      // treated as self-signatures.
      val signaturesForPgp = matchesKeyId(packet, primary)
      val isWeak = SignatureRules.isDeprecated(packet.hashAlgorithm, packet.creationTimeMillis)
      val type = packet.signatureType
      val isBinding = type in 0x10..0x13
      when {
        isBinding && signaturesForPgp -> {
          if (index in usable && userIdBudget.verify(packet, primary, material, isWeak)) {
            // Only a strong self-certification marks the entry as kept; weak ones wait for the
            // fallback below.
            if (!isWeak) {
              foundSignature = true
              keptBinding.add(sigBytes)
            } else {
              keptWeak.add(sigBytes)
            }
          }
        }
        type == 48 && signaturesForPgp -> {
          // Self revocations are kept, but on their own they do not keep the entry.
          if (index in usable && userIdBudget.verify(packet, primary, material, isWeak)) {
            keptBinding.add(sigBytes)
          }
        }
        // Third-party certifications are kept as long as they parse.
        !signaturesForPgp && (isBinding || type == 48) -> {
          // Certifications from other issuers are kept unverified as long as Bouncy Castle parses
          // them.
          if (parseSignature(sigBytes) != null) keptBinding.add(sigBytes)
        }
      }
    }
    if (!foundSignature && keptWeak.isNotEmpty() && tag == 13) {
      // Weak certifications are inserted at the front, before any kept revocations and third-party
      // signatures, and only for tag 13.
      keptBinding.addAll(0, keptWeak)
      foundSignature = true
    }
    // Without a self-certification the entry is dropped together with its revocations, third-party
    // signatures and trailing packets.
    if (!foundSignature) continue
    output.write(encodePacket(tag, body))
    keptBinding.forEach { output.write(encodePacket(2, it)) }
    trailing.forEach { output.write(encodePacket(it.tag, it.body)) }
  }
  return output.toByteArray()
}

// Indices of the newest signatures (at most 32) whose issuer matches the given key.
fun selectValidKeyIds(sigs: List<ByteArray>, key: KeyFingerprint): Set<Int> =
    sigs.mapIndexed { index, sigBytes ->
      val packet = parsePacket(sigBytes) ?: return@mapIndexed null
      // Only signatures whose issuer matches, or that name no issuer, are ranked.
      if (!matchesKeyId(packet, key)) return@mapIndexed null
      // A missing creation time counts as 0, so it ranks last. The sort is stable, so ties keep
      // list order; with 40 matches only the 32 newest indices are returned.
      index to (packet.creationTimeMillis ?: 0L)
    }.filterNotNull().sortedByDescending { (_, created) -> created }.take(32).mapTo(mutableSetOf()) { id -> id.first }

// Limits how many signatures are checked and how many bytes are hashed for them.
private class VerifyBudget {
  /**
   * Each instance is single-use: counters only go down, so callers create a new one per pass.
   */
  private var checks = WHOLE_VERIFY_BUDGET
  private var bytes = WHOLE_DATA_BUDGET.toLong()
  fun verify(packet: SignaturePacket, key: KeyFingerprint, signedData: ByteArray, isWeak: Boolean): Boolean {
    val hashedByteCount = packet.hashedSubpackets.size.toLong()
    // The cost is the signed data plus the hashed subpackets; 1200 bytes of material with a
    // 40-byte hashed area costs 1240.
    val payloadByteCount = signedData.size.toLong() + hashedByteCount
    // The budget is charged before verifying, so failing signatures use it up as well; once it
    // runs out every later check returns false.
    if (checks <= 0 || payloadByteCount > bytes) return false
    checks -= 1
    bytes -= payloadByteCount
    return verifyPacketSignature(packet, key, signedData, isWeak)
  }
}

private fun matchesKeyId(packet: SignaturePacket, key: KeyFingerprint): Boolean {
  val fingerprints = packet.getIssuerFingerprints()
  // Both areas are searched; the critical bit is masked off by toTagPairs.
  val subpackets = toTagPairs(packet.hashedSubpackets) + toTagPairs(packet.unhashedSubpackets)
  // Subpacket 16 bodies of exactly eight bytes are folded big-endian, so 00 00 00 00 00 00 01 02
  // gives 258.
  val issuerKeyIds = subpackets.filter { it.first == 16 && it.second.size == 8 }
      .map { idPair -> idPair.second.fold(0L) { id, b -> (id shl 8) or (b.toLong() and 0xFF) } }
  // A signature with no issuer information at all matches any key.
  if (fingerprints.isEmpty() && issuerKeyIds.isEmpty()) return true
  return fingerprints.any { fp -> fp.contentEquals(key.digest) } || issuerKeyIds.any { id -> id == key.keyId }
}

/**
 * For each block from splitPacketBodies, yields the primary fingerprint hex only when the block
 * holds a packet tag below 40 outside validPacketTags and parseKeyRingInfo succeeds; empty blocks
 * are skipped.
 */
fun collectUserIds(raw: ByteArray): Set<String> = splitPacketBodies(raw).mapNotNull { block ->
  val packets = parsePackets(block)
  if (packets.isEmpty() || packets.all { packet -> packet.tag >= 40 || packet.tag in validPacketTags }) {
    null
  } else {
    parseKeyRingInfo(block)?.primary?.fingerprintHex
  }
}.toSet()

/**
 * Picks the signature governing time atMs: the newest one created at or before atMs, provided it
 * has not expired. Example: signatures at 100 and 200 with atMs 150 pick the one at 100, and if
 * that one expires at 140 the result is null, with no fall-back to an older signature.
 */
fun selectEffectiveSignature(atMs: Long, signatures: List<SelfSig>): SelfSig? {
  if (signatures.isEmpty()) return null
  val started = signatures.filter { it.createdAtMs <= atMs }
  if (started.isNotEmpty()) {
    val latest = started.maxBy { it.createdAtMs }
    val expiresAt = latest.sigExpiresAtMs
    return if (latest.createdAtMs <= atMs && (expiresAt == null || atMs < expiresAt)) latest else null
  }
  // When every signature is created after atMs, the earliest is returned if it has not expired,
  // even though it is not yet in force.
  val earliest = signatures.minBy { it.createdAtMs }
  val expiresAt = earliest.sigExpiresAtMs
  return if (expiresAt == null || atMs < expiresAt) earliest else null
}

// Missing key flags count as usable; otherwise one of the encryption flags must be set.
fun allowsEncryption(flags: Int?): Boolean = flags == null || (flags and 0xC) != 0

/**
 * Shifts only A to Z, so the result does not depend on the locale, and É or other non-ASCII
 * letters stay unchanged.
 */
fun asciiLowercase(value: String): String {
  val builder = StringBuilder(value.length)
  for (char in value) {
    builder.append(if (char in 'A'..'Z') char + 32 else char)
  }
  return builder.toString()
}

/**
 * Takes the text between the first '<' and the next '>', or everything after '<' if there is no
 * '>', then trims and lowercases it; "Name <ID>" gives "id".
 */
fun normalizeUserId(userId: String): String =
  asciiLowercase(
    (if (userId.contains('<')) userId.substringAfter('<', userId).substringBefore('>') else userId).trim(),
  )

/**
 * Clears the top bit of each type so that a critical subpacket still matches; 0x90 becomes 16.
 */
private fun toTagPairs(data: ByteArray): List<Pair<Int, ByteArray>> =
  parseSubpackets(data).map { (type, body) -> Pair(type and 0x7F, body) }

/**
 * Splits a subpacket area into raw type bytes and bodies; a truncated or zero-length subpacket
 * ends the list with what was parsed so far.
 */
private fun parseSubpackets(data: ByteArray): ArrayList<Pair<Int, ByteArray>> {
  val subpackets = ArrayList<Pair<Int, ByteArray>>()
  var offset = 0
  while (offset < data.size) {
    var start = offset + 1
    var length = data[offset].toInt() and 0xFF
    // Two-byte lengths start at 192 and five-byte lengths are marked by 255, so start is moved
    // past the extra length bytes.
    if (length >= 192) {
      if (length < 255) {
        if (start >= data.size) return subpackets
        // Example: first byte 193, second byte 0x10 gives (1 shl 8) + 16 + 192 = 464.
        length = ((length - 192) shl 8) + (data[start].toInt() and 0xFF) + 192
        offset += 2
      } else {
        offset += 5
        if (offset > data.size) return subpackets
        length = readInt32(start, data)
      }
      start = offset
    }
    // The length includes the type byte, so zero leaves nothing to read.
    if (length < 1) break
    offset = start + length
    if (offset > data.size) break
    val type = data[start].toInt() and 0xFF
    subpackets.add(Pair(type, data.copyOfRange(start + 1, offset)))
  }
  return subpackets
}

/**
 * Signature expiry is counted from the signature's creation; it is null if either value is
 * missing.
 */
private fun getExpirationMillis(packet: SignaturePacket): Long? {
  val createdAt = packet.creationTimeMillis ?: return null
  val seconds = packet.signatureExpirationSeconds ?: return null
  return seconds * 1000L + createdAt
}

/**
 * Key expiry is counted from the key's creation, not the signature's; zero means no expiry.
 * Example: created at 1000000 ms with 3600 s gives 4600000.
 */
private fun computeExpiry(createdAtMs: Long, packet: SignaturePacket?): Long? {
  val seconds = packet?.keyExpirationSeconds?.takeIf { it > 0L } ?: return null
  return seconds * 1000L + createdAtMs
}

/**
 * Any exception from the SignaturePacket constructor becomes null.
 */
fun parsePacket(body: ByteArray): SignaturePacket? = runCatching { SignaturePacket(body) }.getOrNull()

/**
 * A revocation without a creation time is dated 0.
 */
private fun toSummary(packet: SignaturePacket): Revocation =
  Revocation(packet.creationTimeMillis ?: 0L, getExpirationMillis(packet), packet.revocationReason)

/**
 * createdAtMs is the key's creation time, used only to place the key expiry; backSigned and isWeak
 * are filled in by callers through copy.
 */
private fun toKeyInfo(createdAtMs: Long, packet: SignaturePacket): SelfSig = SelfSig(
    createdAtMs = packet.creationTimeMillis ?: 0L,
    sigExpiresAtMs = getExpirationMillis(packet),
    keyExpiresAtMs = computeExpiry(createdAtMs, packet),
    flags = packet.keyFlags,
    backSigned = false,
    backSigExpiresAtMs = null,
    isWeak = false,
)

/**
 * Wraps the body as a tag 6 packet so Bouncy Castle can read it as a one-key ring.
 */
private fun parsePublicKey(body: ByteArray): PGPPublicKey? =
  runCatching { PGPPublicKeyRing(encodePacket(6, body), BcKeyFingerprintCalculator()).publicKey }.getOrNull()

private fun parseSignature(body: ByteArray): PGPSignature? = runCatching {
  // Wraps the body as a tag 2 packet and accepts only a list that holds exactly one signature.
  val list = BcPGPObjectFactory(encodePacket(2, body)).nextObject() as? PGPSignatureList
  list?.takeIf { it.size() == 1 }?.get(0)
}.getOrNull()

/**
 * Big-endian; throws when fewer than four bytes remain after offset.
 */
private fun readInt32(offset: Int, bytes: ByteArray): Int =
  ((bytes[offset].toInt() and 0xFF) shl 24) or
    ((bytes[offset + 1].toInt() and 0xFF) shl 16) or
    ((bytes[offset + 2].toInt() and 0xFF) shl 8) or
    (bytes[offset + 3].toInt() and 0xFF)

/**
 * Writes the high byte first, matching readInt32.
 */
private fun writeInt32(out: ByteArrayOutputStream, value: Int) {
  out.write((value ushr 24) and 0xFF)
  out.write((value ushr 16) and 0xFF)
  out.write((value ushr 8) and 0xFF)
  out.write(value and 0xFF)
}

// Writes a new-format packet header followed by the body.
fun encodePacket(tag: Int, body: ByteArray): ByteArray {
  val out = ByteArrayOutputStream(body.size + 6)
  // New-format header: bits 0x80 and 0x40 set and the tag in the low six bits, so tags above 63
  // would collide with those bits.
  out.write(tag or 0xC0)
  val length = body.size
  if (length < 192) {
    out.write(length)
  } else if (length < 8384) {
    val remainder = length - 192
    out.write((remainder shr 8) + 192)
    out.write(remainder and 0xFF)
  } else {
    // 255 marks a four-byte big-endian length.
    out.write(255)
    out.write((length ushr 24) and 0xFF)
    out.write((length ushr 16) and 0xFF)
    out.write((length ushr 8) and 0xFF)
    out.write(length and 0xFF)
  }
  out.write(body)
  return out.toByteArray()
}

// User ID or attribute as it is hashed for a certification: marker byte and 4-byte length.
private fun encodeUserIdPacket(tag: Int, body: ByteArray): ByteArray {
  val out = ByteArrayOutputStream(body.size + 5)
  // Tag 17 gets marker 0xD1; every other tag is framed with 0xB4.
  out.write(if (tag == 17) 0xD1 else 0xB4)
  writeInt32(out, body.size)
  out.write(body)
  return out.toByteArray()
}

/**
 * Tags handled as subkey entries by parseKeyRingInfo.
 */
private fun isSecretKeyTag(tag: Int): Boolean = tag == 14 || tag == 7

// Splits a packet stream into tag/body entries; stops at the first malformed or partial-length header.
fun parsePackets(raw: ByteArray): ArrayList<KeyPacketEntry> {
  val packets = ArrayList<KeyPacketEntry>()
  var offset = 0
  while (offset < raw.size) {
    val lengthOffset = offset + 1
    val header = raw[offset].toInt()
    // A byte without the top bit is not a packet header, so parsing ends there.
    if ((header and 0x80) == 0) break
    val tag: Int
    var bodyStart: Int
    var length: Int
    // New-format header: the tag is in the low six bits.
    if ((header and 0x40) != 0) {
      tag = header and 0x3F
      if (lengthOffset >= raw.size) return packets
      bodyStart = offset + 2
      length = raw[lengthOffset].toInt() and 0xFF
      // 192 to 223 is a two-byte length, 255 a five-byte one; 224 to 254 are partial lengths and
      // end parsing.
      if (length >= 192) {
        if (length < 224) {
          if (bodyStart >= raw.size) return packets
          // Example: length bytes C1 00 give (1 shl 8) + 0 + 192 = 448, with the body starting
          // three bytes after the header.
          length = ((length - 192) shl 8) + (raw[bodyStart].toInt() and 0xFF) + 192
          offset += 3
        } else {
          if (length != 255) return packets
          offset += 6
          if (offset > raw.size) return packets
          length = readInt32(bodyStart, raw)
        }
        bodyStart = offset
      }
    } else {
      // Old-format header: the tag is in bits 2 to 5 and the low two bits choose a one-, two- or
      // four-byte length.
      tag = ((header and 0xFF) shr 2) and 0xF
      when (header and 3) {
        0 -> {
          if (lengthOffset >= raw.size) return packets
          offset += 2
          length = raw[lengthOffset].toInt() and 0xFF
        }
        1 -> {
          if (offset + 3 > raw.size) return packets
          length = ((raw[lengthOffset].toInt() and 0xFF) shl 8) or (raw[offset + 2].toInt() and 0xFF)
          offset += 3
        }
        2 -> {
          offset += 5
          if (offset > raw.size) return packets
          length = readInt32(lengthOffset, raw)
        }
        else -> return packets
      }
      bodyStart = offset
    }
    // A four-byte length at or above 2^31 reads as negative and stops parsing.
    if (length < 0) break
    offset = bodyStart + length
    // A body running past the end of the input is dropped along with everything after it.
    if (offset > raw.size) break
    packets.add(KeyPacketEntry(tag, raw.copyOfRange(bodyStart, offset)))
  }
  return packets
}

/**
 * Groups the first key block: the root must be tag 5 or 6, and parsing stops at the next tag 5 or
 * 6, so later keys are ignored.
 */
fun parseKeyRingInfo(raw: ByteArray): KeyBlockParser? {
  if (raw.isEmpty()) return null
  val packets = parsePackets(raw)
  val rootPacket = packets.firstOrNull() ?: return null
  when (rootPacket.tag) {
    5,
    6 -> {}
    else -> return null
  }
  // A secret root is cut down to its public part before the fingerprint is computed.
  val primaryBody = extractKeyBody(rootPacket.tag, rootPacket.body) ?: return null
  val primary = runCatching { KeyFingerprint(primaryBody) }.getOrNull() ?: return null
  var currentEntry: PacketEntry? = null
  val directSigs = mutableListOf<ByteArray>()
  val otherPackets = mutableListOf<KeyPacketEntry>()
  val entries = mutableListOf<PacketEntry>()
  for (packet in packets.drop(1)) {
    val tag = packet.tag
    val body = packet.body
    if (tag == 6 || tag == 5) break
    val isUserIdPacket = tag == 13 || tag == 17
    val isPrimaryKey = isSecretKeyTag(tag)
    // User IDs (13), attributes (17) and subkeys (14, 7) each open an entry that collects the
    // packets after them.
    if (isUserIdPacket || isPrimaryKey) {
      val entry = PacketEntry(packet.tag, body)
      currentEntry = entry
      entries.add(entry)
      continue
    }
    when (tag) {
      // Signatures before any entry are direct signatures on the primary; later ones belong to the
      // current entry.
      2 -> (currentEntry?.signatures ?: directSigs).add(body)
      // Tag 12 packets are discarded and never reach the output.
      12 -> continue
      else -> (currentEntry?.trailing ?: otherPackets).add(packet)
    }
  }
  return KeyBlockParser(rootPacket.tag, primary, directSigs, otherPackets, entries)
}

// Public part of a key packet body; secret key packets are cut down to their public fields.
fun extractKeyBody(tag: Int, body: ByteArray): ByteArray? {
  // Tags 6 and 14 already hold only public fields and are returned unchanged.
  if (tag == 6 || tag == 14) return body
  if (body.size < 10) return null
  val version = body[0].toInt() and 0xFF
  return when {
    version == 4 -> {
      // When byte 5 of a version 4 body equals 35, the first 1222 bytes are kept directly; a
      // shorter body gives null.
      val isPqc = (body[5].toInt() and 0xFF) == 35
      if (isPqc) {
        if (body.size >= 1222) body.copyOfRange(0, 1222) else null
      } else {
        // Other version 4 secret bodies are parsed by Bouncy Castle as a tag 5 packet, and only
        // the public key contents are kept.
        runCatching { PGPSecretKeyRing(encodePacket(5, body), BcKeyFingerprintCalculator()).secretKey.publicKey.publicKeyPacket.encodedContents }.getOrNull()
      }
    }
    version == 5 || version == 6 -> {
      // Version 5 and 6 bodies keep the ten-byte header plus the four-byte key length read at
      // offset 6; a length of 32 keeps the first 42 bytes.
      val totalLength = readInt32(6, body)
      // A length with the top bit set reads as negative and is rejected, as is one that runs past
      // the body.
      if (totalLength < 0 || totalLength + 10 > body.size) null else {
        body.copyOfRange(0, 10 + totalLength)
      }
    }
    else -> null
  }
}
