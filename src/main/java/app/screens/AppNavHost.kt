package app.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.contacts.ContactsViewModel
import app.exchange.ExchangeViewModel
import app.keydetail.KeyGenViewModel
import app.keyring.ui.KeyserverViewModel
import app.settings.SettingsViewModel
import app.ui2.KeyringTab
import app.ui2.appNavGraph
import app.viewmodel.AppViewModelFactory
import com.zaldavia.android.ZaldaViaApp
import app.decrypt2.DecryptViewModel as EncryptViewModel

/**
 * The main screen's navigation host: the graph of [appNavGraph], starting on the Keyring tab,
 * laid out inside the Scaffold's [padding].
 */
@Composable
fun AppNavHost(
    navController: NavHostController,
    padding: PaddingValues,
    keyringVm: KeyGenViewModel,
    encryptVm: EncryptViewModel,
    exchangeVm: ExchangeViewModel,
    keyserverVm: KeyserverViewModel,
    settingsVm: SettingsViewModel,
    factory: AppViewModelFactory,
    pendingRestoreBytes: MutableState<ByteArray?>,
    onboardingDone: MutableState<Boolean>,
) {
    val contactsVm: ContactsViewModel = viewModel(factory = factory)
    NavHost(navController, startDestination = KeyringTab.INSTANCE.route, modifier = Modifier.padding(padding)) {
        appNavGraph(
            navController,
            encryptVm,
            contactsVm,
            pendingRestoreBytes,
            settingsVm,
            onboardingDone,
            keyringVm,
            exchangeVm,
            ZaldaViaApp.instance.secureKeyStore,
        )
    }
}
