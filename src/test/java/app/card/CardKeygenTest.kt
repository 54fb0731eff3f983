/*
 * Drives the keygen flow through MainActivity under Robolectric, with StandInIsoDep shadowing the
 * card link to StandInOpenPgpCard.presented. Both card steps wait in tapUntil, which fires a tag
 * and pumps the main looper. The signature is then parsed and verified with BouncyCastle against
 * the key ring that keyRepository stored.
 */
package app.card

import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.TagTechnology
import android.os.Bundle
import android.os.Looper
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.openpgp.card.StandInIsoDep
import com.zaldavia.android.MainActivity
import com.zaldavia.android.ZaldaViaApp
import java.io.ByteArrayInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.bouncycastle.openpgp.PGPSignatureList
import org.bouncycastle.openpgp.PGPUtil
import org.bouncycastle.openpgp.bc.BcPGPObjectFactory
import org.bouncycastle.openpgp.operator.bc.BcPGPContentVerifierBuilderProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standincard.StandInOpenPgpCard

/**
 * Generate keys on the card (job 31), the card keygen body's generate step on the tapped card:
 * the card-backed key it stores then signs a text on the card that verifies with the stored key.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInIsoDep::class])
class CardKeygenTest {
    private val app = RuntimeEnvironment.getApplication() as ZaldaViaApp
    /**
     * JUnit builds a new instance for each test, so every test gets a fresh card; takeAway clears
     * it so no later test sees one.
     */
    init { StandInOpenPgpCard.presented = StandInOpenPgpCard() }

    @After
    fun takeAway() { StandInOpenPgpCard.presented = null }

    private fun MainActivity.tapUntil(done: () -> Boolean) {
        // A mock tag with id byte 1 that offers only ISO-DEP, dispatched through the shadow NFC
        // adapter.
        shadowOf(NfcAdapter.getDefaultAdapter(this))
            .dispatchTagDiscovered(Tag.createMockTag(byteArrayOf(1), intArrayOf(TagTechnology.ISO_DEP), arrayOf(Bundle()), 0L))
        val end = System.currentTimeMillis() + 60_000
        // Idles the main looper every 10 ms so work on other threads can post back; after 60 s it
        // gives up, and the caller's assertions fail instead.
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
    }

    @Test
    fun keyMadeOnTheTappedCardIsStoredCardBackedAndSigns() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(activity)).setEnabled(true)
        val state: MutableState<CardKeygenState> = mutableStateOf(Form)
        // Unconfined runs work launched in this scope straight away on the test thread until it
        // suspends, which is why AwaitingCard can be asserted right after the call.
        startCardKeygen(state, activity, Any(), "no reader", mutableStateOf("Card"), mutableStateOf("card@example.org"),
            mutableStateOf("123456"), mutableStateOf("12345678"), CoroutineScope(Dispatchers.Unconfined), app.keyRepository, app, "failed")
        assertEquals(AwaitingCard, state.value)
        // Also stops on Failed, so a failed keygen ends the wait early and the next line reports
        // the state.
        activity.tapUntil { state.value is Generated || state.value is Failed }
        val fingerprint = (state.value as? Generated)?.fingerprint ?: error("keygen ended in ${state.value}")
        val stored = runBlocking { app.keyRepository.keyByFingerprint(fingerprint) }!!
        assertTrue(stored.isCardBacked)

        var signed: Result<Any?>? = null
        activity.startNfcScan(CardSignOperation(app, "123456".toByteArray(), "Made on the card", 1), null) { signed = it }
        activity.tapUntil { signed != null }
        val text = signed!!.getOrThrow() as String
        // Parsing starts at the armor header, skipping any text before it; without a header,
        // indexOf gives -1 and substring throws.
        val signature = (BcPGPObjectFactory(PGPUtil.getDecoderStream(ByteArrayInputStream(
            text.substring(text.indexOf("-----BEGIN PGP SIGNATURE-----")).toByteArray()))).nextObject() as PGPSignatureList)[0]
        // The ring's publicKey is its primary key, so the check passes only for a signature made
        // by that key.
        signature.init(BcPGPContentVerifierBuilderProvider(), app.keyRepository.findPublicKeyRing(fingerprint)!!.publicKey)
        signature.update("Made on the card".toByteArray())
        assertTrue(signature.verify())
    }
}
