package app.openpgp.card

/** One command APDU; [le] null sends no Le, [extended] picks the extended length form. */
class CommandApdu(
    val cla: Int,
    val ins: Int,
    val p1: Int,
    val p2: Int,
    val data: ByteArray = ByteArray(0),
    val le: Int? = null,
    val extended: Boolean = false,
)

/** A response APDU: [data] without the status bytes [sw1] [sw2]. */
class ResponseApdu(val data: ByteArray, val sw1: Int, val sw2: Int) {
    val statusWord: Int get() = (sw1 shl 8) or sw2
}
