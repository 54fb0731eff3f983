package app.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Devices
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Nfc
import androidx.compose.material.icons.filled.Password
import androidx.compose.material.icons.filled.RestoreFromTrash
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.applock.loadDuplicateKeys
import com.zaldavia.android.R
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
 * takes from the entry's saved state. Beside those top-bar buttons: import, pair, card scan, pass
 * store and recycle bin, each opening its route through the callback given for it. Above it, the keyring's
 * duplicate hints: each address that several own keys carry (app/applock loadDuplicateKeys, run
 * again whenever the keys change).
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
    val keys = viewModel.state.collectAsState().value.keys
    val duplicates = remember { mutableStateOf<List<Pair<String, List<PGPKeyEntity>>>>(emptyList()) }
    LaunchedEffect(keys) { loadDuplicateKeys(duplicates)(this) }
    Column {
        duplicates.value.forEach { (email, dupes) ->
            Text(stringResource(R.string.keyring_duplicate_keys_hint_format, email, dupes.size), Modifier.padding(horizontal = 16.dp, vertical = 4.dp))
        }
        Box(Modifier.weight(1f)) {
            KeyringScreen(
                viewModel,
                onNavigateToDetail,
                { viewModel.state.value = viewModel.state.value.copy(showGenerateSheet = true) },
                { openSettings(null) },
                { openSettings(SettingsSection.HELP) }, {}, onNavigateToBackup, { openSettings(SettingsSection.HELP) },
            ) {
                listOf(
                    Triple(Icons.Filled.Download, R.string.import_screen_title, onNavigateToImport),
                    Triple(Icons.Filled.Devices, R.string.pair_menu, onNavigateToPair),
                    Triple(Icons.Filled.Nfc, R.string.card_scan_title, onNavigateToCardScan),
                    Triple(Icons.Filled.Password, R.string.pass_store_title, onNavigateToPassStore),
                    Triple(Icons.Filled.RestoreFromTrash, R.string.recycle_bin_title, onNavigateToRecentlyDeleted),
                ).forEach { (icon, label, onClick) ->
                    IconButton(onClick = onClick) { Icon(icon, contentDescription = stringResource(label)) }
                }
            }
        }
    }
}
