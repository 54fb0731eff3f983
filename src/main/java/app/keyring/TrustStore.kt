package app.keyring

import androidx.compose.runtime.mutableStateOf
import app.cache.EdgeCache
import app.keyring.CachedEdge
import app.keyring.KeyNode
import app.pgp.KeyStatus
import app.pgp.KeyTrustEvaluator
import app.keyring.TrustEdgeInfo
import app.keyring.TrustGraph
import app.pgp.TrustPath
import com.zaldavia.android.data.PGPKeyEntity
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Computes and caches trust relationships between OpenPGP keys in the local
 * keyring.
 *
 * Certification signatures are treated as edges in a directed graph that is
 * walked breadth-first from the ultimately trusted own keys; every reachable
 * key records the certification paths that cover its user IDs.
 */
object TrustStore {

    /** Most recently built trust graph together with the key list it was built from. */
    @Volatile
    var cachedState: CacheEntry? = null

    /** Pending refresh job. */
    var pendingJob: Job? = null

    // ── UI-facing trust state ─────────────────────────────────────────────────

    /** Normalised fingerprint → certifiers found by the most recent trust refresh. */
    val trustFlow = mutableStateOf(emptyMap<String, KeyGroup>())

    // ── Trust-mapping registry ───────────────────────────────────────────────

    /** Number of times each normalised fingerprint was reported via [incrementFingerprint]. */
    val fingerprintHits = ConcurrentHashMap<String, Long>();

    val lock = Any()

    // ── Certificate cache ────────────────────────────────────────────────────

    /** Parsed certificate and certifications cached by normalised fingerprint. */
    private val ringCache = ConcurrentHashMap<String, KeyRingEntry>()

    val generation = AtomicLong(0L);

    val versionState = AtomicReference(Pair(0L, emptyList<PGPKeyEntity>()))
    val stateLock = Any()

    /** Scope used by [startRefresh]. */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    val pendingError = AtomicReference<Any?>(null);

    /** Set once [startRefresh] has launched its job. */
    private val refreshing = AtomicBoolean(false)

    val pendingResult = AtomicReference<Any?>(null);

    val refreshMutex = Mutex()

    /** Evaluated edges keyed by "source/revision>target/revision". */
    private val edgeCache = EdgeCache(1);

    /**
     * Returns whether the cached graph may still be used for [keys]: a state
     * newer than [version] is always accepted, otherwise it must have been
     * built from the same keys and must not have expired at [now].
     */
    fun isCacheValid(keys: List<PGPKeyEntity>, version: Long, now: Long): Boolean {
        val state = cachedState ?: return false
        // A cached state newer than the caller's version is accepted without checking keys or
        // expiry.
        if (state.version <= version) {
            val expiresAt = state.graph.expiresAt
            // Keys are compared by list equality, so a reordered list also forces a rebuild.
            // Expiry is reached when now equals expiresAt.
            if (state.keys != keys || (expiresAt != null && now >= expiresAt)) {
                return false
            }
        }
        return true
    }

    // ── Graph construction ────────────────────────────────────────────────────

    /**
     * Builds the incoming-edge index (target → (user ID → path)) starting from
     * the ultimately trusted keys among [keys].
     */
    fun buildTrustGraph(
        keys: List<PGPKeyEntity>,
        revisions: List<KeyRevision>,
        source: KeySource,
        now: Long
    ): TrustGraph {
        // If revisions repeat a fingerprint, the last revision wins.
        val revisionByFingerprint = revisions.associateBy({ it.fingerprint }, { it.revision })

        val statuses = keys.map { entity ->
            val fingerprint = normalizeFingerprint(entity.fingerprint)
            // A key with no listed revision uses "", so its cached ring is reused for as long as
            // the fingerprint stays listed.
            val revision = revisionByFingerprint[fingerprint] ?: ""
            // Reuse the cached ring only while its revision is unchanged.
            val entry = ringCache[fingerprint]?.takeIf { it.revision == revision } ?: run {
                // A failed load leaves a null ring, and the key then drops out of the graph below.
                // Its certifications fall back to an empty list.
                val ringResult = runCatching { source.loadRing(entity.fingerprint) }
                val localResult = runCatching { source.loadCertifications(entity.fingerprint) }
                val ring = ringResult.getOrNull()
                val localKeys = localResult.getOrDefault(emptyList())
                KeyRingEntry(revision, ring, localKeys).also {
                    if (ringResult.isSuccess && localResult.isSuccess) ringCache[fingerprint] = it
                }
            }
            val isUltimate = entity.isOwnKey && entity.trustLevel == TrustLevel.ULTIMATE && !entity.isRevoked && !entity.isExpired
            val trust = entity.trustLevel
            val isUsable = trust != TrustLevel.DONT_USE && trust != TrustLevel.UNVERIFIED && !entity.isRevoked && !entity.isExpired
            KeyStatus(fingerprint, entry.keyRing, entry.localKeys, isUltimate, isUsable, revision)
        }

        // Prunes cached rings for fingerprints that are no longer listed, so the cache never
        // outgrows the keyring.
        ringCache.keys.retainAll(revisionByFingerprint.keys)
        val fingerprints = revisionByFingerprint.keys
        // Drop cached edges whose source or target is no longer present.
        edgeCache.edges.keys.removeIf { edgeKey ->
            edgeKey.split('>').any { it.substringBefore('/') !in fingerprints }
        }

        // Keys without a ring cannot certify or be certified. Duplicate fingerprints keep the last
        // status.
        val byFingerprint = statuses.filter { it.keyRing != null }.associateBy { it.fingerprint.uppercase() }

        // Issuer (hex fingerprint, or "K" + key ID) → fingerprints of the keys it certified.
        val signedBy = HashMap<String, MutableSet<String>>()
        for ((fingerprint, status) in byFingerprint) {
            // A failure while reading one key's certifications skips its remaining signatures.
            // Issuers already added stay.
            runCatching {
                for (signatures in KeyTrustEvaluator.certificationsByUserId(status.keyRing!!, status.localKeys).values) {
                    for (signature in signatures) {
                        // Upper-case hex matches the normalised fingerprints. Without an issuer
                        // fingerprint the 64-bit key ID is used, e.g. 0x1234 becomes
                        // "K0000000000001234".
                        val issuer = KeyTrustEvaluator.issuerFingerprint(signature)?.joinToString("") { String.format("%02X", it) }
                            ?: ("K" + String.format("%016X", signature.keyID))
                        signedBy.getOrPut(issuer) { HashSet() }.add(fingerprint)
                    }
                }
            }
        }

        val nodes = HashMap<String, KeyNode>()
        val queue = ArrayDeque<String>()
        for ((fingerprint, status) in byFingerprint) {
            if (!status.isUltimate) continue
            // An ultimate key with no valid signing key at now is not used as a root.
            val signingKey = runCatching { KeyTrustEvaluator.validSigningKey(status.keyRing!!, now) }.getOrNull() ?: continue
            // Ultimately trusted keys start with a depth budget of 9.
            nodes[fingerprint] = KeyNode(9, signingKey.expiresAt ?: Long.MAX_VALUE, listOf(fingerprint), signingKey)
            queue.addLast(fingerprint)
        }

        val incoming = HashMap<String, HashMap<String, TrustPath>>()
        val edgeFlags = HashMap<String, Int>()
        val evaluated = HashMap<Pair<String, String>, TrustEdgeInfo>()
        // Caps dequeues at ten per key plus ten, e.g. 4 keys allow 50. Reaching the cap leaves the
        // graph partial.
        var iterations = (byFingerprint.size + 1) * 10
        var graphExpiry = Long.MAX_VALUE
        while (queue.isNotEmpty()) {
            if (iterations-- <= 0) break
            val fingerprint = queue.removeFirst()
            val node = nodes[fingerprint] ?: continue
            val signingKey = node.signingKey
            val nodeExpiry = node.expiresAt
            val path = node.path
            val status = byFingerprint[fingerprint] ?: continue

            val signed = HashSet<String>()
            signedBy[fingerprint]?.let { signed.addAll(it) }
            // A certification matches this node by its full fingerprint or by the key ID of its
            // current signing key.
            signedBy["K" + String.format("%016X", signingKey.key.keyID)]?.let { signed.addAll(it) }

            for (target in signed) {
                // Self-certifications are ignored.
                if (target == fingerprint) continue
                val targetStatus = byFingerprint[target] ?: continue
                val targetRing = targetStatus.keyRing
                // Each certifier/target pair is evaluated at most once per build, even if the
                // certifier is dequeued again.
                val edge = evaluated.getOrPut(Pair(fingerprint, target)) {
                    // Revisions are part of the key, so a changed revision on either side misses
                    // the cache.
                    val edgeKey = fingerprint + "/" + status.revision + ">" + target + "/" + targetStatus.revision
                    edgeCache.edges[edgeKey]?.takeIf { now < it.validUntil }?.edge ?: run {
                        val computed = runCatching {
                            KeyTrustEvaluator.evaluateEdge(targetRing!!, targetStatus.localKeys, signingKey, now)
                        }.getOrDefault(TrustEdgeInfo.EMPTY)
                        // The cached edge lapses at the earliest expiry. For example,
                        // certifications ending at 100 and 200 with depth 0 and no edge expiry
                        // give 100.
                        val certExpiry = computed.certifiedUserIds.values.minOrNull() ?: Long.MAX_VALUE
                        val depthExpiry = if (computed.depth > 0) computed.depthExpiresAt else Long.MAX_VALUE
                        val edgeExpiry = computed.expiresAt ?: Long.MAX_VALUE
                        edgeCache.edges[edgeKey] = CachedEdge(computed, minOf(certExpiry, depthExpiry, edgeExpiry))
                        computed
                    }
                }

                edge.expiresAt?.let { graphExpiry = minOf(graphExpiry, it) }
                if (edge.certifiedUserIds.isNotEmpty()) {
                    // When several certifiers reach the same target, the last edge evaluated sets
                    // its flags.
                    edgeFlags[target] = edge.flags
                }
                for ((userId, certExpiry) in edge.certifiedUserIds) {
                    // A path is only valid while both the certification and the certifier's own
                    // reach are valid.
                    val pathExpiry = minOf(certExpiry, nodeExpiry)
                    graphExpiry = minOf(graphExpiry, pathExpiry)
                    val paths = incoming.getOrPut(target) { HashMap() }
                    val existing = paths[userId]
                    // Keep the path that stays valid the longest.
                    if (existing != null && pathExpiry <= (existing.expiresAt ?: Long.MAX_VALUE)) continue
                    // Long.MAX_VALUE is stored as null, meaning no expiry.
                    paths[userId] = TrustPath(fingerprint, path.last(), pathExpiry.takeIf { it != Long.MAX_VALUE }, path)
                }

                val depth = edge.depth
                // Ultimate keys are already roots, and unusable keys never act as introducers.
                if (depth >= 1 && !targetStatus.isUltimate && targetStatus.isUsable) {
                    // The budget shrinks by one per hop. For example, depth 1 from a root with
                    // budget 9 gives 1, and the next hop gives 0, which stops there.
                    val remaining = minOf(depth, node.depth - 1)
                    if (remaining >= 1) {
                        val known = nodes[target]
                        // A key is requeued only for a strictly larger budget, which keeps the
                        // walk finite.
                        if (known == null || known.depth < remaining) {
                            val targetKey = runCatching { KeyTrustEvaluator.validSigningKey(targetRing!!, now) }.getOrNull()
                            if (targetKey != null) {
                                val reachExpiry = minOf(edge.depthExpiresAt, nodeExpiry, targetKey.expiresAt ?: Long.MAX_VALUE)
                                graphExpiry = minOf(graphExpiry, reachExpiry)
                                nodes[target] = KeyNode(remaining, reachExpiry, path + target, targetKey)
                                queue.addLast(target)
                            }
                        }
                    }
                }
            }
        }
        return TrustGraph(incoming, edgeFlags, graphExpiry.takeIf { it != Long.MAX_VALUE })
    }

    /**
     * Certifiers of [key] that have not expired yet; only keys whose stored
     * trust level is UNKNOWN have any.
     */
    fun getValidEntries(key: PGPKeyEntity): Map<String, Certifier> {
        // Only keys whose stored trust level is UNKNOWN get certifiers. Every other level returns
        // an empty map.
        if (key.trustLevel == TrustLevel.UNKNOWN) {
            val group = trustFlow.value[normalizeFingerprint(key.fingerprint)] ?: return emptyMap()
            val now = System.currentTimeMillis()
            return group.entries.filterValues { certifier ->
                val until = certifier.untilMs
                // A null untilMs never expires. untilMs itself is already expired.
                until == null || now < until
            }
        }
        return emptyMap()
    }

    fun startRefresh() {
        // Only one waiting job is launched at a time. Further calls return until it finishes.
        if (!refreshing.compareAndSet(false, true)) return;

        scope.launch {
            try {
                pendingJob?.join()
            } finally {
                // Cleared even if the join is cancelled, so a later call can start again.
                refreshing.set(false)
            }
        }
    }

    /**
     * Effective trust level of [key]: an UNKNOWN key with a valid certifier
     * for its user ID counts as VERIFIED.
     */
    fun computeTrustLevel(key: PGPKeyEntity): TrustLevel {
        val certifiers = getValidEntries(key)
        val targetKey = key
        val currentTrust = targetKey.trustLevel

        val isValidUser = findEntry(key, certifiers) != null
        var newTrust = currentTrust

        // Only UNKNOWN is ever raised. Every other level is returned unchanged.
        if (isValidUser && currentTrust == TrustLevel.UNKNOWN) {
            newTrust = TrustLevel.VERIFIED
        }
        return newTrust
    }

    fun incrementFingerprint(fingerprint: String)
    {
        // The first report stores 1.
        fingerprintHits.merge(normalizeFingerprint(fingerprint), 1L, Long::plus)
    }

    /** Removes whitespace and upper-cases the fingerprint. */
    fun normalizeFingerprint(fingerprint: String): String =
        fingerprint.filterNot { it.isWhitespace() }.uppercase()

    /** Rebuilds the cached trust graph for [keys] unless the cached one is still valid. */
    suspend fun refresh(now: Long, keys: List<PGPKeyEntity>, source: KeySource) {
        withContext(Dispatchers.Default) {
            // Rebuilds are serialised, and the version is read inside the lock, so concurrent
            // refreshes do not interleave cache writes.
            refreshMutex.withLock {
                val version = generation.get()
                if (!isCacheValid(keys, version, now)) {
                    // Every revision is "", so cached rings and edges are keyed by fingerprint
                    // alone.
                    val revisions = keys.map { KeyRevision(normalizeFingerprint(it.fingerprint), "") }
                    cachedState = CacheEntry(version, keys, buildTrustGraph(keys, revisions, source, now))
                }
            }
        }
    }

    /** Certifier for the key's user ID, matched exactly or ignoring surrounding whitespace. */
    fun findEntry(key: PGPKeyEntity, certifiers: Map<String, Certifier>): Certifier? =
        certifiers[key.userID]
            ?: certifiers.entries.find { it.key.trim() == key.userID.trim() }?.value

    /**
     * Returns certification metadata for the given key, plus the certifier
     * names unless the full set of certifiers is still valid.
     */
    fun getKeyInfo(key: PGPKeyEntity): Registry? {
        val certifiers = getValidEntries(key)
        val certifier = findEntry(key, certifiers) ?: return null
        val entry = trustFlow.value[normalizeFingerprint(key.fingerprint)]
        // Complete only when the group says so and no certifier was dropped as expired. In that
        // case the names are left out.
        val complete = entry?.complete == true && certifiers.size == entry.entries.size
        return Registry(certifier.label, certifier.introducerFor, if (complete) null else certifiers.keys.toList())
    }
}
