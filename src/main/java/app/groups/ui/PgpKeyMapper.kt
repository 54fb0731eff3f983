/*
 * Packs many unrelated one-argument conversions into one `Function1`, with `kind` choosing the
 * branch. Each branch casts `p1` to the type it expects, so an instance must only receive values
 * of that type or the cast throws `ClassCastException`. The branches cover key identity values,
 * inspection of Bouncy Castle secret and public keys, building `MoveToCardCandidate` and
 * `KeyListState`, transforms of `KeyDetailsModel`, Ktor request-hook registration, key store
 * lookups and turning an HTML regex match into plain text. Several tags share the same body, e.g.
 * 12 and 16.
 */
package app.groups.ui

import com.zaldavia.android.data.PGPKeyEntity
import app.keyring2.RecipientGroup
import app.keyring3.CertificationRow
import app.keyserver.KeyHolder
import app.lock.AppLockManager
import app.lock.KeyDetailsModel
import app.lock.KeyOwnership
import app.pgp.KeyAlgorithms
import app.pgp.KeyStateStore
import app.pgp.KeyUsage3
import app.pgp.MessageBuffers
import app.pgp.PublicKeyPacket2
import app.pgp.algorithmDisplayName
import app.openpgp.card.PublicKeyInfo
import app.openpgp.card.RefusedResponse
import app.openpgp.card.classifyPublicKey
import app.keydetail.KeyListState
import app.keydetail.MoveToCardCandidate
import app.guard.ClientPluginOne
import app.guard.RequestGuardCoroutine
import app.pass.store.Identifiable
import app.pass.store.PassStoreRef
import app.contacts.ContactEntry
import io.ktor.client.plugins.api.ClientPluginBuilder
import org.bouncycastle.bcpg.S2K
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPSecretKey
import org.bouncycastle.util.encoders.Hex

/**
 * Mapping lambdas sharing a single class. The [kind] tag only selects which
 * body runs.
 */
internal class PgpKeyMapper(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // Any tag outside 0 to 28 reaches the `else` branch, which expects a `MatchResult`.
        return when (kind) {
            0 -> {
                val k = p1 as PGPKeyEntity
                k.fingerprint
            }
            1 -> {
                val fp = p1 as String
                "other:$fp"
            }
            2 -> {
                val g = p1 as RecipientGroup
                g.id
            }
            3 -> {
                val c = p1 as ContactEntry
                c.key
            }
            4 -> {
                // The cast only checks the type; the result is always `Unit`, and a non-`Long`
                // argument throws.
                p1 as Long
                Unit
            }
            5 -> {
                val c = p1 as CertificationRow
                // Gives false when `issuer` is null, and true only when an issuer exists and its
                // `isOwnKey` is true.
                c.issuer?.isOwnKey == true
            }
            6 -> {
                val pair = p1 as IndexedValue<*>
                pair.index
            }
            7 -> {
                // zero-padded uppercase hex byte
                val b = p1 as Byte
                // Java formats a `Byte` with `%X` as unsigned, so 10 gives "0A" and -1 gives "FF".
                String.format("%02X", b)
            }
            8 -> {
                val skr = p1 as KeyHolder
                skr.key
            }
            9 -> {
                // true when the secret key holds local private key material
                val sk = p1 as PGPSecretKey
                val itemS2k = sk.s2K
                // GNU dummy S2K (type 101) in mode 1 (no private key) or 2 (divert to card) has no local private key.
                val lacksPrivateMaterial = if (itemS2k != null && itemS2k.type == 101) {
                    val mode = itemS2k.protectionMode
                    mode == 1 || mode == 2 || sk.isPrivateKeyEmpty()
                } else {
                    sk.isPrivateKeyEmpty()
                }
                // Example: a key with a normal S2K and non-empty private data gives true. A key
                // whose S2K has type 101 and mode 2 gives false whatever data it holds.
                !lacksPrivateMaterial
            }
            10 -> {
                // secret-key-to-public projection
                val sk = p1 as PGPSecretKey
                sk.publicKey
            }
            11 -> {
                // public key -> move-to-card candidate
                val pub = p1 as PGPPublicKey
                val algorithm = KeyAlgorithms.algorithmOf(pub)
                val isMaster = pub.isMasterKey
                val flags = KeyUsage3.defaultKeyFlags(pub, algorithm, isMaster)
                val smartcard = classifyPublicKey(pub)
                // The fingerprint is uppercase hex, and the key ID is 16 zero-padded uppercase hex
                // digits, e.g. 0x1234 gives "0000000000001234". The label falls back to
                // `algorithm.label` when `algorithmDisplayName` returns null. `cardAid` and
                // `mismatchReason` are each null unless `classifyPublicKey` returned that exact
                // type.
                MoveToCardCandidate(
                    fingerprint = Hex.toHexString(pub.fingerprint).uppercase(java.util.Locale.ROOT),
                    keyIdHex = "%016X".format(pub.keyID),
                    algorithmLabel = algorithmDisplayName(pub) ?: algorithm.label,
                    isMaster = pub.isMasterKey,
                    createdAt = pub.creationTime.time,
                    canSign = KeyUsage3.hasCapability(flags, KeyUsage3.Sign),
                    canEncrypt = KeyUsage3.hasCapability(flags, KeyUsage3.Encrypt),
                    canAuth = KeyUsage3.hasCapability(flags, KeyUsage3.Authenticate),
                    canCertify = KeyUsage3.hasCapability(flags, KeyUsage3.Certify),
                    cardAid = (smartcard as? PublicKeyInfo)?.info,
                    mismatchReason = (smartcard as? RefusedResponse)?.reason
                )
            }
            12 -> {
                val dao = p1 as PGPKeyEntity
                dao.id
            }
            13 -> {
                // collectState destructure
                val parts = p1 as List<Any?>
                // The list is positional: [ids present, ids, fingerprints present, fingerprints,
                // truncated]. When a flag is false, its list becomes null whatever the next slot
                // holds.
                val allIds = if (parts[0] as Boolean) {
                    (parts[1] as List<String>)
                } else {
                    null
                }
                val allFps = if (parts[2] as Boolean) {
                    (parts[3] as List<String>)
                } else {
                    null
                }
                val truncated = parts[4] as Boolean
                KeyListState(allKeyIds = allIds, allKeyFingerprints = allFps, truncated = truncated)
            }
            14 -> {
                // primary-key projection
                val k = p1 as MoveToCardCandidate
                k.isMaster
            }
            // Negating the timestamp makes an ascending sort put the newest first, e.g. 200 and
            // 100 become -200 and -100, so 200 comes first.
            15 -> {
                // newest-first
                val createdAt = p1 as MoveToCardCandidate
                -createdAt.createdAt
            }
            16 -> {
                val dao = p1 as PGPKeyEntity
                dao.id
            }
            17 -> {
                val s = p1 as KeyDetailsModel
                // Replaces the salt with 16 fresh bytes from `AppLockManager.randomBytes`.
                s.copy(salt = AppLockManager.randomBytes(16))
            }
            18 -> {
                val s = p1 as KeyDetailsModel
                AppLockManager.normalize(s)
            }
            19 -> {
                val o = p1 as Int
                // Only 1 and 2 map to an ownership value; 0 and any other number give null.
                when (o) {
                    1 -> KeyOwnership.Own
                    2 -> KeyOwnership.Other
                    else -> null
                }
            }
            20 -> (p1 as Identifiable).id
            21 -> (p1 as PassStoreRef).id
            22 -> {
                // The parameter type has no instances: null fails the not-null check, anything else fails the cast.
                p1 as Nothing
            }
            23 -> {
                val response = p1 as MatchResult
                // Returns the whole matched text, not any capture group.
                response.value
            }
            24 -> {
                val builder = p1 as ClientPluginBuilder<*>
                builder.onRequest(ClientPluginOne(4, null))
            }
            25 -> {
                val builder = p1 as ClientPluginBuilder<*>
                // Tags 25 and 26 register the same hook type and differ only in the last
                // constructor argument, 1 versus 0.
                builder.onRequest(RequestGuardCoroutine(4, null, 1))
            }
            26 -> {
                val builder = p1 as ClientPluginBuilder<*>
                builder.onRequest(RequestGuardCoroutine(4, null, 0))
            }
            27 -> {
                val s = p1 as MessageBuffers
                KeyStateStore.lookup(s.algorithm)
            }
            28 -> {
                val s = p1 as MessageBuffers
                // Gives null when no bytes are stored for the algorithm. `runCatching` also turns
                // any exception from the `PublicKeyPacket2` constructor into null.
                KeyStateStore.readKeyBytes(s.algorithm, s.sessionKey)?.let { bytes ->
                    runCatching { PublicKeyPacket2(bytes) }.getOrNull()
                }
            }
            else -> {
                val response = p1 as MatchResult
                // Each tag becomes a line break, so text from separate elements lands on separate
                // lines. "&amp;" is decoded last, so "&amp;lt;" becomes "&lt;" rather than "<".
                val lines = Regex("<[^>]*>").replace(response.value, "\n")
                    .replace("&#43;", "+")
                    .replace("&#47;", "/")
                    .replace("&#61;", "=")
                    .replace("&lt;", "<")
                    .replace("&gt;", ">")
                    .replace("&quot;", "\"")
                    .replace("&amp;", "&")
                    .lines()
                    .map { it.trim() }
                    .filter { it.length > 0 }
                // Keep the first line and the `key: value` lines right after it, then a blank line before the rest
                val result = ArrayList<String>()
                // Example: "<p>Title</p><p>algo: rsa</p><p>more</p>" becomes the lines ["Title",
                // "algo: rsa", "more"], which join to "Title\nalgo: rsa\n\nmore".
                result.add(lines[0])
                var i = 1
                // Collection stops at the first line without ": ". Any later "key: value" lines
                // stay in the rest, after the blank line.
                while (i < lines.size && lines[i].contains(": ")) {
                    result.add(lines[i])
                    i++
                }
                // The blank separator is always added, so a match with nothing after the header
                // lines ends in "\n".
                result.add("")
                while (i < lines.size) {
                    result.add(lines[i])
                    i++
                }
                result.joinToString("\n")
            }
        }
    }
}
