package app.pairing

/** Why a pairing ended; [code] is the byte an error frame ('O', 79) carries. */
enum class PairingFailure(val code: Int) {
    CLOSED(0),
    PROTOCOL(1),
    VERSION(2),
    HANDSHAKE(3),
    TIMEOUT(4),
    REFUSED(5),
    ;

    companion object {
        /** An unknown code reads as CLOSED: the other side ended the pairing. */
        @JvmStatic
        fun fromCode(code: Byte): PairingFailure = entries.firstOrNull { it.code == code.toInt() } ?: CLOSED
    }
}
