/*
 * Certifies one generated key with another whose signing secret has been moved onto the
 * StandInOpenPgpCard, which is reached through the StandInIsoDep shadow and a mock ISO-DEP tag
 * dispatched by the NFC adapter shadow. The first tap imports the certifier's primary secret key
 * into the card's signature slot, after which the stored entry is rewritten as card-backed with no
 * local secret. CertifyKeyAction then runs on the Swing thread, the second tap makes the card
 * sign, and the test expects a single VERIFIED certification issued by that key.
 */
package app.keydetail

import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.TagTechnology
import android.os.Bundle
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import app.flow.ContactLookup
import app.keyring.TrustLevel
import app.openpgp.card.CardSlot
import app.openpgp.card.KeyEntry
import app.openpgp.card.StandInIsoDep
import app.openpgp.card.SupportedKey
import app.openpgp.card.checkKeySupport
import app.openpgp.card.importKeyToCard
import app.pgp.KeyAlgorithm
import app.pgp.PgpSignatures
import com.zaldavia.android.MainActivity
import com.zaldavia.android.ZaldaViaApp
import contacts.ContactDirectoryPort
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import app.util.resetMain
import app.util.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import javax.swing.SwingUtilities
import kotlinx.coroutines.swing.Swing
import repository.KeyDetailDataRepository
import standincard.StandInOpenPgpCard

/** Certify a key with a card-backed key of mine (job 12 on a card): CertifyKeyAction, the card signs each certification. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInIsoDep::class])
@OptIn(ExperimentalCoroutinesApi::class)
class CertifyOnCardTest {
    private val app = ZaldaViaApp.instance
    init { StandInOpenPgpCard.presented = StandInOpenPgpCard() }

    @After
    fun takeAway() { StandInOpenPgpCard.presented = null }

    /**
     * One mock tag offering only ISO-DEP; it is dispatched twice, once for the import session and
     * once for the certification.
     */
    private val tag = Tag.createMockTag(byteArrayOf(1), intArrayOf(TagTechnology.ISO_DEP), arrayOf(Bundle()), 0L)

    @Test
    fun aCardBackedCertifierCertifiesOnTheTappedCard() {
        // Both keys share the passphrase "pw", which the import below needs to unlock the
        // certifier's secret key; no encryption or extra subkeys are requested.
        val generate = { name: String, algorithm: KeyAlgorithm ->
            runBlocking {
                app.keyRepository.generateNewKey(
                    name = name, email = "${name.lowercase()}@example.org", algorithm = algorithm,
                    validityDuration = ExpirationOption.ONE_YEAR, passphrase = "pw",
                    encryptSubkeyTypes = emptyList(), extraSubkeyTypes = emptyList(),
                )
            }
        }
        val mine = generate("Ned", KeyAlgorithm.RSA_2048)
        val theirs = generate("Ola", KeyAlgorithm.ED25519_CV25519)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Marks the device as having NFC, with the adapter enabled, before any scan starts.
        shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        val nfc = shadowOf(NfcAdapter.getDefaultAdapter(activity)).apply { setEnabled(true) }
        // My key's primary goes onto the card; the stored key is then one whose secret is on that card.
        val secret = app.keyRepository.getSecretKeyRing(mine.fingerprint)!!.secretKey
        // The scan's block runs when a tag is dispatched: it selects the application, verifies PW3
        // and writes the primary key into the signature slot. The completion rethrows any failure
        // and stops the scan.
        activity.startNfcScan({ c ->
            c.selectApplication()
            c.verifyPin(0x83, StandInOpenPgpCard.DEFAULT_PW3.toByteArray())
            // The cast fails the test at once if checkKeySupport does not report the key as
            // supported.
            importKeyToCard(c, KeyEntry(CardSlot.SIGNATURE, secret.publicKey, PgpSignatures.extractPrivateKey(secret, "pw")), checkKeySupport(secret.publicKey) as SupportedKey, false, true)
        }, null) { it.getOrThrow(); activity.stopNfcScan(null) }
        // Dispatching the tag starts the session, and idling the main looper lets it run to
        // completion.
        nfc.dispatchTagDiscovered(tag)
        shadowOf(Looper.getMainLooper()).idle()
        // The stored key stops claiming a local secret and names its own fingerprint as the card's
        // signing key, so certifying has to go through the card.
        val onCard = mine.copy(isKeyPair = false, isCardBacked = true, cardSigFingerprint = mine.fingerprint)
        runBlocking { app.keyRepository.keyDao.update(onCard) }

        // The view model's coroutines write its state on one main thread (Swing), and the action
        // runs there too, as the UI runs it: with Unconfined, refreshExtras' writes resumed on IO
        // threads and could drop the action's certifyInFlight.
        Dispatchers.setMain(Dispatchers.Swing)
        // Main is reset in finally so a failed assertion does not leave Swing as Main for later
        // tests.
        try {
            val vm = KeyDetailViewModel(KeyDetailDataRepository(app.keyRepository), ContactDirectoryPort(ContactLookup(app)))
            vm.load(theirs.fingerprint)
            waitFor { vm.keyUiState.value.key != null }
            // The only certifier offered is the card-backed copy, so the action must take the card
            // path.
            val keysState = mutableStateOf(vm.keyUiState.value.copy(certifierChoices = listOf(CertifierOption(onCard, false))))
            SwingUtilities.invokeAndWait {
                // Runs on the Swing thread, which is Main here, the thread the view model writes
                // its state on.
                CertifyKeyAction(vm.keyUiState.value.key!!, vm, activity, "no card", keysState, "Ned")
                    .invoke(mine.fingerprint, StandInOpenPgpCard.DEFAULT_PW1, listOf(theirs.userID), TrustLevel.VERIFIED, null, true)
            }
            // Once invoke returns, the certification waits for a tap, marked by the in-flight
            // flag.
            assertTrue(vm.keyUiState.value.certifyInFlight)
            // This second tap is the one where the card signs the certification.
            nfc.dispatchTagDiscovered(tag)
            shadowOf(Looper.getMainLooper()).idle()
            waitFor { vm.keyUiState.value.certifications.isNotEmpty() }
            val row = vm.keyUiState.value.certifications.single()
            assertEquals(mine.fingerprint, row.issuer!!.fingerprint)
            assertEquals("VERIFIED", row.certification.status.name)
        } finally {
            Dispatchers.resetMain()
        }
    }

    /**
     * Pumps the main looper every 50 ms for up to 30 seconds, because Robolectric runs main-thread
     * work only when idled; the final assert fails the test on a timeout.
     */
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(check())
    }
}
