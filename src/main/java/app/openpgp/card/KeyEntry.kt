package app.openpgp.card

import org.bouncycastle.openpgp.PGPPrivateKey
import org.bouncycastle.openpgp.PGPPublicKey

/**
 * Either key may be null; nothing here requires both.
 */
class KeyEntry(
    val slot: CardSlot, val publicKey: PGPPublicKey?, val privateKey: PGPPrivateKey?,
)
