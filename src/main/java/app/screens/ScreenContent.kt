/*
 * Serves as the body of three navigation destinations, chosen by kind: KeyringScreen for kind 0,
 * ByteArrayScreen for kind 1, and KeyDetailContent with its own view model for any other kind. The
 * untyped primary and secondary fields hold different objects per kind and are cast back on each
 * invocation, so a constructor call and its kind must agree. Every callback passed to a screen is
 * kept in the composer's remembered slots and rebuilt only when an object it captures changes,
 * which keeps lambda identity stable across recompositions. Groups and remembered reads are
 * matched by position, so the order of calls within a branch has to stay fixed.
 */
package app.screens

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.callbacks.SharedViewModelCallback
import app.camera.ByteArrayScreen
import app.common.KeyringActions
import app.common.SharedViewModel
import app.details.KeyDetailContent
import app.factory.AppViewModelFactory
import app.keydetail.KeyDetailViewModel
import app.keydetail.KeyringScreen
import app.keydetail.KeyringViewModel
import app.pgp.ui.EncryptViewModel

class ScreenContent : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
    val kind: Int
    /**
     * Kinds 0 and 1 store a KeyringViewModel here, and other kinds store an AppViewModelFactory.
     */
    val primary: Any
    val navController: NavController
    /**
     * Kind 0 stores a SharedViewModel here, kind 1 a MutableState<ByteArray?>, and other kinds an
     * EncryptViewModel.
     */
    val secondary: Any

    /**
     * Used for kind 0 and the key detail kind. Kind 1 needs the other constructor, because its
     * branch casts secondary to MutableState, which a ViewModel is not.
     */
    constructor(primary: Any, navController: NavController, viewModel: ViewModel, kind: Int) {
        this.kind = kind
        this.primary = primary
        this.navController = navController
        this.secondary = viewModel
    }

    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        when (kind) {
            0 -> {
                val sharedViewModel = secondary as SharedViewModel
                val keyringViewModel = primary as KeyringViewModel
                // Each callback is remembered in its own group, keyed on what it captures.
                composer.startReplaceGroup(1608290069)
                val keyDetailChanged = composer.changedInstance(navController)
                var keyDetail = composer.rememberedValue()
                if (keyDetailChanged || keyDetail === Composer.Empty) {
                    // This remembered callback takes a String, unlike the NavigationAction
                    // callbacks below, which take no argument.
                    keyDetail = NavigationCallback(navController, 1)
                    composer.updateRememberedValue(keyDetail)
                }
                val onNavigateToKeyDetail = keyDetail as (String) -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(1608294983)
                val connectChanged = composer.changedInstance(navController)
                var connect = composer.rememberedValue()
                if (connectChanged || connect === Composer.Empty) {
                    connect = NavigationAction(navController, 0)
                    composer.updateRememberedValue(connect)
                }
                val onNavigateToConnect = connect as () -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(1608297678)
                val pairKeysChanged = composer.changedInstance(navController)
                var pairKeys = composer.rememberedValue()
                if (pairKeysChanged || pairKeys === Composer.Empty) {
                    pairKeys = NavigationAction(navController, 1)
                    composer.updateRememberedValue(pairKeys)
                }
                val onNavigateToPairKeys = pairKeys as () -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(1608300386)
                val settingsChanged = composer.changedInstance(navController)
                var settings = composer.rememberedValue()
                if (settingsChanged || settings === Composer.Empty) {
                    settings = NavigationAction(navController, 2)
                    composer.updateRememberedValue(settings)
                }
                val onNavigateToSettings = settings as () -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(1608324761)
                // The non-short-circuit or makes both changedInstance calls run on every
                // composition. Each call reads and writes its own slot, so skipping the second
                // would shift every slot after it.
                val sharedChanged = composer.changedInstance(sharedViewModel) or composer.changedInstance(navController)
                var shared = composer.rememberedValue()
                if (sharedChanged || shared === Composer.Empty) {
                    shared = SharedViewModelCallback(sharedViewModel, 2, navController)
                    composer.updateRememberedValue(shared)
                }
                val onSharedAction = shared as (String) -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(1608315933)
                val backupChanged = composer.changedInstance(navController)
                var backup = composer.rememberedValue()
                if (backupChanged || backup === Composer.Empty) {
                    backup = NavigationAction(navController, 3)
                    composer.updateRememberedValue(backup)
                }
                val onNavigateToBackup = backup as () -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(1608305627)
                val inspectChanged = composer.changedInstance(navController)
                var inspect = composer.rememberedValue()
                if (inspectChanged || inspect === Composer.Empty) {
                    inspect = NavigationAction(navController, 4)
                    composer.updateRememberedValue(inspect)
                }
                val onNavigateToInspectRequest = inspect as () -> Unit
                composer.endReplaceGroup()
                // Most of these callbacks share the type () -> Unit, so reordering the arguments
                // still compiles but wires the wrong action.
                KeyringScreen(
                    keyringViewModel,
                    onNavigateToKeyDetail,
                    onNavigateToConnect,
                    onNavigateToPairKeys,
                    onNavigateToSettings,
                    onSharedAction,
                    onNavigateToBackup,
                    onNavigateToInspectRequest,
                    composer,
                    0,
                )
            }
            1 -> {
                val keyringViewModel = primary as KeyringViewModel
                composer.startReplaceGroup(1608607100)
                // Only the second constructor stores a MutableState here.
                val pendingBytes = secondary as MutableState<ByteArray?>
                // The pending bytes are taken once and the shared state is cleared.
                var remembered = composer.rememberedValue()
                // No key is compared, so pendingBytes is read only on the first composition of
                // this destination. Later recompositions keep the same array even if new bytes are
                // stored meanwhile.
                if (remembered === Composer.Empty) {
                    remembered = pendingBytes.value
                    // Because the state is cleared, a later visit to this destination starts with
                    // null unless something stores new bytes first.
                    pendingBytes.value = null
                    composer.updateRememberedValue(remembered)
                }
                val bytes = remembered as ByteArray?
                composer.endReplaceGroup()
                composer.startReplaceGroup(1608614176)
                val backChanged = composer.changedInstance(navController)
                var back = composer.rememberedValue()
                if (backChanged || back === Composer.Empty) {
                    back = NavigationAction(navController, 13)
                    composer.updateRememberedValue(back)
                }
                val onNavigateBack = back as () -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(1608618200)
                val doneChanged = composer.changedInstance(keyringViewModel)
                var done = composer.rememberedValue()
                if (doneChanged || done === Composer.Empty) {
                    // Keyed on keyringViewModel, the only object this KeyringActions captures.
                    done = KeyringActions(keyringViewModel, 24)
                    composer.updateRememberedValue(done)
                }
                val onDone = done as () -> Unit
                composer.endReplaceGroup()
                ByteArrayScreen(onNavigateBack, bytes, onDone, composer, 0, 0)
            }
            else -> {
                val encryptViewModel = secondary as EncryptViewModel
                val arguments = backStackEntry.arguments
                // A missing arguments bundle and a missing fingerprint key both yield an empty
                // string rather than null.
                val fingerprint = arguments?.getString("fingerprint") ?: ""
                val factory = primary as AppViewModelFactory
                // The view-model lookup runs in its own replaceable group, so its slots stay apart
                // from the callback groups that follow.
                composer.startReplaceableGroup(1729797275)
                // A null result ends composition with IllegalStateException.
                val owner = s5.b_2.a(composer)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                // An owner with a default factory supplies its creation extras, and any other
                // owner gets CreationExtras.Empty.
                val extras: CreationExtras = if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelCreationExtras
                } else {
                    CreationExtras.Empty
                }
                // The owner, factory and extras found above are passed along with the target
                // class, and the result is cast to KeyDetailViewModel below.
                val viewModel = c3.c_2.o0(KeyDetailViewModel::class, owner, factory, extras, composer)
                composer.endReplaceableGroup()
                val keyDetailViewModel = viewModel as KeyDetailViewModel
                composer.startReplaceGroup(1608379520)
                val backChanged = composer.changedInstance(navController)
                var back = composer.rememberedValue()
                if (backChanged || back === Composer.Empty) {
                    // Back and close both key only on navController and differ only in the integer
                    // passed to NavigationAction.
                    back = NavigationAction(navController, 23)
                    composer.updateRememberedValue(back)
                }
                val onNavigateBack = back as () -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(1608381965)
                val closeChanged = composer.changedInstance(navController)
                var close = composer.rememberedValue()
                if (closeChanged || close === Composer.Empty) {
                    close = NavigationAction(navController, 24)
                    composer.updateRememberedValue(close)
                }
                val onClose = close as () -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(1608385090)
                // Both fingerprint callbacks capture the view model and the controller, so a
                // change in either one rebuilds them.
                val primaryChanged = composer.changedInstance(encryptViewModel) or composer.changedInstance(navController)
                var primaryPick = composer.rememberedValue()
                if (primaryChanged || primaryPick === Composer.Empty) {
                    // Kind 0 makes FingerprintUppercaser write the primary fingerprint, and the
                    // group below passes 1 for the secondary one.
                    primaryPick = FingerprintUppercaser(encryptViewModel, navController, 0)
                    composer.updateRememberedValue(primaryPick)
                }
                val onPrimaryFingerprint = primaryPick as (String) -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(1608397946)
                val secondaryChanged = composer.changedInstance(encryptViewModel) or composer.changedInstance(navController)
                var secondaryPick = composer.rememberedValue()
                if (secondaryChanged || secondaryPick === Composer.Empty) {
                    secondaryPick = FingerprintUppercaser(encryptViewModel, navController, 1)
                    composer.updateRememberedValue(secondaryPick)
                }
                val onSecondaryFingerprint = secondaryPick as (String) -> Unit
                composer.endReplaceGroup()
                // fingerprint comes from the back-stack arguments and may be empty.
                KeyDetailContent(
                    fingerprint,
                    keyDetailViewModel,
                    onNavigateBack,
                    onClose,
                    onPrimaryFingerprint,
                    onSecondaryFingerprint,
                    composer,
                    0,
                )
            }
        }
    }

    /**
     * Sets kind 1 and is the only constructor that stores a MutableState in secondary. Here
     * navController comes first, while the other constructor takes it second.
     */
    constructor(navController: NavController, keyringViewModel: KeyringViewModel, pendingBytes: MutableState<ByteArray?>) {
        kind = 1
        this.navController = navController
        this.primary = keyringViewModel
        this.secondary = pendingBytes
    }
}
