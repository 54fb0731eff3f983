/*
 * Robolectric tests that drive the OpenPGP and SSH provider activities the way a client app
 * reaches them. A bound service answers with a result holding a PendingIntent, and the Intent
 * saved inside it starts the activity. The activity is drawn in a Compose test scene and clicked,
 * and its result Intent goes back to the same service as the retried call. allowCaller registers a
 * fake caller package under uid 10123 and grants it access, and each test that calls a service
 * runs it first. importRsaKey puts an armored key into the app's key repository, call sends a
 * one-byte input, and showing runs Compose steps on the Swing thread.
 */
package com.zaldavia.android.provider

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Looper
import android.os.ParcelFileDescriptor
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.v2.runSkikoComposeUiTest
import app.keys.SignatureResolver
import app.keys2.ApiClientAccess
import com.zaldavia.android.TestZaldaViaApp
import com.zaldavia.android.ZaldaViaApp
import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.security.SecureRandom
import java.util.Date
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.swing.Swing
import app.util.resetMain
import app.util.setMain
import org.bouncycastle.bcpg.ArmoredOutputStream
import org.bouncycastle.bcpg.HashAlgorithmTags
import org.bouncycastle.bcpg.PublicKeyAlgorithmTags
import org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags
import org.bouncycastle.crypto.generators.Ed25519KeyPairGenerator
import org.bouncycastle.crypto.generators.RSAKeyPairGenerator
import org.bouncycastle.crypto.generators.X25519KeyPairGenerator
import org.bouncycastle.crypto.params.Ed25519KeyGenerationParameters
import org.bouncycastle.crypto.params.X25519KeyGenerationParameters
import org.bouncycastle.crypto.params.X25519PrivateKeyParameters
import org.bouncycastle.crypto.params.X25519PublicKeyParameters
import org.bouncycastle.crypto.params.RSAKeyGenerationParameters
import org.bouncycastle.openpgp.PGPKeyRingGenerator
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.operator.bc.BcPBESecretKeyEncryptorBuilder
import org.bouncycastle.openpgp.operator.bc.BcPGPContentSignerBuilder
import org.bouncycastle.openpgp.operator.bc.BcPGPDigestCalculatorProvider
import org.bouncycastle.openpgp.operator.bc.BcPGPKeyPair
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.openintents.openpgp.IOpenPgpService2
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowApplication
import org.robolectric.util.ReflectionHelpers
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBinder

/** The provider activities as a caller reaches them: started from the service's PendingIntent. */
@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
class ProviderActivitiesTest {
    /**
     * Cast to ZaldaViaApp so the tests can reach its database and keyRepository directly.
     */
    private val context = RuntimeEnvironment.getApplication() as ZaldaViaApp
    /**
     * Package name used both for the fake installed package and for the access grant, so the two
     * must stay equal.
     */
    private val caller = "org.example.mail"

    /**
     * Installs the caller with uid 10123 and one signature, maps that uid back to the package, and
     * makes later binder calls report 10123 as their calling uid. It then grants the OpenPGP scope
     * together with the DECRYPT and SIGN flags, combined by bitwise or.
     */
    private fun allowCaller() = runBlocking {
        val info = PackageInfo().apply {
            packageName = caller
            applicationInfo = ApplicationInfo().apply { packageName = caller; uid = 10123 }
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature(byteArrayOf(1, 2, 3)))
        }
        // The uid 10123 must match across the ApplicationInfo, setPackagesForUid and
        // setCallingUid, or the service would see a caller that has no grant.
        shadowOf(context.packageManager).installPackage(info)
        shadowOf(context.packageManager).setPackagesForUid(10123, caller)
        ShadowBinder.setCallingUid(10123)
        // SignatureResolver reads the signature installed above, so the grant is tied to the fake
        // package's byte-array signature.
        ApiClientAccess(context.database.apiClientDao(), SignatureResolver.of(context)).grantAccess(caller, ZaldaViaOpenPgpService.SCOPE_OPENPGP or app.api.PgpApiService.DECRYPT or app.api.PgpApiService.SIGN, 1L)
    }

    /**
     * Generates a 2048-bit RSA key with public exponent 65537 and prime certainty 80,
     * self-certified on userId with SHA-256. The result of importKey is returned, and the tests
     * read its fingerprint.
     */
    private fun importRsaKey(userId: String, passphrase: String?) = runBlocking {
        val generator = RSAKeyPairGenerator().apply { init(RSAKeyGenerationParameters(BigInteger.valueOf(65537), SecureRandom(), 2048, 80)) }
        val pair = BcPGPKeyPair(PublicKeyAlgorithmTags.RSA_GENERAL, generator.generateKeyPair(), Date())
        val sha1 = BcPGPDigestCalculatorProvider().get(HashAlgorithmTags.SHA1)
        // SHA-1 is the checksum digest for the secret key; a null passphrase leaves the secret key
        // unencrypted, otherwise it is AES-256 encrypted under that passphrase.
        val ring = PGPKeyRingGenerator(
            PGPSignature.POSITIVE_CERTIFICATION, pair, userId, sha1, null, null,
            BcPGPContentSignerBuilder(pair.publicKey.algorithm, HashAlgorithmTags.SHA256),
            passphrase?.let { BcPBESecretKeyEncryptorBuilder(SymmetricKeyAlgorithmTags.AES_256, sha1).build(it.toCharArray()) },
        ).generateSecretKeyRing()
        val out = ByteArrayOutputStream()
        // `use` closes the armored stream, which writes the armor trailer before the bytes are
        // read as UTF-8.
        ArmoredOutputStream(out).use { ring.encode(it) }
        context.keyRepository.importKey(out.toString("UTF-8"), false)
    }

    /**
     * Writes the single byte "x" to the pipe's write end and closes it, so the service reads one
     * byte and then end of stream. Output pipe id 3 is created and the same id is passed to
     * execute; the output itself is closed unread once execute returns.
     */
    private fun IOpenPgpService2.call(data: Intent): Intent {
        val pipe = ParcelFileDescriptor.createReliablePipe()
        ParcelFileDescriptor.AutoCloseOutputStream(pipe[1]).use { it.write("x".toByteArray()) }
        val output = createOutputPipe(3)
        return execute(data, pipe[0], 3).also { output.close() }
    }

    /** Draws [activity]'s content in Compose's test scene and runs [steps] on it. */
    private fun showing(activity: androidx.activity.ComponentActivity, steps: androidx.compose.ui.test.ComposeUiTest.() -> Unit) {
        // Main is pointed at Swing so coroutines the activity launches on Main run on the thread
        // where the Compose test runs; the finally block restores it for later tests.
        Dispatchers.setMain(Dispatchers.Swing)
        try {
            // invokeAndWait blocks the test thread until the whole Compose test, steps included,
            // has finished on the Swing event thread.
            SwingUtilities.invokeAndWait {
                runSkikoComposeUiTest {
                    // composeContent is the content the activity registered; `!!` fails the test
                    // if the activity never set it.
                    setContent { activity.composeContent!!() }
                    waitForIdle()
                    steps()
                }
            }
        } finally {
            Dispatchers.resetMain()
        }
    }

    /**
     * A locked key makes the first call ask for interaction; typing the passphrase on the prompt
     * lets the same request, retried with the activity's result Intent, sign.
     */
    @Test
    fun passphraseScreenUnlocksTheKeyForTheRetriedCall() {
        allowCaller()
        val locked = importRsaKey("Cy <cy@example.org>", "pw")
        val api = IOpenPgpService2.Stub.asInterface(Robolectric.setupService(ZaldaViaOpenPgpService::class.java).onBind(Intent()))
        // The key is named by its long key id, derived from the fingerprint by longKeyId.
        val sign = Intent(ZaldaViaOpenPgpService.ACTION_DETACHED_SIGN).putExtra("sign_key_id", ZaldaViaOpenPgpService.longKeyId(locked.fingerprint))

        val ask = api.call(sign)
        // savedIntent is the Intent wrapped in the PendingIntent, which starts the passphrase
        // activity as a caller launching the PendingIntent would.
        val prompt = shadowOf(ask.getParcelableExtra<PendingIntent>("intent")!!).savedIntent
        val activity = Robolectric.buildActivity(ProviderPassphraseActivity::class.java, prompt).setup().get()
        showing(activity) {
            // The field is found through its hint text and the button through its label, both read
            // from the app's string resources.
            onNodeWithText(context.getString(com.zaldavia.android.R.string.provider_passphrase_hint)).performTextInput("pw")
            onNodeWithText(context.getString(com.zaldavia.android.R.string.provider_passphrase_unlock)).performClick()
            waitForIdle()
        }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The retry succeeds only if the unlock left the passphrase available to the service; the
        // screen-off test below shows that this is dropped again.
        val retried = api.call(shadowOf(activity).resultIntent)
        assertEquals(ZaldaViaOpenPgpService.RESULT_CODE_SUCCESS, retried.getIntExtra("result_code", -1))
        assertTrue(retried.getByteArrayExtra("detached_signature")!!.isNotEmpty())
    }

    /** "Switch key" on the passphrase screen opens the key chooser; its pick goes back to the caller, whose retried call signs with it. */
    @Test
    fun keyPickedFromThePassphraseScreenReachesTheCaller() {
        allowCaller()
        val locked = importRsaKey("Cy <cy@example.org>", "pw")
        // Ann's key has no passphrase, so a signature made with it needs no further prompt.
        val ann = importRsaKey("Ann <ann@example.org>", null)
        val api = IOpenPgpService2.Stub.asInterface(Robolectric.setupService(ZaldaViaOpenPgpService::class.java).onBind(Intent()))
        val sign = Intent(ZaldaViaOpenPgpService.ACTION_DETACHED_SIGN).putExtra("sign_key_id", ZaldaViaOpenPgpService.longKeyId(locked.fingerprint))
        val prompt = shadowOf(api.call(sign).getParcelableExtra<PendingIntent>("intent")!!).savedIntent
        val activity = Robolectric.buildActivity(ProviderPassphraseActivity::class.java, prompt).setup().get()
        showing(activity) { onNodeWithText(context.getString(com.zaldavia.android.R.string.provider_passphrase_switch_key)).performClick() }

        // Robolectric records the chooser started for result instead of running it, so the test
        // builds the chooser itself from the same Intent.
        val asked = shadowOf(activity).nextStartedActivityForResult
        val chooser = Robolectric.buildActivity(ProviderObleZaActivity::class.java, asked.intent).setup().get()
        showing(chooser) {
            // Keys show up in the chooser only after a wait, so the test polls the semantics tree
            // for up to 5 seconds before clicking.
            waitUntil(timeoutMillis = 5000) { onAllNodes(androidx.compose.ui.test.hasText("Ann <ann@example.org>")).fetchSemanticsNodes().isNotEmpty() }
            onNodeWithText("Ann <ann@example.org>").performClick()
            waitForIdle()
        }
        // Hands the chooser's result code and Intent back to the passphrase activity as the answer
        // to its request, after which it finishes with its own result.
        shadowOf(activity).receiveResult(asked.intent, shadowOf(chooser).resultCode, shadowOf(chooser).resultIntent)

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val signature = api.call(shadowOf(activity).resultIntent).getByteArrayExtra("detached_signature")!!
        // Parses the detached signature; its first entry must carry Ann's key id, not the locked
        // key the request first named.
        val made = org.bouncycastle.openpgp.bc.BcPGPObjectFactory(signature).nextObject() as org.bouncycastle.openpgp.PGPSignatureList
        assertEquals(ZaldaViaOpenPgpService.longKeyId(ann.fingerprint), made[0].keyID)
    }

    @Test
    fun screenOffAndTheClearBroadcastMakeTheApiAskForThePassphraseAgain() {
        allowCaller()
        val locked = importRsaKey("Cy <cy@example.org>", "pw")
        // The API runs in :remote_api, whose start registers both receivers.
        ShadowApplication.setProcessName("com.zaldavia.android:remote_api")
        // A fresh TestZaldaViaApp is started as the :remote_api process; attachBaseContext is
        // protected, so it is called through reflection before onCreate.
        try {
            TestZaldaViaApp().also {
                ReflectionHelpers.callInstanceMethod<Any>(it, "attachBaseContext", ReflectionHelpers.ClassParameter.from(Context::class.java, context.baseContext))
            }.onCreate()
        } finally {
            // Restoring the process name in finally keeps other tests running as the main process.
            ShadowApplication.setProcessName(context.packageName)
        }
        val api = IOpenPgpService2.Stub.asInterface(Robolectric.setupService(ZaldaViaOpenPgpService::class.java).onBind(Intent()))
        val sign = Intent(ZaldaViaOpenPgpService.ACTION_DETACHED_SIGN).putExtra("sign_key_id", ZaldaViaOpenPgpService.longKeyId(locked.fingerprint))
        // Each pass unlocks the key, checks that signing succeeds, sends one clearing event, and
        // checks that the next call needs interaction again.
        for (clear in listOf(Intent.ACTION_SCREEN_OFF, "com.zaldavia.android.provider.action.CLEAR_PASSPHRASE_CACHE")) {
            val prompt = shadowOf(api.call(sign).getParcelableExtra<PendingIntent>("intent")!!).savedIntent
            showing(Robolectric.buildActivity(ProviderPassphraseActivity::class.java, prompt).setup().get()) {
                onNodeWithText(context.getString(com.zaldavia.android.R.string.provider_passphrase_hint)).performTextInput("pw")
                onNodeWithText(context.getString(com.zaldavia.android.R.string.provider_passphrase_unlock)).performClick()
                waitForIdle()
            }
            assertEquals(ZaldaViaOpenPgpService.RESULT_CODE_SUCCESS, api.call(sign).getIntExtra("result_code", -1))
            context.sendBroadcast(Intent(clear))
            // Idling the main looper delivers the broadcast to its receivers before the next call.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(ZaldaViaOpenPgpService.RESULT_CODE_USER_INTERACTION_REQUIRED, api.call(sign).getIntExtra("result_code", -1))
        }
    }

    /**
     * Needs no allowCaller: the service is never called, only the chooser activity is built from a
     * hand-made Intent.
     */
    @Test
    fun keyChooserReturnsTheChosenKeyId() {
        val key = importRsaKey("Ann <ann@example.org>", null)
        val request = Intent(ZaldaViaOpenPgpService.ACTION_SIGN)
        // API_DATA carries the original request Intent, and FOR_OP is set to true.
        val activity = Robolectric.buildActivity(
            ProviderObleZaActivity::class.java,
            Intent().putExtra("com.zaldavia.android.provider.API_DATA", request).putExtra("com.zaldavia.android.provider.FOR_OP", true),
        ).setup().get()

        showing(activity) {
            waitUntil(timeoutMillis = 5000) { onAllNodes(androidx.compose.ui.test.hasText("Ann <ann@example.org>")).fetchSemanticsNodes().isNotEmpty() }
            onNodeWithText("Ann <ann@example.org>").performClick()
            waitForIdle()
        }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        // The result keeps the request's action and adds the chosen key as sign_key_id, so it can
        // be sent back as the retried call.
        assertEquals(ZaldaViaOpenPgpService.ACTION_SIGN, result.action)
        assertEquals(ZaldaViaOpenPgpService.longKeyId(key.fingerprint), result.getLongExtra("sign_key_id", 0L))
    }

    @Test
    fun x25519AgreementReturnsTheSharedSecretToTheCaller() {
        allowCaller()
        val random = SecureRandom()
        // This X25519 pair becomes an ECDH subkey under an Ed25519 primary key, and the agreement
        // must use the subkey.
        val ours = X25519KeyPairGenerator().apply { init(X25519KeyGenerationParameters(random)) }.generateKeyPair()
        val primary = BcPGPKeyPair(
            PublicKeyAlgorithmTags.EDDSA_LEGACY, Ed25519KeyPairGenerator().apply { init(Ed25519KeyGenerationParameters(random)) }.generateKeyPair(), Date()
        )
        val ring = PGPKeyRingGenerator(
            PGPSignature.POSITIVE_CERTIFICATION, primary, "Dee <dee@example.org>", BcPGPDigestCalculatorProvider().get(HashAlgorithmTags.SHA1),
            null, null, BcPGPContentSignerBuilder(primary.publicKey.algorithm, HashAlgorithmTags.SHA256), null,
        ).apply { addSubKey(BcPGPKeyPair(PublicKeyAlgorithmTags.ECDH, ours, Date())) }.generateSecretKeyRing()
        val armored = ByteArrayOutputStream().also { out -> ArmoredOutputStream(out).use { ring.encode(it) } }.toString("UTF-8")
        val key = runBlocking { context.keyRepository.importKey(armored, false) }
        // The peer pair plays the other party; only its 32-byte public point goes into the
        // request.
        val peer = X25519KeyPairGenerator().apply { init(X25519KeyGenerationParameters(random)) }.generateKeyPair()
        val peerPoint = (peer.public as X25519PublicKeyParameters).encoded
        val api = IOpenPgpService2.Stub.asInterface(Robolectric.setupService(ZaldaViaOpenPgpService::class.java).onBind(Intent()))

        val ask = api.call(
            Intent(ZaldaViaOpenPgpService.ACTION_X25519_AGREE).putExtra("key_id", ZaldaViaOpenPgpService.longKeyId(key.fingerprint))
                .putExtra("x25519_points", peerPoint)
        )
        assertEquals(ZaldaViaOpenPgpService.RESULT_CODE_USER_INTERACTION_REQUIRED, ask.getIntExtra("result_code", -1))
        val start = shadowOf(ask.getParcelableExtra<PendingIntent>("intent")!!).savedIntent
        val activity = Robolectric.buildActivity(ProviderX25519Activity::class.java, start).setup().get()
        // The activity has no UI steps; the loop idles the main looper every 20 ms for up to 10
        // seconds until the activity finishes.
        val deadline = System.currentTimeMillis() + 10_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // X25519 gives the same secret from either side, so the peer's private key with our public
        // key must equal what the activity returned.
        val expected = ByteArray(32).also { (peer.private as X25519PrivateKeyParameters).generateSecret(ours.public as X25519PublicKeyParameters, it, 0) }
        assertTrue(expected.contentEquals(shadowOf(activity).resultIntent.getByteArrayExtra("x25519_shared_secrets")))
    }

    @Test
    fun sshKeyChosenInTheChooserSignsForTheClient() {
        allowCaller()
        // The SSH service needs its own SCOPE_SSH grant on top of the OpenPGP one from
        // allowCaller.
        runBlocking { ApiClientAccess(context.database.apiClientDao(), SignatureResolver.of(context)).grantAccess(caller, SshAuthenticationService.SCOPE_SSH, 1L) }
        val key = importRsaKey("Eve <eve@example.org>", null)
        val ssh = org.openintents.ssh.authentication.ISshAuthenticationService.Stub.asInterface(
            Robolectric.setupService(SshAuthenticationService::class.java).onBind(Intent())
        )

        val ask = ssh.execute(Intent(SshAuthenticationService.ACTION_SELECT_KEY).putExtra("api_version", 1))
        val chooser = shadowOf(ask.getParcelableExtra<PendingIntent>("intent")!!).savedIntent
        val activity = Robolectric.buildActivity(ProviderObleZaActivity::class.java, chooser).setup().get()
        showing(activity) {
            waitUntil(timeoutMillis = 5000) { onAllNodes(androidx.compose.ui.test.hasText("Eve <eve@example.org>")).fetchSemanticsNodes().isNotEmpty() }
            onNodeWithText("Eve <eve@example.org>").performClick()
            waitUntil(timeoutMillis = 5000) { activity.isFinishing }
        }

        // For SSH, key_id carries the full fingerprint string, not the long key id used by the
        // OpenPGP calls.
        val keyId = shadowOf(activity).resultIntent.getStringExtra("key_id")
        assertEquals(key.fingerprint, keyId)
        // Signs the one-byte challenge "c" with SHA-256 under the chosen key, passing the same
        // api_version 1 as the select call.
        val signed = ssh.execute(
            Intent(SshAuthenticationService.ACTION_SIGN).putExtra("api_version", 1).putExtra("key_id", keyId)
                .putExtra("challenge", "c".toByteArray()).putExtra("hash_algorithm", SshAuthenticationService.SHA256)
        )
        assertEquals(SshAuthenticationService.RESULT_CODE_SUCCESS, signed.getIntExtra("result_code", -1))
    }
}
