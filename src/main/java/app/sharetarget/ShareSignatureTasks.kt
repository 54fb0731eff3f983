package app.sharetarget

import com.zaldavia.android.crypto.pqc.CompositeInlineStreamReader
import com.zaldavia.android.crypto.pqc.CompositeSignerGate
import com.zaldavia.android.data.PGPKeyEntity
import kotlinx.coroutines.CoroutineScope
import org.bouncycastle.openpgp.PGPPublicKeyRing

/** Every stored key with its public key ring: the certificates a composite signature is checked against. */
fun SignerCertLoader(viewModel: ShareTargetViewModel, continuation: Any?): suspend CoroutineScope.() -> List<Pair<PGPKeyEntity, PGPPublicKeyRing>> = {
    val repository = viewModel.keyRepository
    repository.getAllKeys().mapNotNull { key -> repository.findPublicKeyRing(key.fingerprint)?.let { key to it } }
}

/** Grades a composite signature (inline packets, else detached bytes) against [certs]; null when there is none. */
fun SignatureGrader(
    inlineResult: CompositeInlineStreamReader.Result?,
    certs: List<Pair<PGPKeyEntity, PGPPublicKeyRing>>,
    compositeSignature: ByteArray?,
    continuation: Any?,
): suspend CoroutineScope.() -> CompositeSignerGate.Graded? = {
    when {
        inlineResult != null -> CompositeSignerGate.gradeInline(inlineResult.signatureBytes, certs)
        compositeSignature != null -> CompositeSignerGate.gradeSignature(compositeSignature, certs)
        else -> null
    }
}
