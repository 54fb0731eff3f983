package app.ui2

import androidx.compose.runtime.Composable
import app.keydetail.KeyGenViewModel
import app.keydetail.KeyringScreen
import app.screens.LocalNavController
import app.screens.SETTINGS_SECTION_KEY
import app.settings.SettingsSection
import com.zaldavia.android.data.PGPKeyEntity

/**
 * The Keyring tab as appNavGraph declares it: the keyring screen (app/keydetail KeyringScreen).
 * A tapped key goes to [onNavigateToDetail], the backups button to [onNavigateToBackup], the add
 * button opens the screen's generate sheet. The settings button opens the Settings tab; about (info)
 * and help open it on its help section (support rows and the about block), which SettingsScreen
 * takes from the entry's saved state. The keyring screen has no buttons for import, pair, card scan,
 * pass store and recycle bin: those routes open from the Settings rows.
 */
@Composable
fun PhoneKeysScreen(
    viewModel: KeyGenViewModel,
    onNavigateToImport: () -> Unit,
    onNavigateToPair: () -> Unit,
    onNavigateToDetail: (PGPKeyEntity) -> Unit,
    onNavigateToBackup: () -> Unit,
    onNavigateToCardScan: () -> Unit,
    onNavigateToPassStore: () -> Unit,
    onNavigateToRecentlyDeleted: () -> Unit,
) {
    val navController = LocalNavController.current
    val openSettings: (SettingsSection?) -> Unit = { section ->
        navController?.navigate(SettingsTab.INSTANCE.route) { launchSingleTop = true }
        if (section != null) navController?.currentBackStackEntry?.savedStateHandle?.set(SETTINGS_SECTION_KEY, section.name)
    }
    KeyringScreen(
        viewModel,
        onNavigateToDetail,
        { viewModel.state.value = viewModel.state.value.copy(showGenerateSheet = true) },
        { openSettings(null) },
        { openSettings(SettingsSection.HELP) }, {}, onNavigateToBackup, { openSettings(SettingsSection.HELP) },
    )
}
