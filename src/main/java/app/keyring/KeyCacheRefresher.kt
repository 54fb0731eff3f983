/*
 * Rebuilds a shared trust index from one key list and publishes which keys are vouched for. `run`
 * records the newest key list by request time and turns the keys into sorted rows. It rebuilds the
 * cached index under `refreshMutex` only when `TrustStore.isCacheValid` rejects it, checking again
 * once the lock is held. Under `stateLock` it then keeps only certifications whose chain starts at
 * a valid own key of ultimate trust and passes only through active introducers. It publishes the
 * result to `trustFlow` and schedules the next refresh at the index expiration, cancelling any job
 * scheduled earlier.
 */
package app.keyring

import com.zaldavia.android.data.PGPKeyEntity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import app.pgp.KeyIndex

/**
 * `requestTime` acts as a version: cached state is only replaced by a request whose time is not
 * older than the stored position.
 */
internal class KeyCacheRefresher(
    private val config: SaverRefs,
    private val keyEntities: List<PGPKeyEntity>,
    private val requestTime: Long,
) {
    suspend fun run() {
        TrustStore.pendingError.set(config)

        // Remember the newest key list together with the time it was requested
        TrustStore.versionState.updateAndGet { current ->
            if (current.first <= requestTime) requestTime to keyEntities else current
        }
        // Rows are sorted by fingerprint, so the same keys in any input order give the same list,
        // which lets the validity check and the `source == desired` test match.
        val desired = keyEntities.map { key ->
            val short = TrustStore.normalizeFingerprint(key.fingerprint)

            val hits = TrustStore.fingerprintHits[TrustStore.normalizeFingerprint(key.fingerprint)] ?: 0L
            // The digest joins the hit count and `thirdRef`; with 3 hits and a ref of "r" it is
            // "3/r", so a change in either makes the row differ.
            val digest = "$hits/${config.thirdRef(key.fingerprint)}"

            KeyRow(
                fpShort = short,
                computedDigest = digest,
                trustLevel = key.trustLevel,
                isOwnKey = key.isOwnKey,
                isRevoked = key.isRevoked,
                isExpired = key.isExpired,
            )
        }.sortedByDescending { it.fpShort }

        if (!TrustStore.isCacheValid(desired, requestTime, System.currentTimeMillis())) {
            TrustStore.refreshMutex.withLock {
                val recheckTime = System.currentTimeMillis()
                // The check repeats with a fresh time after taking the mutex, because another
                // caller may have rebuilt the index while this one waited.
                if (!TrustStore.isCacheValid(desired, requestTime, recheckTime)) {
                    val index = try {
                        TrustStore.buildTrustGraph(keyEntities, desired, config, recheckTime)
                    } catch (err: CancellationException) {
                        // Cancellation is rethrown so the broad catch below does not swallow
                        // coroutine cancellation.
                        throw err
                    } catch (err: Exception) {
                        // On failure keep an empty index and retry a minute later
                        KeyIndex(emptyMap(), emptyMap(), recheckTime + 60_000L)
                    }

                    synchronized(TrustStore.lock) {
                        val current = TrustStore.cachedState
                        // A slower, older request must not overwrite a result stored by a newer
                        // one.
                        if (current == null || current.position <= requestTime) {
                            TrustStore.cachedState = DecryptedStream(desired, requestTime, index)
                        }
                    }
                }
            }
        }

        synchronized(TrustStore.lock) {
            val state = TrustStore.cachedState
            // When the rows are unchanged but the stored position is older, only the position
            // moves forward and the index is reused, so older requests are later rejected.
            if (state != null && state.position < requestTime && state.source == desired) {
                TrustStore.cachedState = DecryptedStream(desired, requestTime, state.meta)
            }
        }

        synchronized(TrustStore.stateLock) {
            // The stored newest key list is used, not this run's `keyEntities`, so an older run
            // still publishes against the latest keys.
            val (currentVersion, entities) = TrustStore.versionState.get()
            val index = TrustStore.cachedState?.meta
            val keysByFp =
                entities.associateBy { TrustStore.normalizeFingerprint(it.fingerprint) }

            val newTrustSet = HashMap<String, Vouched>()
            if (index != null) {
                for ((normalizedFp, reqs) in index.byKeyId) {
                    if (!keysByFp.containsKey(normalizedFp)) continue

                    val pairs = reqs.mapNotNull { (certKey, req) ->
                        // Every key of the introduction chain must be known
                        val chainEntities = req.chain.map { introAddr ->
                            keysByFp[introAddr] ?: return@mapNotNull null
                        }
                        // The first chain key is the root; an empty chain drops the certification.
                        val primarySvc = chainEntities.firstOrNull() ?: return@mapNotNull null

                        val accessor = keysByFp[req.reporterFingerprint] ?: return@mapNotNull null
                        val userLevel = primarySvc.trustLevel
                        val selfRoot = primarySvc.isOwnKey
                        val revoked = primarySvc.isRevoked
                        val expired = primarySvc.isExpired
                        val rootValid =
                            selfRoot && userLevel == TrustLevel.ULTIMATE && !revoked && !expired

                        if (!rootValid) return@mapNotNull null

                        // Every chain key, the root included, must be neither DONT_USE nor
                        // UNVERIFIED and must not be revoked or expired.
                        val chainActive = chainEntities.all { next ->
                            val introState = next.trustLevel
                            val introRevoked = next.isRevoked
                            val introExpired = next.isExpired
                            introState != TrustLevel.DONT_USE &&
                                    introState != TrustLevel.UNVERIFIED &&
                                    !introRevoked &&
                                    !introExpired
                        }
                        if (!chainActive) return@mapNotNull null

                        val isSelfSign =
                            req.reporterFingerprint == req.introducerFingerprint
                        // For a self-signature `via` is null; otherwise it is the introducer's
                        // name, email or short fingerprint, whichever is first non-blank, or null
                        // if the introducer is unknown.
                        val relation = when {
                            isSelfSign -> null
                            else -> keysByFp[req.introducerFingerprint]?.let { intro ->
                                intro.userName.takeIf { it.isNotBlank() }
                                    ?: intro.userEmail.takeIf { it.isNotBlank() }
                                    ?: intro.shortFingerprint
                            }
                        }
                        certKey to
                        Certifier(
                            fingerprint = accessor.fingerprint,
                            displayName = accessor.userName.takeIf { it.isNotBlank() }
                                ?: accessor.userEmail.takeIf { it.isNotBlank() }
                                ?: accessor.shortFingerprint,
                            via = relation,
                            untilMs = req.expiration,
                        )
                    }.toMap()

                    if (pairs.isNotEmpty()) {
                        val memberCount = pairs.size
                        val threshold = index.byFingerprint[normalizedFp]
                        // A missing threshold becomes `Int.MAX_VALUE` and never passes; 2
                        // certifiers meet a threshold of 2 but not 3.
                        val meetsExpCol = memberCount >= (threshold ?: Int.MAX_VALUE)
                        newTrustSet[normalizedFp] = Vouched(pairs, meetsExpCol)
                    }
                }
            }

            if (newTrustSet != TrustStore.trustFlow.value) {
                TrustStore.trustFlow.value = newTrustSet
            }

            // The earlier refresh job is cancelled, and a new one starts only when an index
            // exists.
            TrustStore.cacheScope?.cancel()

            val nextExpiration = index?.expiration
            TrustStore.cacheScope = nextExpiration?.let { expiration ->
                TrustStore.scope.launch {
                    TrustStore.refreshAfter(expiration, currentVersion)
                }
            }
        }
    }
}
