package app.ui2

import android.app.Activity
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.biometric.BiometricManager
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import app.api.PgpApiService
import app.bridge.ProviderSheetContent
import app.cards.PgpCardManager
import app.keys.SignatureResolver
import app.keys2.ApiClientAccess
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.data.ApiClientEntity
import app.screens.SETTINGS_SECTION_KEY
import app.settings.KeyserverListPage
import app.settings.LanguagePage
import app.settings.LicensesPage
import app.settings.SecurityInfoPage
import app.settings.SettingsSection
import app.settings.SettingsUiState
import app.settings.SettingsViewModel
import app.settings.SshHelpSheet
import app.tips.ResetTipsHandler
import com.zaldavia.android.billing.PromoCodeService
import com.zaldavia.android.ui.pro.SecretUnlockScreen
import app.settings.SettingsScreen as SettingsPages

/**
 * The Settings tab: the settings pages of [viewModel], opening the other screens by their routes.
 * Back on a page returns to the category list. Turning a protection setting off asks for the
 * biometric first while destructive actions are protected and biometrics are available.
 * [onboardingDone] set to false replays the onboarding. [screenState] is the main screen's state
 * the navigation graph hands every tab.
 */
@Composable
fun SettingsScreen(
    viewModel: SettingsViewModel,
    onboardingDone: MutableState<*>,
    navController: NavController,
    screenState: Any?,
) {
    val context = LocalContext.current
    val uiState = viewModel.uiState.collectAsState()
    // The key totals and menus are read again each time the tab is shown, so keys added or deleted meanwhile show.
    LaunchedEffect(viewModel) { viewModel.observeKeyStore() }
    val settingsState = remember { mutableStateOf<SettingsUiState>(uiState.value) }
    settingsState.value = uiState.value
    // A section asked for by whoever opened the tab (app.screens.SETTINGS_SECTION_KEY), else the list.
    val section = remember {
        mutableStateOf(navController.currentBackStackEntry?.savedStateHandle?.remove<String>(SETTINGS_SECTION_KEY)?.let { SettingsSection.valueOf(it) })
    }
    BackHandler(enabled = section.value != null) { section.value = null }
    // The Keys page's "Keyservers" row sets this; the keyserver list shows until closed or back.
    val keyservers = remember { mutableStateOf(false) }
    BackHandler(enabled = keyservers.value) { keyservers.value = false }
    // The Appearance page's language row and the Help page's security row open their pages likewise.
    val language = remember { mutableStateOf(false) }
    BackHandler(enabled = language.value) { language.value = false }
    val security = remember { mutableStateOf(false) }
    BackHandler(enabled = security.value) { security.value = false }
    // The Provider page's "Provider clients" row opens the allowed API clients sheet.
    val providerClients = remember { mutableStateOf(false) }
    BackHandler(enabled = providerClients.value) { providerClients.value = false }
    // The Provider page's "SSH help" row opens its sheet; the Help page's "About licenses" row the licence list.
    val sshHelp = remember { mutableStateOf(false) }
    val licenses = remember { mutableStateOf(false) }
    BackHandler(enabled = licenses.value) { licenses.value = false }
    val pages = remember(viewModel, navController) {
        SettingsPages(
            context,
            { ctx: Context, _: Boolean, store: () -> Unit -> authenticateThen(ctx, viewModel, store) },
            viewModel,
            { navController.navigate("pass_store") },
            { navController.navigate("ssh_keys") },
            { navController.navigate("recently_deleted") },
            { navController.navigate("pair") },
            { navController.navigate("backup") },
            context as Activity,
            {
                @Suppress("UNCHECKED_CAST")
                (onboardingDone as MutableState<Boolean>).value = false
            },
            // The tips read their shown-flags from the prefs onTipsReset clears; none is held here.
            ResetTipsHandler { },
            section,
            mutableStateOf(false),
            settingsState,
            providerClients,
            sshHelp,
            keyservers,
            language,
            mutableStateOf(false),
            security,
            licenses,
            { navController.navigate("groups") },
            { navController.navigate(KeyringRoute.CONTACTS.route) },
        )
    }
    when {
        keyservers.value -> KeyserverListPage { keyservers.value = false }
        language.value -> LanguagePage { language.value = false }
        security.value -> SecurityInfoPage { security.value = false }
        providerClients.value -> ProviderClientsPage(context)
        licenses.value -> LicensesPage { licenses.value = false }
        else -> pages(PaddingValues())
    }
    if (sshHelp.value) SshHelpSheet { sshHelp.value = false }
    // Seven taps on the About version row open the promo code sheet.
    if (uiState.value.showPromoCode) {
        val promo = remember { PromoCodeService.getInstance(context.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE), context) }
        SecretUnlockScreen(promo) { viewModel.dismissPromoCode() }
    }
}

/** Runs [store] after a biometric check when destructive actions are protected, else at once. */
private fun authenticateThen(context: Context, viewModel: SettingsViewModel, store: () -> Unit) {
    val activity = context as? FragmentActivity
    val available = BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) ==
        BiometricManager.BIOMETRIC_SUCCESS
    if (activity != null && viewModel.uiState.value.protectDestructiveActions && available) {
        PgpCardManager.unlockWithBiometric(activity, store) { }
    } else {
        store()
    }
}

/**
 * The allowed API clients (table allowed_api_clients) in the first commit's provider clients sheet;
 * a change there bumps refreshKey, which reloads the list. SSH keys show by their key names.
 */
@Composable
private fun ProviderClientsPage(context: Context) {
    val app = context.applicationContext as ZaldaViaApp
    val api = remember { PgpApiService(ApiClientAccess(app.database.apiClientDao(), SignatureResolver.of(context))) }
    val clientsLoaded = remember { mutableStateOf(false) }
    val connections = remember { mutableStateOf(emptyList<ApiClientEntity>()) }
    val keyNames = remember { mutableStateOf(emptyMap<String, String>()) }
    val refreshKey = remember { mutableIntStateOf(0) }
    val scope = rememberCoroutineScope()
    LaunchedEffect(refreshKey.intValue) {
        @Suppress("UNCHECKED_CAST")
        connections.value = app.database.apiClientDao().getAll() as List<ApiClientEntity>
        keyNames.value = app.keyRepository.getAllKeys().associate { it.fingerprint.uppercase() to it.userName }
        clientsLoaded.value = true
    }
    ProviderSheetContent(context, clientsLoaded, connections, scope, api, keyNames, refreshKey)
}
