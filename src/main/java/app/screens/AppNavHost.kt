package app.screens

import android.net.Uri
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.savedstate.read
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.carddecrypt.CardDecryptRoute
import app.cardscan.CardScanRoute
import app.contacts.ContactsViewModel
import app.encrypt.BundleScreens
import app.exchange.ExchangeViewModel
import app.keydetail.KeyGenViewModel
import app.keydetail.KeyringScreen
import app.settings.SettingsViewModel
import app.ui2.BackupScreen
import app.ui2.DecryptTab
import app.ui2.EncryptTab
import app.ui2.ExchangeScreen
import app.ui2.ExchangeTab
import app.ui2.KeyringTab
import app.ui2.PairScreen
import app.ui2.SettingsScreen
import app.ui2.SettingsTab
import app.viewmodel.AppViewModelFactory
import app.decrypt2.DecryptViewModel as EncryptViewModel

/**
 * The main screen's navigation host, starting on the Keyring tab, laid out inside the Scaffold's
 * [padding]. The whole graph is `appNavGraph` (app/ui2/AppNavGraph.kt); it stays on the list until
 * the screens its routes join are built, and meanwhile the routes whose screens are built are
 * declared here: the five tabs (KeyringScreen, BundleScreens' Encrypt and Decrypt screens,
 * ExchangeScreen, SettingsScreen).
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
    NavHost(navController, startDestination = KeyringTab.INSTANCE.route, modifier = Modifier.padding(padding)) {
        composable(KeyringTab.INSTANCE.route) {
            // The add button opens the screen's generate sheet; the settings button the Settings tab.
            // Key detail, about, backups and help are routes of appNavGraph whose screens are not
            // built yet.
            KeyringScreen(
                keyringVm,
                {},
                { keyringVm.state.value = keyringVm.state.value.copy(showGenerateSheet = true) },
                { navController.navigate(SettingsTab.INSTANCE.route) { launchSingleTop = true } },
                {}, {}, { navController.navigate("backup") }, {},
            )
        }
        composable(EncryptTab.ENCRYPT.route) { BundleScreens.EncryptScreen(encryptVm) }
        composable(DecryptTab.DECRYPT.route) { BundleScreens.CardScreen(encryptVm) }
        // As appNavGraph calls them: the Exchange tab over both view models; Settings with the
        // onboarding flag and the navigation controller.
        composable(ExchangeTab.EXCHANGE.route) { ExchangeScreen(keyringVm, exchangeVm) }
        composable(SettingsTab.INSTANCE.route) { SettingsScreen(settingsVm, onboardingDone, navController, exchangeVm) }
        composable("ssh_keys") { SshKeysRoute() }
        composable("groups") { GroupsRoute() }
        composable("contacts") { ContactsRoute(keyserverVm) }
        composable("pass_store") { PassStoreRoute { storeId -> navController.navigate("pass_browser/$storeId") } }
        composable("pass_browser/{storeId}", listOf(navArgument("storeId") { type = NavType.StringType })) { entry ->
            PassBrowserRoute(entry.arguments?.read { getStringOrNull("storeId") } ?: "") { id, relPath ->
                navController.navigate("pass_entry/$id/${Uri.encode(relPath)}")
            }
        }
        composable(
            "pass_entry/{storeId}/{relPath}",
            listOf(navArgument("storeId") { type = NavType.StringType }, navArgument("relPath") { type = NavType.StringType }),
        ) { entry ->
            PassEntryRoute(entry.arguments?.read { getStringOrNull("storeId") } ?: "", entry.arguments?.read { getStringOrNull("relPath") } ?: "")
        }
        composable("backup") { BackupScreen(navController, exchangeVm, pendingRestoreBytes) }
        composable("pair") { PairScreen(navController, exchangeVm) }
        composable("card_decrypt") { CardDecryptRoute(onBack = { navController.popBackStack() }) }
        composable("card_scan") {
            CardScanRoute({ navController.popBackStack() }, { navController.navigate("card_keygen") }, { navController.navigate("card_pin_change") },
                { navController.navigate("card_management") }, { navController.navigate("card_sign") }, { navController.navigate("card_decrypt") })
        }
    }
}
