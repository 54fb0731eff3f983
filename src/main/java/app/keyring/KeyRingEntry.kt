/*
 * Plain holder without data-class equality: a nullable fingerprint and ring, plus a list of rings.
 */
package app.keyring

import org.bouncycastle.openpgp.PGPPublicKeyRing

class KeyRingEntry(
    val fingerprint: String?,
    val keyRing: PGPPublicKeyRing?,
    val local: List<PGPPublicKeyRing>
)
