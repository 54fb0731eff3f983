/*
 * Tests promo-code redemption through PromoCodeService. In one test the code is entered on
 * SecretUnlockScreen, rendered in Compose's desktop test scene, and sent to a local promo server
 * that refuses it. The other test points the service at a closed port so that only its offline
 * check can decide. In both tests the redeem URL is written to the preferences before the service
 * is obtained.
 */
package com.zaldavia.android.billing

import android.app.Application
import android.content.Context
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.v2.runSkikoComposeUiTest
import com.zaldavia.android.ui.pro.SecretUnlockScreen
import java.net.ServerSocket
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.swing.Swing
import app.util.resetMain
import app.util.setMain
import localpromoserver.LocalPromoServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
class PromoCodeRedeemTest {

    /**
     * The same "zaldavia_prefs" store the app uses, so the redeemed-code set checked below is the
     * app's own.
     */
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE)

    @Test
    fun aCodeEnteredOnTheUnlockScreenIsRefusedByThePromoServer() {
        LocalPromoServer().use { server ->
            prefs.edit().putString(PromoCodeService.API_URL_KEY, server.redeemUrl).commit()
            // Obtained only after the URL is committed, so the service reads the local server's
            // address.
            val service = PromoCodeService.getInstance(prefs, RuntimeEnvironment.getApplication())
            // The Compose test runs on the Swing event thread via invokeAndWait, so Main is mapped
            // to Swing. The finally block resets it so later tests do not inherit it.
            Dispatchers.setMain(Dispatchers.Swing)
            try {
                SwingUtilities.invokeAndWait {
                    runSkikoComposeUiTest {
                        setContent { MaterialTheme { SecretUnlockScreen(service, onDismiss = {}) } }
                        onNodeWithText("Promo Code").performTextInput("abcdefgh2345")
                        onNodeWithText("Redeem Code").performClick()
                        // Waits up to 10 seconds for the refusal text, since the redeem call is
                        // asynchronous.
                        waitUntil(timeoutMillis = 10_000) { onAllNodes(androidx.compose.ui.test.hasText("Invalid promo code")).fetchSemanticsNodes().isNotEmpty() }
                        onNodeWithText("Error").assertExists()
                    }
                }
            } finally {
                Dispatchers.resetMain()
            }
            // Exactly one request, so the click redeemed once with no retry.
            assertEquals(1, server.requests.size)
            assertTrue(server.requests[0].contains("\"code\":\"ABCD-EFGH-2345\""))
        }
    }

    @Test
    fun withoutTheServerAnUnknownCodeFailsTheOfflineHashCheck() {
        // Binds a free ephemeral port, then closes it, so a connection to that port is expected to
        // be refused.
        val closedPort = ServerSocket(0).use { it.localPort }
        prefs.edit().putString(PromoCodeService.API_URL_KEY, "http://127.0.0.1:$closedPort/api/redeem.php").commit()
        // Built directly with device id "device", without getInstance, and run synchronously.
        val result = runBlocking { PromoCodeService(prefs, "device").redeem("ABCD-EFGH-2345") }
        // With the server unreachable, the code is judged by the offline hash check, which rejects
        // an unknown code as InvalidCode.
        assertTrue(result.exceptionOrNull() is PromoCodeError.InvalidCode)
        // A failed redemption records nothing in the redeemed-codes set.
        assertTrue(prefs.getStringSet("zaldavia_redeemed_codes", emptySet())!!.isEmpty())
    }
}
