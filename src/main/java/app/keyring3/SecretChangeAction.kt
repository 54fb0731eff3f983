package app.keyring3

import app.openpgp.card.OpenPgpCard
import com.zaldavia.android.crypto.pqc.V4Algo35Carry

// selector 0 re-encrypts a key body from one passphrase to another (an empty passphrase
// means none) and returns the new body; the other selectors change pins on an opened
// OpenPGP card session. 0x83 addresses the admin pin, 0x81 the user pin.
internal class SecretChangeAction(
    private val selector: Int,
    private val from: String,
    private val to: String,
) : (Any?) -> Any? {
    override fun invoke(card: Any?): Any? {
        when (selector) {
            0 -> {
                card as ByteArray
                // An empty string becomes null, meaning no passphrase on that side.
                val fromArr = from.takeIf { it.isNotEmpty() }?.toCharArray()
                val toArr = to.takeIf { it.isNotEmpty() }?.toCharArray()
                return V4Algo35Carry.reprotectBody(card, fromArr, toArr)
            }
            1 -> {
                card as OpenPgpCard
                card.selectApplication()
                val fromBytes = from.toByteArray(Charsets.UTF_8)
                val toBytes = to.toByteArray(Charsets.UTF_8)
                card.changePin(0x83, fromBytes, toBytes)
            }
            2 -> {
                card as OpenPgpCard
                card.selectApplication()
                val fromBytes = from.toByteArray(Charsets.UTF_8)
                // Here `from` is the admin pin. It must verify before the reset below, which is
                // authorized by that verification.
                card.verifyPin(0x83, fromBytes)
                // The new user pin goes through the card's KDF for the user role before it is
                // sent.
                val toBytes = to.toByteArray(Charsets.UTF_8)
                // RESET RETRY COUNTER for the user pin, authorized by the admin pin
                val request = OpenPgpCard.Request(
                    0,
                    0x2C,
                    2,
                    0x81,
                    card.deriveKdfPin(OpenPgpCard.Role.USER, toBytes),
                )
                card.send(request, true)
            }
            else -> {
                card as OpenPgpCard
                card.selectApplication()
                val fromBytes = from.toByteArray(Charsets.UTF_8)
                val toBytes = to.toByteArray(Charsets.UTF_8)
                card.changePin(0x81, fromBytes, toBytes)
            }
        }
        // Only selector 0 returns a value; the pin branches return Unit.
        return Unit
    }
}
