/*
 * Draws the settings destination. invoke casts the scope, back-stack entry and composer, builds
 * five callbacks, and passes them with the SettingsViewModel to PairingScreens.settingsScreen. The
 * callbacks are remembered in two replace groups: the first holds the state callback and one
 * navigation callback, and the second holds the view model callback and two more navigation
 * callbacks. Each callback is rebuilt only on first composition or when the object it captures
 * changes.
 */
package app.ui2

import actions.StateActions
import animation.AnimatedScope
import app.compose.runtime.Composer
import app.compose.runtime.ComposerEmpty
import app.compose.runtime.MutableState
import app.keydetail.KeyGenViewModel
import app.pairing2.PairingScreens
import callbacks.ActionCallback
import callbacks.FourArgAction
import navigation.BackStackEntry
import navigation.NavController
import resources.StringResources
import settings.SettingsViewModel

/**
 * Unlike the route classes that switch on caseIndex, this one has a single branch and takes every
 * dependency through its constructor.
 */
class ScreenRouteLambda(
    val settings: SettingsViewModel,
    val state: MutableState<*>,
    val navController: NavController,
    val viewModel: KeyGenViewModel
) : FourArgAction {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val scope = p1 as AnimatedScope
        val entry = p2 as BackStackEntry
        val composer = p3 as Composer
        (p4 as Number).toInt()
        composer.startReplaceGroup(1608574554)
        val stateRef = state
        // changed compares by equality while changedInstance below compares by identity, so
        // StateActions is rebuilt when the state no longer equals the one seen on the previous
        // pass.
        val stateChanged = composer.changed(stateRef)
        var remembered = composer.rememberedValue()
        val empty = ComposerEmpty.empty
        if (stateChanged || remembered === empty) {
            remembered = StateActions(stateRef, 5)
            composer.updateRememberedValue(remembered)
        }
        val onState = remembered as ActionCallback
        val nav = navController
        // Its result, like changedInstance, decides whether a new ActionInvoker is built for this
        // NavController.
        val navChanged = StringResources.nextGroupChangedInstance(composer, false, 1608576808, nav)
        remembered = composer.rememberedValue()
        if (navChanged || remembered === empty) {
            remembered = ActionInvoker(nav, 11)
            composer.updateRememberedValue(remembered)
        }
        val onNavigate = remembered as ActionCallback
        composer.end(false)
        composer.startReplaceGroup(1608579416)
        val vmRef = viewModel
        val vmChanged = composer.changedInstance(vmRef)
        remembered = composer.rememberedValue()
        if (vmChanged || remembered === empty) {
            // Depends only on the view model, so a change of NavController leaves this callback in
            // place.
            remembered = ViewModelActions(vmRef, 1)
            composer.updateRememberedValue(remembered)
        }
        val onViewModel = remembered as ActionCallback
        val navChanged2 = StringResources.nextGroupChangedInstance(composer, false, 1608581646, nav)
        remembered = composer.rememberedValue()
        if (navChanged2 || remembered === empty) {
            remembered = ActionInvoker(nav, 12)
            composer.updateRememberedValue(remembered)
        }
        val onSecond = remembered as ActionCallback
        val navChanged3 = StringResources.nextGroupChangedInstance(composer, false, 1608584354, nav)
        remembered = composer.rememberedValue()
        if (navChanged3 || remembered === empty) {
            remembered = ActionInvoker(nav, 13)
            composer.updateRememberedValue(remembered)
        }
        val onThird = remembered as ActionCallback
        composer.end(false)
        // settings is passed straight through without being remembered, since none of the
        // callbacks captures it.
        PairingScreens.settingsScreen(settings, onState, onNavigate, onViewModel, onSecond, onThird, composer, 0)
        return Unit
    }
}
