/*
 * Registers the app's navigation destinations on a NavGraphBuilder, mapping each route string to a
 * screen composable. The keyring tab acts as the hub: its callbacks push the import, pair, backup,
 * card scan, pass store and recently deleted routes, while its detail callback sets
 * viewModel.selectedKey instead of navigating. The card scan screen fans out to the card keygen,
 * PIN change, management, sign and decrypt routes, and the pass store leads to a browser and then
 * to an entry screen, carrying ids as path segments. Many sub-screens return by popping the back
 * stack. The view models and state holders passed in are handed straight to the screens, so
 * screens given the same parameter share one instance.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.savedstate.read
import app.settings.SettingsViewModel
import app.carddecrypt.CardDecryptRoute
import app.cardmanagement.CardManagementRoute
import app.cardscan.CardScanRoute
import app.contacts.ContactsViewModel
import app.crypto.CardSignRoute
import app.crypto.EncryptRoute
import app.crypto.ImportRoute
import app.decrypt2.DecryptViewModel
import app.exchange.DecryptScreenState
import app.exchange.KeyGenRoute
import app.keydetail.KeyGenViewModel
import app.keyring.KeyStore2
import app.pass.PassBrowserRoute
import app.pass.PassEntryRoute
import app.pass.PassStoreRoute
import app.pinchange.ScanAndResultRoute
import app.share.ui.ExportScreen

// ── Navigation graph: tabs + routes ─────────────────────────────────────────

fun NavGraphBuilder.appNavGraph(
    navController: NavController,
    keyringRepository: DecryptViewModel,
    storeRepository: ContactsViewModel,
    backupRepository: MutableState<*>,
    exportRepository: SettingsViewModel,
    importRepository: MutableState<*>,
    cardVm: KeyGenViewModel,
    viewModel: DecryptScreenState,
    keyStore: KeyStore2,
) {
    composable(KeyringTab.INSTANCE.route) {
        // Choosing a key does not push a route here; it only stores the key on the shared state,
        // so showing the detail is left to whatever reads viewModel.selectedKey.
        PhoneKeysScreen(
            viewModel = cardVm,
            onNavigateToImport = { navController.navigate(KeyringRoute.IMPORT.route) },
            onNavigateToPair = { navController.navigate("pair") },
            onNavigateToDetail = { key -> viewModel.selectedKey = key },
            onNavigateToBackup = { navController.navigate("backup") },
            onNavigateToCardScan = { navController.navigate("card_scan") },
            onNavigateToPassStore = { navController.navigate("pass_store") },
            onNavigateToRecentlyDeleted = { navController.navigate("recently_deleted") },
        )
    }

    // A missing fingerprint argument falls back to an empty string, which KeyDetailScreen receives
    // as is.
    composable("keyring/{fingerprint}", listOf(navArgument("fingerprint") { type = NavType.StringType })) { entry ->
        KeyDetailScreen(
            fingerprint = entry.arguments?.read { getStringOrNull("fingerprint") } ?: "",
            keyStore = keyStore,
            keyringRepository = keyringRepository,
            onBack = { navController.popBackStack() },
        )
    }

    composable("card_scan") {
        CardScanRoute(
            onBack = { navController.popBackStack() },
            onKeygen = { navController.navigate("card_keygen") },
            onPinChange = { navController.navigate("card_pin_change") },
            onManagement = { navController.navigate("card_management") },
            onSign = { navController.navigate("card_sign") },
            onDecrypt = { navController.navigate("card_decrypt") },
        )
    }
    composable("card_pin_change") {
        // A finished card read and a back press both pop, returning to the card scan screen that
        // pushed this route.
        ScanAndResultRoute(onBack = { navController.popBackStack() }, onCardRead = { navController.popBackStack() })
    }
    composable("pass_store") {
        PassStoreRoute(
            onBack = { navController.popBackStack() },
            onOpenStore = { storeId -> navController.navigate("pass_browser/$storeId") },
        )
    }

    // storeId comes from the pass store's onOpenStore as one path segment, for example
    // "pass_browser/s1" gives "s1"; if it is absent, the screen gets an empty string.
    composable("pass_browser/{storeId}", listOf(navArgument("storeId") { type = NavType.StringType })) { entry ->
        val storeId = entry.arguments?.read { getStringOrNull("storeId") } ?: ""
        PassBrowserRoute(
            storeId = storeId,
            onBack = { navController.popBackStack() },
            onOpenEntry = { id, relPath -> navController.navigate("pass_entry/$id/$relPath") },
        )
    }

    // Both arguments are filled from the path built by the browser's onOpenEntry, so storeId "s1"
    // and relPath "mail" produce "pass_entry/s1/mail".
    composable(
        "pass_entry/{storeId}/{relPath}",
        listOf(
            navArgument("storeId") { type = NavType.StringType },
            navArgument("relPath") { type = NavType.StringType },
        ),
    ) { entry ->
        val storeId = entry.arguments?.read { getStringOrNull("storeId") } ?: ""
        val relPath = entry.arguments?.read { getStringOrNull("relPath") } ?: ""
        PassEntryRoute(storeId = storeId, relPath = relPath, onBack = { navController.popBackStack() })
    }
    composable("card_keygen") {
        // Completing keygen behaves like going back, popping to the card scan screen.
        KeyGenRoute(onBack = { navController.popBackStack() }, onKeygenComplete = { navController.popBackStack() })
    }
    composable("card_management") {
        CardManagementRoute(onBack = { navController.popBackStack() }, onDone = { navController.popBackStack() })
    }
    composable("card_sign") { CardSignRoute(onBack = { navController.popBackStack() }) }
    composable("card_decrypt") { CardDecryptRoute(onBack = { navController.popBackStack() }) }
    // These KeyringRoute destinations get view models or state rather than callbacks, so any
    // navigation out of them happens inside the screen.
    composable(KeyringRoute.DECRYPT.route) { EncryptRoute(keyringRepository) }
    composable(KeyringRoute.IMPORT.route) { ImportRoute(cardVm) }
    composable(KeyringRoute.EXCHANGE.route) { ExchangeScreen(cardVm, viewModel) }
    composable(KeyringRoute.CONTACTS.route) { ExportScreen(storeRepository) }
    // BackupScreen, SettingsScreen, PairScreen and RecentlyDeletedScreen receive the NavController
    // itself and drive their own navigation.
    composable("backup") { BackupScreen(navController, viewModel, backupRepository) }
    composable(KeyringRoute.SETTINGS.route) {
        SettingsScreen(exportRepository, importRepository, navController, viewModel)
    }
    composable("pair") { PairScreen(navController, viewModel) }
    composable("recently_deleted") { RecentlyDeletedScreen(cardVm, navController) }
}
