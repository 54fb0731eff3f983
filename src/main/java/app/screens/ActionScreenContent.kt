/*
 * Acts as the body of a navigation destination. Each invocation builds six callbacks, stores each
 * one in the composer's remembered slots, and passes them with settingsViewModel to
 * ClearDataContent. A callback is rebuilt only when the object it captures changes. Otherwise the
 * instance from the previous composition is reused, so ClearDataContent gets the same lambda
 * objects across recompositions. Replace groups and remembered reads are matched by position, so
 * these calls must run in the same order on every composition.
 */
package app.screens

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.common.KeyringActions
import app.keydetail.KeyringViewModel
import app.settings.ClearDataContent
import app.settings.ResetStateAction
import app.settings.SettingsViewModel

class ActionScreenContent(
    val settingsViewModel: SettingsViewModel,
    val showActionDialog: MutableState<Boolean>,
    val navController: NavController,
    val keyringViewModel: KeyringViewModel,
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
        composer: Composer,
        param: Int,
    ) {
        // Each callback sits in its own replace group with a distinct key, so its remembered slot
        // stays apart from its neighbours' slots.
        composer.startReplaceGroup(1608626074)
        // changed compares showActionDialog by equals, while the later groups use changedInstance,
        // which compares by identity. Either way, passing a different state object builds a fresh
        // ResetStateAction.
        val dialogChanged = composer.changed(showActionDialog)
        var dismiss = composer.rememberedValue()
        // Composer.Empty means nothing has been stored in this slot yet, which is the case on the
        // first composition.
        if (dialogChanged || dismiss === Composer.Empty) {
            dismiss = ResetStateAction(29, showActionDialog)
            composer.updateRememberedValue(dismiss)
        }
        val onDismiss = dismiss as () -> Unit
        composer.endReplaceGroup()
        composer.startReplaceGroup(1608628328)
        // The four NavigationAction groups all key on navController alone, so a new controller
        // rebuilds all four. They differ only in the integer passed.
        val keyringChanged = composer.changedInstance(navController)
        var keyring = composer.rememberedValue()
        if (keyringChanged || keyring === Composer.Empty) {
            keyring = NavigationAction(navController, 14)
            composer.updateRememberedValue(keyring)
        }
        val onNavigateToKeyring = keyring as () -> Unit
        composer.endReplaceGroup()
        composer.startReplaceGroup(1608630936)
        // This group is keyed on the view model rather than the controller, so a new
        // KeyringViewModel rebuilds only this callback.
        val viewModelChanged = composer.changedInstance(keyringViewModel)
        var keyringAction = composer.rememberedValue()
        if (viewModelChanged || keyringAction === Composer.Empty) {
            keyringAction = KeyringActions(keyringViewModel, 25)
            composer.updateRememberedValue(keyringAction)
        }
        val onKeyringAction = keyringAction as () -> Unit
        composer.endReplaceGroup()
        composer.startReplaceGroup(1608633166)
        val cardsChanged = composer.changedInstance(navController)
        var cards = composer.rememberedValue()
        if (cardsChanged || cards === Composer.Empty) {
            cards = NavigationAction(navController, 15)
            composer.updateRememberedValue(cards)
        }
        val onNavigateToCards = cards as () -> Unit
        composer.endReplaceGroup()
        composer.startReplaceGroup(1608635874)
        val helpChanged = composer.changedInstance(navController)
        var help = composer.rememberedValue()
        if (helpChanged || help === Composer.Empty) {
            help = NavigationAction(navController, 16)
            composer.updateRememberedValue(help)
        }
        val onNavigateToHelp = help as () -> Unit
        composer.endReplaceGroup()
        composer.startReplaceGroup(1608638337)
        val closeChanged = composer.changedInstance(navController)
        var close = composer.rememberedValue()
        if (closeChanged || close === Composer.Empty) {
            close = NavigationAction(navController, 17)
            composer.updateRememberedValue(close)
        }
        val onClose = close as () -> Unit
        composer.endReplaceGroup()
        // Five of the callbacks share the type () -> Unit, so swapping two of them here would
        // still compile but wire the wrong action. The order must follow ClearDataContent's
        // parameters.
        ClearDataContent(
            settingsViewModel,
            onDismiss,
            onNavigateToKeyring,
            onKeyringAction,
            onNavigateToCards,
            onNavigateToHelp,
            onClose,
            composer,
            0,
        )
    }
}
