/*
 * Turns an integer kind into one navigation step on a shared NavController, used as a
 * single-argument callback. Kinds 1, 3 and 6 take a String and navigate to a route built from it.
 * Every other kind takes a NavOptionsBuilder and sets it to pop back to the graph's start
 * destination and launch single-top. The argument type must match the kind, because each branch
 * casts it.
 */
package app.screens

import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import app.qrscan.ActionDispatcher

class NavigationAction(
    private val kind: Int,
    private val navController: NavController,
    ) : (Any?) -> Unit {
    /**
     * A value of the wrong type, or null, makes the branch's cast throw before any navigation
     * happens.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                p1 as NavOptionsBuilder
                // Popping to startDestinationId keeps the start destination on the back stack and
                // drops everything above it; the second argument is the block that configures that
                // pop.
                p1.popUpTo(navController.graph.startDestinationId, ActionDispatcher(14))
                p1.launchSingleTop = true
                // Only kinds 0 and 2 set restoreState, so only they bring back state saved earlier
                // for the destination being opened.
                p1.restoreState = true
            }
            1 -> {
                p1 as String
                // For example, p1 = "abc" navigates to the route keyring/abc with no extra
                // options.
                navController.navigate("keyring/$p1")
            }
            2 -> {
                p1 as NavOptionsBuilder
                p1.popUpTo(navController.graph.startDestinationId, ActionDispatcher(15))
                p1.launchSingleTop = true
                p1.restoreState = true
            }
            3 -> {
                p1 as String
                // Same route as kind 1, but ActionDispatcher(24) is passed as the nav-options
                // block.
                navController.navigate("keyring/$p1", ActionDispatcher(24))
            }
            4 -> {
                p1 as NavOptionsBuilder
                p1.popUpTo(navController.graph.startDestinationId, ActionDispatcher(28))
                p1.launchSingleTop = true
            }
            5 -> {
                p1 as NavOptionsBuilder
                p1.popUpTo(navController.graph.startDestinationId, ActionDispatcher(27))
                p1.launchSingleTop = true
            }
            6 -> {
                p1 as String
                navController.navigate("pass_browser/$p1")
            }
            7 -> {
                p1 as NavOptionsBuilder
                p1.popUpTo(navController.graph.startDestinationId, LambdaDispatcher(1))
                p1.launchSingleTop = true
            }
            8 -> {
                p1 as NavOptionsBuilder
                p1.popUpTo(navController.graph.startDestinationId, LambdaDispatcher(9))
                p1.launchSingleTop = true
            }
            9 -> {
                p1 as NavOptionsBuilder
                p1.popUpTo(navController.graph.startDestinationId, LambdaDispatcher(3))
                p1.launchSingleTop = true
            }
            10 -> {
                p1 as NavOptionsBuilder
                p1.popUpTo(navController.graph.startDestinationId, LambdaDispatcher(2))
                p1.launchSingleTop = true
            }
            11 -> {
                p1 as NavOptionsBuilder
                p1.popUpTo(navController.graph.startDestinationId, LambdaDispatcher(6))
                p1.launchSingleTop = true
            }
            12 -> {
                p1 as NavOptionsBuilder
                p1.popUpTo(navController.graph.startDestinationId, LambdaDispatcher(7))
                p1.launchSingleTop = true
            }
            13 -> {
                p1 as NavOptionsBuilder
                p1.popUpTo(navController.graph.startDestinationId, LambdaDispatcher(10))
                p1.launchSingleTop = true
            }
            14 -> {
                p1 as NavOptionsBuilder
                p1.popUpTo(navController.graph.startDestinationId, LambdaDispatcher(5))
                p1.launchSingleTop = true
            }
            15 -> {
                p1 as NavOptionsBuilder
                p1.popUpTo(navController.graph.startDestinationId, LambdaDispatcher(8))
                p1.launchSingleTop = true
            }
            16 -> {
                p1 as NavOptionsBuilder
                p1.popUpTo(navController.graph.startDestinationId, LambdaDispatcher(11))
                p1.launchSingleTop = true
            }
            else -> {
                // Reached by every kind of 17 and above and by any negative kind, not by one
                // leftover value only.
                p1 as NavOptionsBuilder
                p1.popUpTo(navController.graph.startDestinationId, LambdaDispatcher(4))
                p1.launchSingleTop = true
            }
        }
    }
}
