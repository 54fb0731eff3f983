/*
 * Handles a fingerprint chosen on the key detail screen. It upper-cases the input with
 * Locale.ROOT, writes it to the encrypt or decrypt field of EncDecViewModel and calls update().
 * Only then does it navigate to the matching tab. caseIndex 0 selects encrypt and any other value
 * selects decrypt.
 */
package app.ui2

import app.decrypt2.EncDecViewModel
import callbacks.ValueCallback
import java.util.Locale
import navigation.NavController

// Stores the chosen fingerprint, then opens the matching tab.
class FingerprintUpdater(
    val store: EncDecViewModel,
    val navController: NavController,
    val caseIndex: Int
) : ValueCallback {
    override fun invoke(input: Any?): Any? {
        // A null or non-String input throws ClassCastException before anything is stored.
        val raw = input as String
        when (caseIndex) {
            0 -> {
                // Locale.ROOT gives the same result whatever the device locale is; for example,
                // "ab12cd" becomes "AB12CD".
                val upper = raw.uppercase(Locale.ROOT)
                store.encryptFingerprint = upper
                store.update()
                val route = EncryptTab.ENCRYPT.route
                navController.navigate(route, NavigationActions(navController, 5))
            }
            else -> {
                val upper = raw.uppercase(Locale.ROOT)
                store.decryptFingerprint = upper
                store.update()
                val route = DecryptTab.DECRYPT.route
                navController.navigate(route, NavigationActions(navController, 4))
            }
        }
        return Unit
    }
}
