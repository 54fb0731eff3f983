package app.openpgp.card

import org.bouncycastle.openpgp.PGPPrivateKey
import org.bouncycastle.openpgp.PGPPublicKey

/**
 * One key to put on the card: its slot, its public key and its unlocked private key.
 */
class KeyEntry(
    val slot: CardSlot, val publicKey: PGPPublicKey, val privateKey: PGPPrivateKey,
)
