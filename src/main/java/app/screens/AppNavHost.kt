package app.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.contacts.ContactsViewModel
import app.encrypt.BundleScreens
import app.exchange.ExchangeViewModel
import app.keydetail.KeyGenViewModel
import app.settings.SettingsViewModel
import app.ui2.EncryptTab
import app.ui2.KeyringTab
import app.ui2.appNavGraph
import app.viewmodel.AppViewModelFactory
import com.zaldavia.android.ZaldaViaApp
import app.decrypt2.DecryptViewModel as EncryptViewModel

/**
 * The main screen's navigation host, starting on the Keyring tab, laid out inside the Scaffold's
 * [padding]: the graph of `appNavGraph` (app/ui2/AppNavGraph.kt) over MainContent's view models and
 * state, and the routes the app navigates to that the graph does not declare (the Encrypt tab,
 * ssh_keys, groups). The routes' screens reach the navigation through [LocalNavController] where the
 * graph gives them no callback.
 */
@Composable
fun AppNavHost(
    navController: NavHostController,
    padding: PaddingValues,
    keyringVm: KeyGenViewModel,
    encryptVm: EncryptViewModel,
    exchangeVm: ExchangeViewModel,
    keyserverVm: ContactsViewModel,
    settingsVm: SettingsViewModel,
    factory: AppViewModelFactory,
    pendingRestoreBytes: MutableState<ByteArray?>,
    onboardingDone: MutableState<Boolean>,
) {
    // The Keyring tab's detail callback sets the key on the graph's screen state; its detail opens
    // here, and clearing the key lets the same key be opened again.
    val chosen = exchangeVm.selectedKey
    LaunchedEffect(chosen) {
        if (chosen != null) {
            navController.navigate("keyring/${chosen.fingerprint}")
            exchangeVm.selectedKey = null
        }
    }
    CompositionLocalProvider(LocalNavController provides navController) {
        NavHost(navController, startDestination = KeyringTab.INSTANCE.route, modifier = Modifier.padding(padding)) {
            appNavGraph(
                navController,
                encryptVm,
                keyserverVm,
                pendingRestoreBytes,
                settingsVm,
                onboardingDone,
                keyringVm,
                exchangeVm,
                ZaldaViaApp.instance.secureKeyStore,
            )
            composable(EncryptTab.ENCRYPT.route) { BundleScreens.EncryptScreen(encryptVm) }
            composable("ssh_keys") { SshKeysRoute() }
            composable("groups") { GroupsRoute() }
        }
    }
}

/** The navigation of AppNavHost, for the screens of its routes that navigate on their own. */
val LocalNavController = staticCompositionLocalOf<NavController?> { null }

/** The saved-state key under which the Settings tab's entry receives the section to open. */
const val SETTINGS_SECTION_KEY = "settings_section"

/** The saved-state key under which the contacts route's entry receives the address to look for. */
const val CONTACTS_QUERY_KEY = "contacts_query"
