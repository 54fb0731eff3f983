/*
 * Packs two callbacks into one function object, chosen by kind. Kind 0 publishes batch progress as
 * a shared running total plus the passed amount, measured against a fixed maximum. Kind 1 tests
 * whether a public key is a usable subkey of the ring held in the holder.
 */
package app.batch

import app.dorlelor.camera.ObjectHolder
import app.pgp.ArmorParser
import app.pgp.KeyHelper
import app.pgp.KeyReport
import com.zaldavia.android.crypto.pqc.CompositeSuite
import kotlin.jvm.internal.Ref
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPPublicKeyRing

class KeyMatchPredicate private constructor(
    private val kind: Int,
    private val boundValue: Long,
    private val holder: Any,
    private val filter: Any,
) : (Any?) -> Any {

    /**
     * The max becomes boundValue, and the shared LongRef is read at each call rather than copied.
     */
    constructor(job: BatchJob, total: Ref.LongRef, max: Long) : this(0, max, job, total)

    /**
     * Here boundValue carries keyId, which is later passed to canSignWith.
     */
    constructor(parser: ArmorParser, holder: ObjectHolder, report: KeyReport, keyId: Long) :
        this(1, keyId, holder, report)

    override operator fun invoke(value: Any?): Any {
        when (kind) {
            0 -> {
                val job = holder as BatchJob
                val lr = filter as Ref.LongRef
                val acc = value as Long
                // For example, with lr.element 300 and acc 50, current is 350 against max.
                job.publish(TimestampValue(
                    current = lr.element + acc,
                    max = boundValue,
                ))
                return Unit
            }
            else -> {
                val holderImpl = holder as ObjectHolder
                val instance = filter as KeyReport
                // The checks short-circuit, so canSignWith runs only for non-master keys that pass
                // both the capability test and the hasAcceptableKey test.
                val key = value as PGPPublicKey
                // Non-master encryption-capable subkeys other than the ring's primary key.
                return !key.isMasterKey &&
                    (key.isEncryptionKey || CompositeSuite.ietfFor(key.algorithm) != null || key.algorithm == 8) &&
                    !KeyHelper.hasAcceptableKey(key, (holderImpl.first as PGPPublicKeyRing).publicKey) &&
                    instance.canSignWith(ArmorParser.keyIdentity(key), boundValue)
            }
        }
    }
}
