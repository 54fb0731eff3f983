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
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import app.details.KeyDetailContent
import app.flow.ContactLookup
import app.keydetail.KeyDetailViewModel
import app.ui2.RecentlyDeletedScreen
import com.zaldavia.android.ZaldaViaApp
import contacts.ContactDirectoryPort
import repository.KeyDetailDataRepository
import app.carddecrypt.CardDecryptRoute
import app.cardscan.CardScanRoute
import app.pinchange.ScanAndResultRoute
import app.contacts.ContactsViewModel
import app.crypto.ImportRoute
import app.encrypt.BundleScreens
import app.exchange.ExchangeViewModel
import app.keydetail.KeyGenViewModel
import app.keydetail.KeyringScreen
import app.settings.SettingsSection
import app.settings.SettingsViewModel
import app.ui2.BackupScreen
import app.ui2.DecryptTab
import app.ui2.EncryptTab
import app.ui2.ExchangeScreen
import app.ui2.ExchangeTab
import app.ui2.KeyringRoute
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
 * declared here.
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
    // The keyring's about (info) and help buttons open the Settings tab on its help section, which
    // holds the support rows and the about block (version, licences); SettingsScreen takes it from
    // the entry's saved state.
    val openHelpSection: () -> Unit = {
        navController.navigate(SettingsTab.INSTANCE.route) { launchSingleTop = true }
        navController.currentBackStackEntry?.savedStateHandle?.set(SETTINGS_SECTION_KEY, SettingsSection.HELP.name)
    }
    NavHost(navController, startDestination = KeyringTab.INSTANCE.route, modifier = Modifier.padding(padding)) {
        composable(KeyringTab.INSTANCE.route) {
            // The add button opens the screen's generate sheet; the settings button the Settings tab.
            // A key opens its detail; about and help open the Settings tab's help section, backups
            // the backup route. ImportKeySheet never calls onImported.
            KeyringScreen(
                keyringVm,
                { key -> navController.navigate("keyring/${key.fingerprint}") },
                { keyringVm.state.value = keyringVm.state.value.copy(showGenerateSheet = true) },
                { navController.navigate(SettingsTab.INSTANCE.route) { launchSingleTop = true } },
                openHelpSection, {}, { navController.navigate("backup") }, openHelpSection,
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
        composable("keyring/{fingerprint}", listOf(navArgument("fingerprint") { type = NavType.StringType })) { entry ->
            val app = LocalContext.current.applicationContext as ZaldaViaApp
            val detailVm = viewModel { KeyDetailViewModel(KeyDetailDataRepository(app.keyRepository), ContactDirectoryPort(ContactLookup(app))) }
            val back: () -> Unit = { navController.popBackStack() }
            val open: (String) -> Unit = { fp -> navController.navigate("keyring/$fp") }
            KeyDetailContent(entry.arguments?.read { getStringOrNull("fingerprint") } ?: "", detailVm, back, back, open, open)
        }
        composable("recently_deleted") { RecentlyDeletedScreen(keyringVm, navController) }
        composable("backup") { BackupScreen(navController, exchangeVm, pendingRestoreBytes) }
        composable("pair") { PairScreen(navController, exchangeVm) }
        composable("card_decrypt") { CardDecryptRoute(onBack = { navController.popBackStack() }) }
        // The import screen (appNavGraph's KeyringRoute.IMPORT): every import method over the keyring view model.
        composable(KeyringRoute.IMPORT.route) { ImportRoute(keyringVm) { navController.popBackStack() } }
        composable("card_scan") {
            // The actions whose routes are declared here; the others' screens are not built yet.
            CardScanRoute(
                { navController.popBackStack() }, null, { navController.navigate("card_pin_change") }, null, null,
                { navController.navigate("card_decrypt") },
            )
        }
        // The PIN change screen (job 32); done closes it.
        composable("card_pin_change") { ScanAndResultRoute({ navController.popBackStack() }, { navController.popBackStack() }) }
    }
}

/** The saved-state key under which the Settings tab's entry receives the section to open. */
const val SETTINGS_SECTION_KEY = "settings_section"
