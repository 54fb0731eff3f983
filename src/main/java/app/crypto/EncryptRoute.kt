package app.crypto

import androidx.compose.runtime.Composable
import app.decrypt2.DecryptViewModel
import app.encrypt.BundleScreens

/**
 * The destination appNavGraph gives the route KeyringRoute.DECRYPT (the Decrypt tab): the Decrypt
 * tab's screen over the encrypt/decrypt view model.
 */
@Composable
fun EncryptRoute(viewModel: DecryptViewModel) = BundleScreens.CardScreen(viewModel)
