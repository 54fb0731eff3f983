/*
 * Upper-cases a chosen fingerprint and stores it on the EncryptViewModel: kind 0 sets the primary
 * fingerprint, any other kind the secondary. It then refreshes the view model and navigates to the
 * matching screen. The state is written before navigate, so the destination sees the new value.
 */
package app.screens

import androidx.navigation.NavController
import app.pgp.ui.EncryptViewModel
import java.util.Locale

class FingerprintUppercaser(
    val viewModel: EncryptViewModel,
    val navController: NavController,
    val kind: Int,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        when (kind) {
            0 -> {
                // Locale.ROOT keeps the result independent of the device language, so "ab12"
                // becomes "AB12".
                val upper = p1.uppercase(Locale.ROOT)
                viewModel.primaryFingerprint = upper
                viewModel.refreshState()
                val route = PrimaryFingerprintScreen.route
                navController.navigate(route, NavigationCallback(navController, 5))
            }
            else -> {
                val upper = p1.uppercase(Locale.ROOT)
                viewModel.secondaryFingerprint = upper
                viewModel.refreshState()
                val route = SecondaryFingerprintScreen.route
                navController.navigate(route, NavigationCallback(navController, 4))
            }
        }
    }
}
