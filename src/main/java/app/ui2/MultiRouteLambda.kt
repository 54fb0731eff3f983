/*
 * Draws one of three destinations through a four-argument callback, chosen by caseIndex: the home
 * screen, the generated key screen or the session screen. Each branch casts its arguments to a
 * scope, a back-stack entry and a composer. It keeps the callbacks it needs in replace groups
 * through rememberedValue and updateRememberedValue, then calls a screen function from
 * PairingScreens, ScreensKt or SessionScreens. owner is read as a NavController in the first two
 * branches and as a SessionModel in the last, so callers must pair it with the right caseIndex.
 */
package app.ui2

import animation.AnimatedScope
import app.compose.runtime.Composer
import app.compose.runtime.ComposerEmpty
import app.keydetail.KeyGenViewModel
import app.pairing2.PairingScreens
import app.pairing2.ScreensKt
import callbacks.ActionCallback
import callbacks.FourArgAction
import callbacks.ValueCallback
import navigation.BackStackEntry
import navigation.NavController
import resources.StringResources
import screens.SessionScreens
import session.SessionModel

// Content of a navigation destination; caseIndex selects which screen is drawn.
class MultiRouteLambda : FourArgAction {
    /**
     * 0 draws the home screen, 1 the generated key screen, and any other value the session screen.
     */
    val caseIndex: Int
    /**
     * Typed Any because it holds a NavController for cases 0 and 1 and a SessionModel otherwise.
     */
    val owner: Any
    val viewModel: KeyGenViewModel

    constructor(caseIndex: Int, owner: Any, viewModel: KeyGenViewModel) {
        this.caseIndex = caseIndex
        this.owner = owner
        this.viewModel = viewModel
    }

    /**
     * Fixes caseIndex at 1 and stores the NavController in owner, which is what the generated key
     * branch casts it to.
     */
    constructor(viewModel: KeyGenViewModel, navController: NavController) {
        this.caseIndex = 1
        this.viewModel = viewModel
        this.owner = navController
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val scope = p1 as AnimatedScope
                val entry = p2 as BackStackEntry
                val composer = p3 as Composer
                (p4 as Number).toInt()
                composer.startReplaceGroup(1608593600)
                val navController = owner as NavController
                val navChanged = composer.changedInstance(navController)
                var remembered = composer.rememberedValue()
                val empty = ComposerEmpty.empty
                // Built on first composition, when rememberedValue returns ComposerEmpty.empty,
                // and built again only when a different NavController instance is seen.
                if (navChanged || remembered === empty) {
                    remembered = ActionInvoker(navController, 14)
                    composer.updateRememberedValue(remembered)
                }
                val onFirst = remembered as ActionCallback
                composer.end(false)
                composer.startReplaceGroup(1608595960)
                val vm = viewModel
                val vmChanged = composer.changedInstance(vm)
                remembered = composer.rememberedValue()
                // This callback depends only on the KeyGenViewModel, so it is rebuilt when that
                // instance changes, whatever happens to the NavController.
                if (vmChanged || remembered === empty) {
                    remembered = ViewModelActions(vm, 2)
                    composer.updateRememberedValue(remembered)
                }
                val onViewModel = remembered as ActionCallback
                // The boolean returned here decides, in place of changedInstance, whether the
                // NavigationActions callback is rebuilt for this controller.
                val navChanged2 = StringResources.nextGroupChangedInstance(composer, false, 1608603817, navController)
                remembered = composer.rememberedValue()
                if (navChanged2 || remembered === empty) {
                    remembered = NavigationActions(navController, 3)
                    composer.updateRememberedValue(remembered)
                }
                val onSelect = remembered as ValueCallback
                val navChanged3 = StringResources.nextGroupChangedInstance(composer, false, 1608612655, navController)
                remembered = composer.rememberedValue()
                if (navChanged3 || remembered === empty) {
                    remembered = ActionInvoker(navController, 15)
                    composer.updateRememberedValue(remembered)
                }
                val onLast = remembered as ActionCallback
                composer.end(false)
                PairingScreens.homeScreen(onFirst, onViewModel, onSelect, onLast, composer, 0)
                return Unit
            }
            1 -> {
                val scope = p1 as AnimatedScope
                val entry = p2 as BackStackEntry
                val composer = p3 as Composer
                (p4 as Number).toInt()
                composer.startReplaceGroup(1608632608)
                val navController = owner as NavController
                val navChanged = composer.changedInstance(navController)
                var remembered = composer.rememberedValue()
                // This branch remembers only one value, so it compares directly against
                // ComposerEmpty.empty without storing the sentinel in a local.
                if (navChanged || remembered === ComposerEmpty.empty) {
                    remembered = ActionInvoker(navController, 16)
                    composer.updateRememberedValue(remembered)
                }
                val onBack = remembered as ActionCallback
                composer.end(false)
                ScreensKt.generatedKeyScreen(viewModel, onBack, composer, 0)
                return Unit
            }
            else -> {
                val scope = p1 as AnimatedScope
                val entry = p2 as BackStackEntry
                val composer = p3 as Composer
                (p4 as Number).toInt()
                // No callbacks are remembered here; the session screen gets the SessionModel from
                // owner and the KeyGenViewModel directly.
                SessionScreens.sessionScreen(owner as SessionModel, viewModel, composer, 0)
                return Unit
            }
        }
    }
}
