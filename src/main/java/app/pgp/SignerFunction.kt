/*
 * Packs a deferred call into a no-argument function whose branch is picked by a stored case
 * number. Each constructor stores its arguments in three untyped fields, and invoke casts them
 * back to the types its branch expects.
 */
package app.pgp

import androidx.compose.foundation.relocation.BringIntoViewResponderNode
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import kotlin.jvm.internal.Ref
import org.bouncycastle.openpgp.PGPPrivateKey
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPSignatureGenerator
import org.bouncycastle.openpgp.operator.bc.BcPGPContentSignerBuilder

/**
 * Deferred call selected by [caseId]: builds a signature generator for the certifying key,
 * or computes the local bounds of a bring-into-view request.
 */
class SignerFunction private constructor(
    val caseId: Int,
    val signerBuilder: Any?,
    val publicKeyRef: Any?,
    val privateKey: Any?
) : () -> Any? {
    /**
     * Fixes case 5, so invoke reaches the bring-into-view branch.
     */
    constructor(node: BringIntoViewResponderNode, coordinates: LayoutCoordinates, boundsProvider: () -> Rect?) :
        this(5, node, coordinates, boundsProvider)

    constructor(signerBuilder: BcPGPContentSignerBuilder, publicKeyRef: Ref.ObjectRef<*>, privateKey: PGPPrivateKey, caseId: Int) :
        this(caseId, signerBuilder, publicKeyRef, privateKey)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (caseId) {
            // Cases 0 and 1 pass the reference itself, not its element, to the helper.
            0, 1 -> PgpSignatures.createCertificationGenerator(signerBuilder as BcPGPContentSignerBuilder, publicKeyRef as Ref.ObjectRef<*>, privateKey as PGPPrivateKey)
            // The public key is read from the reference only when invoked, so a key set there
            // after construction is the one used.
            2, 3, 4 -> PGPSignatureGenerator(signerBuilder as BcPGPContentSignerBuilder, (publicKeyRef as Ref.ObjectRef<*>).element as PGPPublicKey).apply {
                init(19, privateKey as PGPPrivateKey)
            }
            else -> {
                BringIntoViewResponderNode.`bringChildIntoView$localRect`(
                    signerBuilder as BringIntoViewResponderNode,
                    publicKeyRef as LayoutCoordinates,
                    privateKey as () -> Rect?
                )
            }
        }
    }
}
