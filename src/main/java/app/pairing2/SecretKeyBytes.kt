package app.pairing2

import org.bouncycastle.openpgp.PGPSecretKeyRing
import org.bouncycastle.openpgp.PGPUtil
import org.bouncycastle.openpgp.bc.BcPGPObjectFactory
import java.io.ByteArrayInputStream

/** Whether these bytes (armored or binary) hold a secret key ring with secret key material in it. */
fun ByteArray.containsSecretKeys(): Boolean = try {
    val factory = BcPGPObjectFactory(PGPUtil.getDecoderStream(ByteArrayInputStream(this)))
    generateSequence { factory.nextObject() }
        .filterIsInstance<PGPSecretKeyRing>()
        .any { ring -> ring.secretKeys.asSequence().any { !it.isPrivateKeyEmpty } }
} catch (e: Exception) {
    false
}
