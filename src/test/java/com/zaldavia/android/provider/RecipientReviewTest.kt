/*
 * A single Robolectric test of an encrypt request to two addresses, of which only one has a key in
 * the store. The service answers that interaction is needed, and the PendingIntent's saved Intent
 * starts the recipient review activity. The test draws its Compose content, checks that Ann's key
 * and a line for the missing address are shown, and presses OK. The activity's result Intent, sent
 * back as the retried call, must then succeed. Caller setup and the pipe helper are written inline
 * here.
 */
package com.zaldavia.android.provider

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.ParcelFileDescriptor
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.v2.runSkikoComposeUiTest
import app.keys.SignatureResolver
import app.keys2.ApiClientAccess
import com.zaldavia.android.R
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
import org.bouncycastle.crypto.generators.RSAKeyPairGenerator
import org.bouncycastle.crypto.params.RSAKeyGenerationParameters
import org.bouncycastle.openpgp.PGPKeyRingGenerator
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.operator.bc.BcPGPContentSignerBuilder
import org.bouncycastle.openpgp.operator.bc.BcPGPDigestCalculatorProvider
import org.bouncycastle.openpgp.operator.bc.BcPGPKeyPair
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.openintents.openpgp.IOpenPgpService2
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBinder

/** An encrypt request naming an address without a key goes through the recipient review. */
@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
class RecipientReviewTest {
    /**
     * Cast to ZaldaViaApp for direct access to the database and keyRepository.
     */
    private val context = RuntimeEnvironment.getApplication() as ZaldaViaApp
    private val caller = "org.example.mail"

    @Test
    fun missingRecipientIsReviewedAndTheRetriedEncryptSucceeds() {
        // Registers the caller as an installed package with uid 10123 and one signature; the same
        // uid is mapped to the package and set as the binder calling uid so the service attributes
        // the call to it.
        val info = PackageInfo().apply {
            packageName = caller
            applicationInfo = ApplicationInfo().apply { packageName = caller; uid = 10123 }
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature(byteArrayOf(1, 2, 3)))
        }
        shadowOf(context.packageManager).installPackage(info)
        shadowOf(context.packageManager).setPackagesForUid(10123, caller)
        ShadowBinder.setCallingUid(10123)
        // Only SCOPE_OPENPGP is granted, with no DECRYPT or SIGN flags, and encrypting still
        // succeeds with it.
        runBlocking { ApiClientAccess(context.database.apiClientDao(), SignatureResolver.of(context)).grantAccess(caller, ZaldaViaOpenPgpService.SCOPE_OPENPGP, 1L) }
        val pair = BcPGPKeyPair(
            PublicKeyAlgorithmTags.RSA_GENERAL,
            RSAKeyPairGenerator().apply { init(RSAKeyGenerationParameters(BigInteger.valueOf(65537), SecureRandom(), 2048, 80)) }.generateKeyPair(), Date()
        )
        val ring = PGPKeyRingGenerator(
            PGPSignature.POSITIVE_CERTIFICATION, pair, "Ann <ann@example.org>", BcPGPDigestCalculatorProvider().get(HashAlgorithmTags.SHA1),
            null, null, BcPGPContentSignerBuilder(pair.publicKey.algorithm, HashAlgorithmTags.SHA256), null,
        ).generateSecretKeyRing()
        runBlocking { context.keyRepository.importKey(ByteArrayOutputStream().also { o -> ArmoredOutputStream(o).use { ring.encode(it) } }.toString("UTF-8"), false) }
        val api = IOpenPgpService2.Stub.asInterface(Robolectric.setupService(ZaldaViaOpenPgpService::class.java).onBind(Intent()))
        // Writes "hi" and closes the write end so the service sees end of stream; output pipe id 5
        // must match the id passed to execute.
        fun call(data: Intent): Intent {
            val pipe = ParcelFileDescriptor.createReliablePipe()
            ParcelFileDescriptor.AutoCloseOutputStream(pipe[1]).use { it.write("hi".toByteArray()) }
            val output = api.createOutputPipe(5)
            return api.execute(data, pipe[0], 5).also { output.close() }
        }

        val ask = call(Intent(ZaldaViaOpenPgpService.ACTION_ENCRYPT).putExtra("user_ids", arrayOf("ann@example.org", "zed@example.org")))
        assertEquals(ZaldaViaOpenPgpService.RESULT_CODE_USER_INTERACTION_REQUIRED, ask.getIntExtra("result_code", -1))
        val review = shadowOf(ask.getParcelableExtra<PendingIntent>("intent")!!).savedIntent
        val activity = Robolectric.buildActivity(ProviderRecipientReviewActivity::class.java, review).setup().get()
        // Main is pointed at Swing so the activity's Main coroutines run on the Compose test's
        // thread, and it is reset in finally.
        Dispatchers.setMain(Dispatchers.Swing)
        try {
            SwingUtilities.invokeAndWait {
                runSkikoComposeUiTest {
                    setContent { activity.composeContent!!() }
                    // The recipient list fills only after a wait, so the test polls for up to 5
                    // seconds for Ann's user id.
                    waitUntil(timeoutMillis = 5000) { onAllNodes(hasText("Ann <ann@example.org>")).fetchSemanticsNodes().isNotEmpty() }
                    // The missing-recipient line is the format string filled in with the address
                    // that had no key.
                    onNodeWithText(context.getString(R.string.provider_review_missing_format, "zed@example.org")).assertExists()
                    onNodeWithText(context.getString(android.R.string.ok)).performClick()
                    waitForIdle()
                }
            }
        } finally {
            Dispatchers.resetMain()
        }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val retried = call(shadowOf(activity).resultIntent)
        assertEquals(ZaldaViaOpenPgpService.RESULT_CODE_SUCCESS, retried.getIntExtra("result_code", -1))
    }
}
