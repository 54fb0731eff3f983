/*
 * Imports a software RSA key into the signature slot of a StandInOpenPgpCard over an NFC session.
 * verifyCardKey then confirms the card signs with it, and a second session reads the slot's
 * fingerprint back. tap starts a scan, dispatches an ISO-DEP tag, drains the main looper, then
 * returns or rethrows the work's result.
 */
package app.openpgp.card

import android.app.Activity
import android.content.pm.PackageManager
import android.nfc.Tag
import android.nfc.tech.TagTechnology
import android.os.Bundle
import android.os.Looper
import java.math.BigInteger
import java.security.SecureRandom
import java.util.Date
import nfc.NfcReaderSession
import org.bouncycastle.bcpg.PublicKeyAlgorithmTags
import org.bouncycastle.bcpg.PublicKeyPacket
import org.bouncycastle.crypto.generators.RSAKeyPairGenerator
import org.bouncycastle.crypto.params.RSAKeyGenerationParameters
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.operator.bc.BcPGPKeyPair
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standincard.StandInOpenPgpCard

/** Move a key to the card (job 36): a soft key imported into the signature slot, checked by signing a challenge on the card. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInIsoDep::class])
class MoveKeyToCardTest {
    /**
     * A new card for each test instance; takeAway empties the shared presented slot after the
     * test.
     */
    private val card = StandInOpenPgpCard().also { StandInOpenPgpCard.presented = it }

    @After
    fun takeAway() { StandInOpenPgpCard.presented = null }

    private fun tap(work: (OpenPgpCard) -> Any?): Any? {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        val session = NfcReaderSession(activity)
        shadowOf(session.adapter).setEnabled(true)
        var outcome: Result<Any?>? = null
        assertTrue(session.start(work, { outcome = it }, 0L, null))
        shadowOf(session.adapter).dispatchTagDiscovered(Tag.createMockTag(byteArrayOf(1), intArrayOf(TagTechnology.ISO_DEP), arrayOf(Bundle()), 0L))
        // The outcome is posted to the main looper, so it is set only after this idle. If nothing
        // was posted, the !! below throws.
        shadowOf(Looper.getMainLooper()).idle()
        return outcome!!.getOrThrow()
    }

    @Test
    fun softKeyMovedToTheCardSignsOnTheCard() {
        val rsa = RSAKeyPairGenerator().apply { init(RSAKeyGenerationParameters(BigInteger.valueOf(65537), SecureRandom(), 2048, 80)) }
        val soft = BcPGPKeyPair(PublicKeyPacket.VERSION_4, PublicKeyAlgorithmTags.RSA_GENERAL, rsa.generateKeyPair(), Date())
        val entry = KeyEntry(CardSlot.SIGNATURE, soft.publicKey, soft.privateKey)
        val ring = PGPPublicKeyRing(listOf(soft.publicKey))
        val checked = tap { c ->
            c.selectApplication()
            // Verifies "12345678" under reference 0x83 before the import. verifyCardKey is then
            // given "123456" for its own check.
            c.verifyPin(0x83, "12345678".toByteArray())
            importKeyToCard(c, entry, checkKeySupport(soft.publicKey) as SupportedKey, false, true)
            verifyCardKey(c, entry, "123456".toByteArray(), ring)
        }
        assertEquals(true, checked)
        // The second tap is a new session on the same card, so the fingerprint written by the
        // import is still there. It is compared as uppercase hex.
        assertEquals(formatHex(soft.publicKey.fingerprint), tap { c -> c.selectApplication(); c.readApplicationData().sigFingerprint }.toString().uppercase())
    }
}
