package com.zaldavia.android.sync

import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.dorlelor.RevocationReason
import app.keydetail.ExpirationOption
import app.keyserver.KeyServerRepository
import app.pgp.KeyAlgorithm
import app.pgp.PgpSignatures
import com.zaldavia.android.R
import com.zaldavia.android.ZaldaViaApp
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import localkeyserver.LocalKeyserver
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

/** The periodic work `zaldavia_key_refresh` run by the WorkManager stand-in against the local keyserver. */
@RunWith(RobolectricTestRunner::class)
class KeyRefreshWorkerTest {
    private val app get() = RuntimeEnvironment.getApplication() as ZaldaViaApp

    @Before
    fun freshList() {
        KeyServerRepository.instance = null
    }

    /** A stored key whose keyserver copy is revoked; the local keyserver is the only lookup server. */
    private fun revokedOnServer(ks: LocalKeyserver): String = runBlocking {
        val repo = app.keyRepository
        val key = repo.generateNewKey(
            "Cy", "cy@example.org", KeyAlgorithm.ED25519_CV25519, ExpirationOption.NEVER, "pw", emptyList(), emptyList(),
        )
        val certificate = PgpSignatures.createRevocationCertificate(
            repo.findSecretKeyRing(key.fingerprint)!!, RevocationReason.KEY_RETIRED, null, "pw",
        )
        val public = repo.findPublicKeyRing(key.fingerprint)!!
        val revoked = PGPPublicKeyRing.insertPublicKey(
            public, PGPPublicKey.addCertification(public.publicKey, PgpSignatures.parseArmoredSignature(certificate)),
        )
        ks.put(revoked.encoded)
        val servers = KeyServerRepository.getInstance(app)
        servers.findOrCreateServer("Local", ks.baseUrl)
        servers.mapServers { it.copy(lookupEnabled = it.baseUrl == ks.baseUrl) }
        key.fingerprint
    }

    private fun enqueueWifiOnly() = WorkManager.getInstance(app).enqueueUniquePeriodicWork(
        "zaldavia_key_refresh", ExistingPeriodicWorkPolicy.UPDATE,
        PeriodicWorkRequest.Builder(KeyRefreshWorker::class.java, 3, TimeUnit.DAYS)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.UNMETERED).build()).build(),
    ).result.get()

    private fun waitFor(ms: Long, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) if (done()) return true else Thread.sleep(100)
        return done()
    }

    @Test
    fun onWifiTheWorkerStoresTheRevocationFromTheKeyserverAndNotifies() {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED),
        )
        LocalKeyserver().use { ks ->
            val fp = revokedOnServer(ks)
            enqueueWifiOnly()
            assertTrue(waitFor(20_000) { runBlocking { app.keyRepository.keyByFingerprint(fp)!!.isRevoked } })
            val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            assertTrue(waitFor(5_000) { shadowOf(nm).allNotifications.isNotEmpty() })
            assertEquals(
                app.getString(R.string.key_refresh_notif_revoked_title),
                shadowOf(nm).allNotifications.single().extras.getString("android.title"),
            )
        }
    }

    @Test
    fun wifiOnlyWorkWaitsOnAMeteredNetwork() {
        LocalKeyserver().use { ks ->
            val fp = revokedOnServer(ks)
            enqueueWifiOnly()
            assertFalse(waitFor(2_000) { runBlocking { app.keyRepository.keyByFingerprint(fp)!!.isRevoked } })
            val info = WorkManager.getInstance(app).getWorkInfosForUniqueWork("zaldavia_key_refresh").get().single()
            assertEquals(0, info.runAttemptCount)
        }
    }
}
