/*
 * Builds the app's top-level Compose UI: a theme wrapper, an overlay shown while the app is
 * paused, a label that shrinks to fit, and the main screen. MainContent creates all view models
 * from one shared factory and shows onboarding until a stored flag is set. After that it shows a
 * bottom-navigation scaffold, with a lock screen drawn over it when locking is enabled. Navigation
 * comes from tab clicks and also from state: finishing onboarding, the keyring view model's active
 * tab, and pending actions that may first need a confirmation dialog. Each lifecycle observer is
 * added inside a DisposableEffect and removed when that effect is disposed.
 */
package app.screens

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.actions.PendingAction
import app.actions.PendingConfirmation
import app.decrypt2.DecryptViewModel as EncryptViewModel
import app.exchange.ExchangeViewModel
import app.keydetail.KeyGenViewModel as KeyringViewModel
import app.contacts.ContactsViewModel as KeyserverViewModel
import app.onboarding.OnboardingScreen
import app.cards.PgpCardManager
import app.settings.SettingsViewModel
import theme.ThemeColors
import theme.ThemePrefs
import app.theme.ThemeMode
import app.settings.hiddenTabsState
import app.ui2.DecryptTab
import app.ui2.EncryptTab
import app.ui2.ExchangeTab
import app.ui2.KeyringTab
import app.ui2.MainTab
import app.ui2.SettingsTab
import app.ui.AppLogo
import app.cards.ui.LockScreen
import app.viewmodel.AppViewModelFactory
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R

/**
 * A getter, so the list is rebuilt and filtered on every read, keeping this fixed order minus any
 * route found in the hidden set; if every route is hidden, the bar gets no items.
 */
val navTabs: List<MainTab> get() = listOf(KeyringTab.INSTANCE, EncryptTab.ENCRYPT, DecryptTab.DECRYPT, ExchangeTab.EXCHANGE, SettingsTab.INSTANCE).filter { it.route !in hiddenTabsState().value }

@Composable
fun AppTheme(content: @Composable () -> Unit) {
    // The when covers all three modes, and System asks the device setting again on each
    // recomposition.
    val themeMode = ThemePrefs.themeState.value
    val darkTheme = when (themeMode) {
        ThemeMode.System -> isSystemInDarkTheme()
        ThemeMode.Light -> false
        ThemeMode.Dark -> true
    }
    // Surface supplies the background and content colors from whichever scheme was picked.
    MaterialTheme(colorScheme = if (darkTheme) ThemeColors.darkScheme else ThemeColors.lightScheme) {
        Surface { content() }
    }
}

/** Full-screen overlay with the app logo and name, toggled by lifecycle events. */
@Composable
fun AppHeader(onResume: () -> Any?) {
    // Plain remember, not saveable: the overlay starts hidden and resets to hidden when the
    // composable is recreated, until the next pause.
    var visible by remember { mutableStateOf(false) }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the owner, so if the owner changes, the old observer is removed before a new one is
    // added.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                // Shown on pause and hidden again on resume, before onResume runs; the callback's
                // return value is ignored.
                Lifecycle.Event.ON_PAUSE -> visible = true
                Lifecycle.Event.ON_RESUME -> {
                    visible = false
                    onResume()
                }
                else -> {}
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    if (visible) {
        // Fills the whole space with the opaque theme background, so it covers whatever is drawn
        // beneath it.
        Box(
            Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background),
            contentAlignment = Alignment.Center,
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // The tint is a fixed color that does not follow the light or dark scheme.
                Icon(AppLogo, contentDescription = null, modifier = Modifier.size(56.dp), tint = Color(0xFF8B5CF6))
                Spacer(Modifier.height(12.dp))
                Text(
                    stringResource(R.string.app_name),
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleLarge,
                )
            }
        }
    }
}

/** Single-line text that shrinks its font size until it fits, and is only drawn once it does. */
@Composable
fun AnimatedText(text: String) {
    // Both values are keyed on text, so new text starts again at full size and hidden.
    var scale by remember(text) { mutableStateOf(1f) }
    var readyToDraw by remember(text) { mutableStateOf(false) }
    // Each layout that overflows multiplies scale by 0.9, which causes a new layout. Three
    // overflows give 10 × 0.9³ = 7.29sp. drawWithContent skips drawing until a layout fits, so the
    // larger sizes are never seen. readyToDraw stays true after that, even if a later layout
    // overflows and shrinks the text again.
    Text(
        text,
        fontSize = 10.sp * scale,
        modifier = Modifier.drawWithContent { if (readyToDraw) drawContent() },
        softWrap = false,
        maxLines = 1,
        onTextLayout = { result ->
            if (result.didOverflowWidth) scale *= 0.9f else readyToDraw = true
        },
    )
}

// --- MainContent ---

@Composable
fun MainContent(
    pendingAction: MutableState<PendingAction?>,
    pendingRestoreBytes: MutableState<ByteArray?>,
    onBack: () -> Any?,
) {
    val app = ZaldaViaApp.instance
    // This same preferences file holds the onboarding flag and is passed to both the factory and
    // onboarding.
    val prefs = remember { app.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE) }
    // Remembered once, so every viewModel call below uses the same factory.
    val factory = remember { AppViewModelFactory(prefs, app.secureKeyStore, app.preferencesStore) }

    // ViewModels
    val keyringVm: KeyringViewModel = viewModel(factory = factory)
    val encryptVm: EncryptViewModel = viewModel(factory = factory)
    val exchangeVm: ExchangeViewModel = viewModel(factory = factory)
    val keyserverVm: KeyserverViewModel = viewModel(factory = factory)
    val settingsVm: SettingsViewModel = viewModel(factory = factory)

    // Read from prefs only on first composition; rememberSaveable then keeps the value across
    // recreation.
    val onboardingDone = rememberSaveable { mutableStateOf(prefs.getBoolean("onboarding_done", false)) }
    // Set by onboarding's third callback and consumed by the effect below once the main UI is
    // composed.
    val navigateAfterOnboarding = rememberSaveable { mutableStateOf(false) }

    // While onboarding is unfinished, the early return skips the lock screen, lifecycle observer,
    // navigation and dialogs.
    if (!onboardingDone.value) {
        // Writes to prefs before flipping the state, so a recreated screen reads true.
        val finishOnboarding: () -> Unit = {
            prefs.edit().putBoolean("onboarding_done", true).apply()
            onboardingDone.value = true
        }
        // The three callbacks are: finish; refresh the keyring, then finish; finish and then open
        // the settings tab.
        OnboardingScreen(
            prefs,
            keyringVm,
            finishOnboarding,
            {
                keyringVm.refresh()
                finishOnboarding()
            },
            {
                finishOnboarding()
                navigateAfterOnboarding.value = true
            },
        )
        return
    }

    // Checked once at composition; the stop observer checks the setting again each time.
    val lockEnabled = remember { PgpCardManager.isLockEnabled(app) }
    // Starts visible when locking is enabled, and is worked out again from lockEnabled if the
    // composable is recreated.
    var lockVisible by remember { mutableStateOf(lockEnabled) }

    // Re-lock when the app leaves the foreground
    val lifecycleOwner = LocalLifecycleOwner.current
    // On ON_STOP with locking enabled, this shows the lock and calls onBack.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_STOP && PgpCardManager.isLockEnabled(app)) {
                lockVisible = true
                onBack()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    val navController = rememberNavController()
    // The current destination decides which bar item is marked selected.
    val currentDestination = navController.currentBackStackEntryAsState().value?.destination

    // After navigating, the effect resets the flag; that restarts it with false, and nothing
    // happens.
    LaunchedEffect(navigateAfterOnboarding.value) {
        if (navigateAfterOnboarding.value) {
            navController.navigate(SettingsTab.INSTANCE.route)
            navigateAfterOnboarding.value = false
        }
    }

    val keyringState = keyringVm.state.collectAsState()
    val activeTab = keyringState.value.activeTab
    // Reads the latest state instead of the captured key, and ignores null or empty routes.
    // Clearing the tab after navigating lets a later request for the same route fire again.
    LaunchedEffect(activeTab) {
        val route = keyringState.value.activeTab
        if (!route.isNullOrEmpty()) {
            navController.navigate(route)
            keyringVm.clearActiveTab()
        }
    }

    // Filled by handlePendingAction when an action needs the user to confirm first.
    val pendingConfirmation = remember { mutableStateOf<PendingConfirmation?>(null) }
    val confirmation = pendingConfirmation.value
    if (confirmation != null) {
        // OK moves the stored action into pendingAction, which restarts the effect below. Cancel
        // clears pendingAction. Tapping outside only closes the dialog and leaves pendingAction as
        // it was.
        AlertDialog(
            onDismissRequest = { pendingConfirmation.value = null },
            confirmButton = {
                TextButton(onClick = {
                    pendingAction.value = confirmation.action
                    pendingConfirmation.value = null
                }) { Text(stringResource(android.R.string.ok)) }
            },
            dismissButton = {
                TextButton(onClick = {
                    pendingAction.value = null
                    pendingConfirmation.value = null
                }) { Text(stringResource(android.R.string.cancel)) }
            },
            title = { Text(stringResource(R.string.app_name)) },
            text = { Text(confirmation.message) },
        )
    }

    val action = pendingAction.value
    // Restarts on every change of pendingAction, including a change to null. It gets the nav
    // controller, two view models, and the holders for the action, restore bytes and confirmation.
    LaunchedEffect(action) {
        handlePendingAction(
            action,
            navController,
            encryptVm,
            pendingAction,
            keyringVm,
            pendingRestoreBytes,
            pendingConfirmation,
        )
    }

    // The lock screen is drawn after the Scaffold inside this Box, so it sits on top and blocks
    // it.
    Box(Modifier.fillMaxSize()) {
        // The content insets are zero, so the padding passed down only makes room for the bottom
        // bar.
        Scaffold(
            bottomBar = {
                NavigationBar {
                    // launchSingleTop stops a tap on the current tab from stacking a second copy
                    // of that destination.
                    navTabs.forEach { tab ->
                        NavigationBarItem(
                            selected = currentDestination?.route == tab.route,
                            onClick = { navController.navigate(tab.route) { launchSingleTop = true } },
                            icon = { Icon(tab.icon, contentDescription = stringResource(tab.titleRes)) },
                            label = { Text(stringResource(tab.titleRes)) },
                        )
                    }
                }
            },
            contentWindowInsets = WindowInsets(0, 0, 0, 0),
        ) { padding ->
            AppNavHost(
                navController,
                padding,
                keyringVm,
                encryptVm,
                exchangeVm,
                keyserverVm,
                settingsVm,
                factory,
                pendingRestoreBytes,
                onboardingDone,
            )
        }
        if (lockVisible) {
            // Its callback is the only place shown that hides the lock once it is visible.
            LockScreen({ lockVisible = false })
        }
    }
}
