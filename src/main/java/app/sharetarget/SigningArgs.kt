/*
 * Holds the signing inputs for one key: its fingerprint, a label, and either a secret ring or
 * composite info with its secret bytes.
 */
package app.sharetarget

import com.zaldavia.android.crypto.pqc.CompositeKeyFacade
import org.bouncycastle.openpgp.PGPSecretKeyRing

class SigningArgs(
    val fingerprint: String,
    val label: String?,
    val secretRing: PGPSecretKeyRing?,
    val compositeInfo: CompositeKeyFacade.Info?,
    val secret: ByteArray?,
) : KeyNotFoundResult()
