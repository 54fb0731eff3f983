/*
 * Serves as the body of two navigation destinations: kind 0 shows PairingScreen with four
 * remembered callbacks, and any other kind shows KeyDetailScreen with one remembered back
 * callback. The constructor called decides the kind. The two constructors differ only in argument
 * order, so swapping the arguments changes the screen shown. Each callback is kept in the
 * composer's remembered slots and rebuilt only when the object it captures changes.
 */
package app.screens

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.common.KeyringActions
import app.keydetail.KeyDetailScreen
import app.keydetail.KeyringViewModel
import app.pairing.PairingScreen

class SecondaryScreenContent : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
    val kind: Int
    val keyringViewModel: KeyringViewModel
    val navController: NavController

    /**
     * Passing keyringViewModel first selects kind 1, the KeyDetailScreen branch.
     */
    constructor(keyringViewModel: KeyringViewModel, navController: NavController) {
        kind = 1
        this.keyringViewModel = keyringViewModel
        this.navController = navController
    }

    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
        composer: Composer,
        param: Int,
    ) {
        when (kind) {
            0 -> {
                // Each replace group holds one remembered callback. The groups must run in this
                // order on every composition because slots are matched by position.
                composer.startReplaceGroup(1608660320)
                val backChanged = composer.changedInstance(navController)
                var back = composer.rememberedValue()
                if (backChanged || back === Composer.Empty) {
                    back = NavigationAction(navController, 19)
                    composer.updateRememberedValue(back)
                }
                val onNavigateBack = back as () -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(1608662680)
                // This callback captures the view model, not the controller, so it is keyed on
                // keyringViewModel.
                val viewModelChanged = composer.changedInstance(keyringViewModel)
                var keyringAction = composer.rememberedValue()
                if (viewModelChanged || keyringAction === Composer.Empty) {
                    keyringAction = KeyringActions(keyringViewModel, 26)
                    composer.updateRememberedValue(keyringAction)
                }
                val onKeyringAction = keyringAction as () -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(1608670537)
                val verifyChanged = composer.changedInstance(navController)
                var verify = composer.rememberedValue()
                if (verifyChanged || verify === Composer.Empty) {
                    // Unlike the other three, this callback takes a String argument.
                    verify = NavigationCallback(navController, 3)
                    composer.updateRememberedValue(verify)
                }
                val onNavigateToVerify = verify as (String) -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(1608679375)
                val doneChanged = composer.changedInstance(navController)
                var done = composer.rememberedValue()
                if (doneChanged || done === Composer.Empty) {
                    done = NavigationAction(navController, 20)
                    composer.updateRememberedValue(done)
                }
                val onDone = done as () -> Unit
                composer.endReplaceGroup()
                // Three of the four callbacks share the type () -> Unit, so their order must
                // follow PairingScreen's parameters. A swap would still compile.
                PairingScreen(onNavigateBack, onKeyringAction, onNavigateToVerify, onDone, composer, 0)
            }
            else -> {
                composer.startReplaceGroup(1608709280)
                val backChanged = composer.changedInstance(navController)
                var back = composer.rememberedValue()
                if (backChanged || back === Composer.Empty) {
                    // Rebuilt only when navController changes. The view model passed below is not
                    // part of its key.
                    back = NavigationAction(navController, 22)
                    composer.updateRememberedValue(back)
                }
                val onNavigateBack = back as () -> Unit
                composer.endReplaceGroup()
                KeyDetailScreen(keyringViewModel, onNavigateBack, composer, 0)
            }
        }
    }

    /**
     * Passing navController first selects kind 0, the PairingScreen branch.
     */
    constructor(navController: NavController, keyringViewModel: KeyringViewModel) {
        kind = 0
        this.navController = navController
        this.keyringViewModel = keyringViewModel
    }
}
