/*
 * Draws one of three navigation destinations through a single four-argument callback: caseIndex
 * picks the key generation screen, the backup screen or the key detail screen. Each branch casts
 * its arguments to an animated scope, a back-stack entry and a composer, builds the callbacks that
 * screen needs, and hands them to a function from PairingScreens, BackupScreens or
 * KeyDetailScreens. The callbacks are kept with rememberedValue and updateRememberedValue inside
 * replace groups. A callback is built only on first composition or when an object it captures
 * changes. What owner and store hold depends on caseIndex, so the constructor used must match the
 * branch that will run.
 */
package app.ui2

import actions.SessionNavActions
import android.os.BaseBundle
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import animation.AnimatedScope
import app.compose.runtime.Composer
import app.compose.runtime.ComposerEmpty
import app.compose.runtime.MutableState
import app.decrypt2.EncDecViewModel
import app.keydetail.KeyDetailViewModel
import app.keydetail.KeyGenViewModel
import app.keydetail.ViewModels
import app.pairing2.KeyDetailScreens
import app.pairing2.PairingScreens
import backup.BackupScreens
import callbacks.ActionCallback
import callbacks.FourArgAction
import callbacks.ValueCallback
import extras.EmptyExtras
import keystore.KeyStore2
import navigation.BackStackEntry
import navigation.NavController
import resources.StringResources
import session.SessionModel
import viewmodels.LocalOwners

// Content of a navigation destination; caseIndex selects which screen is drawn.
class ComposableRouteLambda : FourArgAction {
    /**
     * Chooses the branch in invoke: 0 for key generation, 1 for backup, and any other value for
     * key detail.
     */
    val caseIndex: Int
    /**
     * Cast in invoke to KeyGenViewModel for cases 0 and 1 and to KeyStore2 for the key detail
     * case, so its type has to match caseIndex.
     */
    val owner: Any
    val navController: NavController
    /**
     * Holds a SessionModel in case 0, a MutableState carrying pending bytes in case 1 and an
     * EncDecViewModel otherwise.
     */
    val store: Any

    constructor(owner: Any, navController: NavController, store: ViewModel, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.owner = owner
        this.navController = navController
        this.store = store
    }

    /**
     * Fixes caseIndex at 1, so an instance built here draws the backup screen and invoke reads
     * store as the pending byte state.
     */
    constructor(navController: NavController, owner: KeyGenViewModel, store: MutableState<*>) {
        this.caseIndex = 1
        this.navController = navController
        this.owner = owner
        this.store = store
    }

    /**
     * If caseIndex and the stored objects do not match, the first cast of owner or store in the
     * chosen branch throws ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val scope = p1 as AnimatedScope
                val entry = p2 as BackStackEntry
                val composer = p3 as Composer
                (p4 as Number).toInt()
                val session = store as SessionModel
                val viewModel = owner as KeyGenViewModel
                // The four navigation callbacks share this group and the session callback gets its
                // own group below, so on recomposition the composer finds each remembered slot by
                // its position within its group.
                composer.startReplaceGroup(1608267733)
                val nav = navController
                val navChanged = composer.changedInstance(nav)
                var remembered = composer.rememberedValue()
                val empty = ComposerEmpty.empty
                // On first composition rememberedValue returns ComposerEmpty.empty, so the
                // callback is built then; after that it is rebuilt only when a different
                // NavController instance arrives, and otherwise the cached one is reused so the
                // screen keeps getting the same object.
                if (navChanged || remembered === empty) {
                    remembered = NavigationActions(nav, 1)
                    composer.updateRememberedValue(remembered)
                }
                val onSelect = remembered as ValueCallback
                // Its boolean result takes the place of changedInstance for the next slot and
                // decides whether a fresh ActionInvoker is built for this NavController.
                val navChanged2 = StringResources.nextGroupChangedInstance(composer, false, 1608272647, nav)
                remembered = composer.rememberedValue()
                if (navChanged2 || remembered === empty) {
                    remembered = ActionInvoker(nav, 0)
                    composer.updateRememberedValue(remembered)
                }
                val onPrimary = remembered as ActionCallback
                val navChanged3 = StringResources.nextGroupChangedInstance(composer, false, 1608275342, nav)
                remembered = composer.rememberedValue()
                if (navChanged3 || remembered === empty) {
                    remembered = ActionInvoker(nav, 1)
                    composer.updateRememberedValue(remembered)
                }
                val onSecondary = remembered as ActionCallback
                val navChanged4 = StringResources.nextGroupChangedInstance(composer, false, 1608278050, nav)
                remembered = composer.rememberedValue()
                if (navChanged4 || remembered === empty) {
                    remembered = ActionInvoker(nav, 2)
                    composer.updateRememberedValue(remembered)
                }
                val onTertiary = remembered as ActionCallback
                composer.end(false)
                composer.startReplaceGroup(1608284057)
                // Uses or rather than || so both inputs are checked on every pass; a change in
                // either the session or the NavController rebuilds the callback.
                val changed = composer.changedInstance(session) or composer.changedInstance(nav)
                remembered = composer.rememberedValue()
                if (changed || remembered === empty) {
                    remembered = SessionNavActions(session, 5, nav)
                    composer.updateRememberedValue(remembered)
                }
                val onResult = remembered as ValueCallback
                composer.end(false)
                // All five callbacks come from the composer's slots, so across recompositions the
                // screen receives the same instances unless the NavController or session changed.
                PairingScreens.keyGenScreen(viewModel, onSelect, onPrimary, onSecondary, onTertiary, onResult, composer, 0)
                return Unit
            }
            1 -> {
                val scope = p1 as AnimatedScope
                val entry = p2 as BackStackEntry
                val composer = p3 as Composer
                (p4 as Number).toInt()
                val viewModel = owner as KeyGenViewModel
                composer.startReplaceGroup(1608555580)
                @Suppress("UNCHECKED_CAST")
                val pending = store as MutableState<Any?>
                var remembered = composer.rememberedValue()
                val empty = ComposerEmpty.empty
                // The pending bytes are taken once and cleared from the shared state.
                if (remembered === empty) {
                    // There is no changed-input check, so later recompositions keep the bytes
                    // remembered here even though pending now holds null; if the state was null at
                    // the start, bytes stays null and is passed on as null.
                    remembered = pending.value as ByteArray?
                    pending.value = null
                    composer.updateRememberedValue(remembered)
                }
                val bytes = remembered as ByteArray?
                val nav = navController
                val navChanged = StringResources.nextGroupChangedInstance(composer, false, 1608562656, nav)
                remembered = composer.rememberedValue()
                if (navChanged || remembered === empty) {
                    remembered = ActionInvoker(nav, 10)
                    composer.updateRememberedValue(remembered)
                }
                val onBack = remembered as ActionCallback
                composer.end(false)
                composer.startReplaceGroup(1608566680)
                // Rebuilt only when a different KeyGenViewModel instance is passed, so onDone
                // stays bound to the view model that was current when it was built.
                val vmChanged = composer.changedInstance(viewModel)
                remembered = composer.rememberedValue()
                if (vmChanged || remembered === empty) {
                    remembered = ViewModelActions(viewModel, 0)
                    composer.updateRememberedValue(remembered)
                }
                val onDone = remembered as ActionCallback
                composer.end(false)
                // Receives the bytes taken from pending, which may be null, together with the back
                // and done callbacks.
                BackupScreens.backupScreen(onBack, bytes, onDone, composer, 0, 0)
                return Unit
            }
            else -> {
                val scope = p1 as AnimatedScope
                val entry = p2 as BackStackEntry
                val composer = p3 as Composer
                (p4 as Number).toInt()
                val encDec = store as EncDecViewModel
                // A missing bundle and a missing "fingerprint" key both lead to the empty-string
                // fallback below, so keyDetailScreen gets a non-null value either way.
                val bundle: BaseBundle? = entry.arguments()
                val string: String? = if (bundle != null) {
                    bundle.getString("fingerprint")
                } else {
                    null
                }
                val fingerprint = string ?: ""
                val factory = owner as KeyStore2
                composer.startReplaceableGroup(1729797275)
                // If no owner is provided to the composition, this throws IllegalStateException
                // instead of creating a view model without a store.
                val storeOwner: ViewModelStoreOwner = LocalOwners.current(composer)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                // An owner with a default factory supplies its own creation extras; any other
                // owner gets EmptyExtras.instance.
                val extras = if (storeOwner is HasDefaultViewModelProviderFactory) {
                    storeOwner.defaultViewModelCreationExtras
                } else {
                    EmptyExtras.instance
                }
                // owner, cast to KeyStore2, is passed as the factory argument, together with the
                // resolved store owner and extras.
                val created: ViewModel = ViewModels.viewModel(KeyDetailViewModel::class, storeOwner, factory, extras, composer)
                composer.end(false)
                val detailViewModel = created as KeyDetailViewModel
                composer.startReplaceGroup(1608338816)
                val nav = navController
                val navChanged = composer.changedInstance(nav)
                var remembered = composer.rememberedValue()
                val empty = ComposerEmpty.empty
                if (navChanged || remembered === empty) {
                    remembered = ActionInvoker(nav, 17)
                    composer.updateRememberedValue(remembered)
                }
                val onBack = remembered as ActionCallback
                val navChanged2 = StringResources.nextGroupChangedInstance(composer, false, 1608341261, nav)
                remembered = composer.rememberedValue()
                if (navChanged2 || remembered === empty) {
                    remembered = ActionInvoker(nav, 18)
                    composer.updateRememberedValue(remembered)
                }
                val onSecondary = remembered as ActionCallback
                // nextGroupChanged checks encDec and changedInstance checks the NavController;
                // because of or, both checks run, and a change in either rebuilds the
                // FingerprintUpdater.
                val changed = StringResources.nextGroupChanged(composer, false, 1608344386, encDec) or composer.changedInstance(nav)
                remembered = composer.rememberedValue()
                if (changed || remembered === empty) {
                    // Index 0 writes the encrypt fingerprint and index 1 the decrypt fingerprint,
                    // and each one navigates afterwards, so the two callbacks differ only in this
                    // index.
                    remembered = FingerprintUpdater(encDec, nav, 0)
                    composer.updateRememberedValue(remembered)
                }
                val onEncrypt = remembered as ValueCallback
                val changed2 = StringResources.nextGroupChanged(composer, false, 1608357242, encDec) or composer.changedInstance(nav)
                remembered = composer.rememberedValue()
                if (changed2 || remembered === empty) {
                    remembered = FingerprintUpdater(encDec, nav, 1)
                    composer.updateRememberedValue(remembered)
                }
                val onDecrypt = remembered as ValueCallback
                composer.end(false)
                KeyDetailScreens.keyDetailScreen(fingerprint, detailViewModel, onBack, onSecondary, onEncrypt, onDecrypt, composer, 0)
                return Unit
            }
        }
    }
}
