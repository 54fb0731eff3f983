package app.openpgp.card

import android.nfc.TagLostException
import android.nfc.tech.IsoDep
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowIsoDep
import standincard.StandInOpenPgpCard

/** Robolectric's IsoDep, carrying each APDU to the stand-in card held to the reader. */
@Implements(IsoDep::class)
class StandInIsoDep : ShadowIsoDep() {
    @Implementation
    override fun transceive(data: ByteArray): ByteArray =
        StandInOpenPgpCard.presented?.transceive(data) ?: throw TagLostException("Tag was lost.")
}
