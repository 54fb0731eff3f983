package openpgp.card

import org.bouncycastle.openpgp.PGPPrivateKey
import org.bouncycastle.openpgp.PGPPublicKey

/** A key slot with its public key and private key, either of which may be absent. */
class SlotKeyPair(val slot: KeySlot, val publicKey: PGPPublicKey?, val privateKey: PGPPrivateKey?)
