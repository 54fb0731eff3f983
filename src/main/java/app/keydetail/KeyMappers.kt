/*
 * Maps single values by a kind fixed at construction. Kind 0 turns a BouncyCastle PGPPublicKey
 * into a CardSlot that holds its identifiers, capabilities and card-slot classification. Kinds 1
 * to 6 pull a single property, such as an id, the primary flag or the negated creation time. Kinds
 * 9 and 10 derive a new AppLockConfig, and the else branch maps 1 or 2 to HashParams. Kind 7
 * returns Unit and kind 8 returns true after their casts. Any integer other than 1 or 2 in the
 * else branch falls through to null.
 */
package app.keydetail

import com.zaldavia.android.data.PGPKeyEntity
import app.pgp.KeyCapability
import app.pgp.KeyRingParser
import openpgp.card.Movable
import openpgp.card.PgpKeyEncoding
import openpgp.card.Refused
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.util.encoders.Hex
import app.store.model.Identifiable
import app.store.model.PassStoreRef
import app.lock.AppLockConfig
import app.lock.AppLockManager
import app.lock.HashParams

class KeyMappers(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? {
        when (kind) {
            0 -> {
                val publicKey = p0 as PGPPublicKey
                // The algorithm info is used twice: for the usage flags and for the algorithm
                // field.
                val className = KeyRingParser.algorithmInfo(publicKey)
                val grant = KeyCapability.usageFlags(publicKey, className, publicKey.isMasterKey)
                val classification = PgpKeyEncoding.classify(publicKey)

                // Extract fingerprint, key ID, algorithm and creation time
                val fingerprintHex = Hex.toHexString(publicKey.fingerprint).uppercase()
                // %X prints a negative key ID in two's complement, so the text is always 16 hex
                // digits with no sign. For example, 0x1A becomes 000000000000001A.
                val keyIdHex = "%016X".format(publicKey.keyID)
                val keyAlgorithm = className.algorithm
                val isMas = publicKey.isMasterKey
                val created = publicKey.creationTime.time

                // Determine usage capabilities
                val canSign = KeyCapability.hasCapability(grant, KeyCapability.Sign)
                val canEncrypt = KeyCapability.hasCapability(grant, KeyCapability.Encrypt)
                val canAuth = KeyCapability.hasCapability(grant, KeyCapability.Authenticate)
                val canCertify = KeyCapability.hasCapability(grant, KeyCapability.Certify)

                return CardSlot(
                    fingerprint = fingerprintHex,
                    keyId = keyIdHex,
                    algorithm = keyAlgorithm,
                    isPrimary = isMas,
                    createdAt = created,
                    canSign = canSign,
                    canEncrypt = canEncrypt,
                    canAuthenticate = canAuth,
                    canCertify = canCertify,
                    slotType = (classification as? Movable)?.kind,
                    refusalReason = (classification as? Refused)?.reason
                )
            }
            1 -> { p0 as PGPKeyEntity; return p0.id }
            2 -> { p0 as CardSlot; return p0.isPrimary }
            // Negating the time makes an ascending sort put newer keys first. For example,
            // creation times 200 and 100 become -200 and -100.
            3 -> { p0 as CardSlot; return -p0.createdAt }
            4 -> { p0 as PGPKeyEntity; return p0.id }
            5 -> { p0 as Identifiable; return p0.id }
            6 -> { p0 as PassStoreRef; return p0.id }
            7 -> {
                p0 as s2.c_2
                return Unit
            }
            8 -> { p0 as yc.r_2; return true }
            // Only the salt is replaced, with 16 fresh bytes. All other fields are copied.
            9 -> { val c = p0 as AppLockConfig; return c.copy(salt = AppLockManager.randomBytes(16)) }
            10 -> { p0 as AppLockConfig; return AppLockManager.refresh(p0) }
            else -> { when (p0 as Int) { 1 -> return HashParams.STANDARD; 2 -> return HashParams.PREFERRED } }
        }
        return null
    }
}
