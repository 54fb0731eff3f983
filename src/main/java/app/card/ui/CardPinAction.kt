package app.card.ui

import com.zaldavia.android.crypto.pqc.V4Algo35Carry
import openpgp.card.ApduCommand
import openpgp.card.OpenPgpCard
import openpgp.card.PinRole

/**
 * PIN operations against an open [OpenPgpCard], selected by [kind]:
 * - kind0: change the PIN with reference `0x83` (Admin PIN).
 * - kind1: verify the Admin PIN (`0x83`), then reset the User PIN (`0x81`).
 * - kind2: change the PIN with reference `0x81` (User PIN).
 *
 * Any other kind re-protects a key body, passing empty passwords on as null.
 */
class CardPinAction(private val oldPin: String, private val newPin: String, private val kind: Int) :
    Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? {
        when (kind) {
            0 -> {
                val card = it as OpenPgpCard
                card.requireOpenPgpApplet()
                card.changePin(
                    0x83,
                    oldPin.toByteArray(Charsets.UTF_8),
                    newPin.toByteArray(Charsets.UTF_8),
                )
            }
            1 -> {
                val card = it as OpenPgpCard
                card.requireOpenPgpApplet()
                // The Admin PIN must be verified first, because RESET RETRY COUNTER (0x2C) with P1
                // 0x02 relies on that verification in the same session.
                card.verifyPin(
                    0x83,
                    oldPin.toByteArray(Charsets.UTF_8),
                )
                val bytes = card.encodePin(PinRole.USER, newPin.toByteArray(Charsets.UTF_8))
                // P2 0x81 targets the User PIN. No old User PIN is sent, so a forgotten one can
                // still be replaced.
                card.transmit(ApduCommand(0, 0x2C, 0x02, 0x81, bytes), true)
            }
            2 -> {
                val card = it as OpenPgpCard
                card.requireOpenPgpApplet()
                card.changePin(
                    0x81,
                    oldPin.toByteArray(Charsets.UTF_8),
                    newPin.toByteArray(Charsets.UTF_8),
                )
            }
            else -> {
                val body = it as ByteArray
                // Only this branch returns a value, the re-protected body. The PIN branches return
                // Unit.
                return V4Algo35Carry.reprotectBody(
                    body,
                    oldPin.takeIf { it.isNotEmpty() }?.toCharArray(),
                    newPin.takeIf { it.isNotEmpty() }?.toCharArray(),
                )
            }
        }
        return Unit
    }
}
