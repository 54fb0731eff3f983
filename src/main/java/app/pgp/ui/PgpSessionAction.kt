/*
 * Signs and encrypts a payload in one pass using a connected OpenPGP card. It selects the card
 * application, takes the card's fingerprint, finds the matching public key ring, then resolves
 * recipients and passes everything, including the card, to ArmorParser.signAndEncrypt. Each
 * missing piece stops the run with a CardException2 that carries one of the caller's messages.
 */
package app.pgp.ui

import android.content.Context
import app.openpgp.card.CardException2
import app.openpgp.card.OpenPgpCard
import app.openpgp.card.OpenPgpCardHelper
import com.zaldavia.android.ZaldaViaApp
import app.ui.util.AppHelpers
import app.ui.keys.EncryptComposables
import org.bouncycastle.openpgp.PGPPublicKeyRing
import app.pgp.ArmorParser
import kotlin.text.Charsets

class PgpSessionAction(
    val noSessionMessage: String,
    val noKeyMessage: String,
    val payload: ByteArray?,
    val armored: Boolean,
    val armoredMessage: String,
    val plainMessage: String,
    val context: Context,
    val recipients: List<*>,
    val passphrase: String,
    val message: String,
    val sender: String,
) : (OpenPgpCard) -> Any? {
    override fun invoke(p1: OpenPgpCard): Any? {
        p1.selectApplication()
        val info = p1.readApplicationData()
        val fp = info.fingerprint ?: throw CardException2(noSessionMessage, null)
        val helper = ZaldaViaApp.instance
        val publicKey: PGPPublicKeyRing = AppHelpers.getInstance().getKeyRepository().getPublicKeyRing(fp)
            ?: throw CardException2(noKeyMessage, null)
        // When the payload is null, the error text depends on armored: armoredMessage if true,
        // plainMessage otherwise.
        val input = payload ?: throw CardException2(if (armored) armoredMessage else plainMessage, null)
        val resolved = EncryptComposables.resolveRecipients(context, recipients, passphrase)
        val toBytes = ArmorParser
        // The UTF-8 bytes of message are passed to signAndEncrypt as the pin.
        val signerKey = message.toByteArray(Charsets.UTF_8)
        // The first element of the resolved pair becomes the recipients and the second becomes
        // extraKeys; the output is binary, not armored.
        return toBytes.signAndEncrypt(
            input,
            resolved.first,
            card = p1,
            pin = signerKey,
            signingKey = OpenPgpCardHelper.findPublicKey(publicKey, fp),
            signerId = sender,
            armor = false,
            extraKeys = resolved.second,
        )
    }
}
