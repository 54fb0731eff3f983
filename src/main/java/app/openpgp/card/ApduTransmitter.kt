package app.openpgp.card

/** Carries one command APDU to the card and returns its raw response (data then SW1 SW2). */
interface ApduTransmitter {
    fun transceive(commandApdu: ByteArray): ByteArray
}
