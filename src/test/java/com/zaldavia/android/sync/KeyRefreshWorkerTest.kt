/*
 * Tests the periodic work `zaldavia_key_refresh`, which refreshes stored keys from the enabled
 * keyserver. revokedOnServer stores a key locally, puts a revoked copy on a LocalKeyserver, and
 * makes that server the only one used for lookups. enableRefresh turns the preference on and runs
 * the start-up sync, which schedules the work. Tests then poll with waitFor for the store, the
 * notifications or the WorkInfo state. Before each test the KeyServerRepository singleton is
 * dropped, and after each test the unique work is cancelled so neither carries over; onWifi sets a
 * connected Wi-Fi network, and tests that skip it run without that network.
 */
package com.zaldavia.android.sync

import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.dorlelor.RevocationReason
import app.guard.ComposeDefaults
import app.keydetail.ExpirationOption
import app.keyserver.KeyServerRepository
import app.keyserver.TestKey
import app.openpgp.card.onCardRoute
import app.openpgp.card.pumpUntil
import app.pgp.KeyAlgorithm
import app.pgp.PgpSignatures
import app.screens.PeriodicSyncCoroutine
import com.zaldavia.android.R
import com.zaldavia.android.ZaldaViaApp
import kotlinx.coroutines.runBlocking
import localkeyserver.LocalKeyserver
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

/** The periodic work `zaldavia_key_refresh`, scheduled by the app's start-up sync and run by the WorkManager stand-in against the local keyserver. */
@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class)
class KeyRefreshWorkerTest {
    /**
     * A getter, so each use reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication() as ZaldaViaApp

    @Before
    fun freshList() {
        // Dropping the singleton makes getInstance build a fresh server list, so servers added by
        // an earlier test are gone.
        KeyServerRepository.instance = null
    }

    @After
    fun stopWork() {
        // `result.get()` blocks until the cancellation has been applied.
        WorkManager.getInstance(app).cancelUniqueWork("zaldavia_key_refresh").result.get()
    }

    /** A stored key whose keyserver copy is revoked; the local keyserver is the only lookup server. */
    private fun revokedOnServer(ks: LocalKeyserver): String = runBlocking {
        val repo = app.keyRepository
        // An Ed25519/Cv25519 key that never expires, with passphrase "pw", which the revocation
        // below needs again.
        val key = repo.generateNewKey(
            "Cy", "cy@example.org", KeyAlgorithm.ED25519_CV25519, ExpirationOption.NEVER, "pw", emptyList(), emptyList(),
        )
        val certificate = PgpSignatures.createRevocationCertificate(
            repo.findSecretKeyRing(key.fingerprint)!!, RevocationReason.KEY_RETIRED, null, "pw",
        )
        val public = repo.findPublicKeyRing(key.fingerprint)!!
        // The revocation signature is added to the primary key, and the changed key is inserted
        // back into the ring.
        val revoked = PGPPublicKeyRing.insertPublicKey(
            public, PGPPublicKey.addCertification(public.publicKey, PgpSignatures.parseArmoredSignature(certificate)),
        )
        // Only the server's copy is revoked; the stored key stays unrevoked until the work fetches
        // it.
        ks.put(revoked.encoded)
        val servers = KeyServerRepository.getInstance(app)
        servers.findOrCreateServer("Local", ks.baseUrl)
        // Lookup is turned on for the local server only, so no other server is queried.
        servers.mapServers { it.copy(lookupEnabled = it.baseUrl == ks.baseUrl) }
        key.fingerprint
    }

    /** Key refresh turned on (Wi-Fi only by default), then the app's start-up sync of the work. */
    private fun enableRefresh() = runBlocking {
        // commit writes synchronously, so the preference is set before the sync below reads it.
        app.getSharedPreferences("zaldavia_prefs", 0).edit().putBoolean("key_refresh_enabled", true).commit()
        PeriodicSyncCoroutine(0, app).run()
    }

    private fun refreshWork() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("zaldavia_key_refresh").get()

    /**
     * Polls every 100 ms until done returns true or ms pass, then checks once more, so a condition
     * that turns true right at the deadline still counts.
     */
    private fun waitFor(ms: Long, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) if (done()) return true else Thread.sleep(100)
        return done()
    }

    private fun onWifi() {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A connected Wi-Fi network, which meets the work's Wi-Fi-only constraint.
        shadowOf(cm).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED),
        )
    }

    @Test
    fun onWifiTheWorkerStoresTheRevocationFromTheKeyserverAndNotifies() {
        onWifi()
        LocalKeyserver().use { ks ->
            val fp = revokedOnServer(ks)
            enableRefresh()
            // The store must end up holding the revocation, within 20 seconds.
            assertTrue(waitFor(20_000) { runBlocking { app.keyRepository.keyByFingerprint(fp)!!.isRevoked } })
            val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            assertTrue(waitFor(5_000) { shadowOf(nm).allNotifications.isNotEmpty() })
            // Exactly one notification must be posted, and its title must be the revoked-key
            // title.
            assertEquals(
                app.getString(R.string.key_refresh_notif_revoked_title),
                shadowOf(nm).allNotifications.single().extras.getString("android.title"),
            )
        }
    }

    /** Dee's keyserver copy has a user ID the stored key lacks; the key detail check fails in offline mode. */
    @Test
    fun aFailedKeyServerCheckLeavesTheKeyToTheWorkerWhichMergesTheNewUserId() {
        onWifi()
        LocalKeyserver().use { ks ->
            val dee = TestKey("Dee <dee@example.org>")
            // The server copy has an extra user ID at a second address, which the stored key
            // lacks.
            ks.put(dee.withUserId("Dee <dee@work.example>").encoded)
            runBlocking {
                app.keyRepository.importKey(dee.armored, false)
                KeyServerRepository.getInstance(app).findOrCreateServer("Local", ks.baseUrl)
                KeyServerRepository.getInstance(app).mapServers { it.copy(lookupEnabled = it.baseUrl == ks.baseUrl) }
            }
            // With offline mode on, the key detail screen's keyserver check fails without a
            // network request; it is switched off in finally so later steps and tests run online.
            ComposeDefaults.offlineModeEnabled.value = true
            try {
                onCardRoute("keyring") { activity ->
                    fun await(text: String) = pumpUntil { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
                    await("Dee")
                    onNodeWithText("Dee").performClick()
                    await(activity.getString(R.string.key_detail_action_check_key_server))
                    onNodeWithText(activity.getString(R.string.key_detail_action_check_key_server)).performScrollTo().performClick()
                    // Waits for the failure message built from the offline-mode error text.
                    await(activity.getString(R.string.kd_vm_check_failed_format, activity.getString(R.string.err_zaldavia_offline_mode_no_network_request)))
                }
            } finally {
                ComposeDefaults.offlineModeEnabled.value = false
            }
            enableRefresh()
            // Once the work has run, the stored key holds both user IDs, the original and the
            // merged one.
            assertTrue(waitFor(20_000) { app.keyRepository.findPublicKeyRing(dee.fingerprint)!!.publicKey.userIDs.asSequence().count() == 2 })
        }
    }

    @Test
    fun aRunWhoseKeyserverCannotBeReachedIsRetried() {
        onWifi()
        // `use` closes the keyserver before refresh is enabled, so its URL cannot be reached when
        // the work runs.
        val fp = LocalKeyserver().use { ks -> revokedOnServer(ks) }
        enableRefresh()
        // A run attempt count of 1 shows the failed run was counted and the work left scheduled
        // for a retry.
        assertTrue(waitFor(20_000) { refreshWork().single().runAttemptCount == 1 })
        assertFalse(runBlocking { app.keyRepository.keyByFingerprint(fp)!!.isRevoked })
    }

    @Test
    fun wifiOnlyWorkWaitsOnAMeteredNetwork() {
        // No onWifi here, so the Wi-Fi-only constraint is not met and the work stays queued.
        LocalKeyserver().use { ks ->
            val fp = revokedOnServer(ks)
            enableRefresh()
            // Waiting 2 seconds without the revocation arriving is the expected outcome.
            assertFalse(waitFor(2_000) { runBlocking { app.keyRepository.keyByFingerprint(fp)!!.isRevoked } })
            assertEquals(WorkInfo.State.ENQUEUED, refreshWork().single().state)
        }
    }

    @Test
    fun offlineModeCancelsTheRefreshWork() {
        LocalKeyserver().use { ks ->
            revokedOnServer(ks)
            enableRefresh()
            // A second start-up sync with offline mode on must move the scheduled work to
            // CANCELLED.
            ComposeDefaults.offlineModeEnabled.value = true
            try {
                runBlocking { PeriodicSyncCoroutine(0, app).run() }
                assertEquals(WorkInfo.State.CANCELLED, refreshWork().single().state)
            } finally {
                ComposeDefaults.offlineModeEnabled.value = false
            }
        }
    }
}
