package prompt

/**
 * The keys one pairing handshake derives: [confirmKey] seals what the host sends, [sasKey] what the
 * joiner sends, and [pairingKey] proves both sides confirmed the same code.
 */
class PairingPrompt(val confirmKey: ByteArray, val sasKey: ByteArray, val pairingKey: ByteArray) {
    /** Zeroes all three keys. */
    fun wipe() {
        confirmKey.fill(0)
        sasKey.fill(0)
        pairingKey.fill(0)
    }

    /** The user said the codes differ: the keys are of no further use. */
    fun onRefused() = wipe()
}
