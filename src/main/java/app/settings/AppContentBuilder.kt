/*
 * Builds one of two Compose structures from a single callable. With kind 0 it fills a
 * LazyListScope with an intro row, an action row, and then either a status row or the client rows.
 * Otherwise it registers every navigation route on a NavGraphBuilder. Both public constructors
 * pack their arguments into the same nine untyped fields, sa to si, and invoke casts them back by
 * position, so a field's meaning depends on kind. Each screen body is wrapped with
 * composableLambdaInstance under its own integer key before being handed to the list or the graph.
 */
@file:Suppress("UNCHECKED_CAST")

package app.settings

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.contacts.ActionRow
import app.contacts.ContactsViewModel
import app.pgp.ui.CryptoViewModel
import app.crypto.StateContent
import app.exchange.ExchangeViewModel
import app.home.ListIndexLambda
import app.keyring.KeyDetailViewModel
import app.keyring.ui.KeyringState
import app.keys.IndexedListLambda
import app.navigation.BackStackScreen
import app.navigation.ControllerScreen
import app.navigation.PairedScreen
import app.navigation.Screen
import app.navigation.SettingsScreenContent
import app.navigation.StatefulScreen
import app.navigation.ViewModelScreen

/** Content of a LazyColumn ([kind] 0) or the routes of the NavHost ([kind] 1). */
class AppContentBuilder private constructor(
    private val kind: Int,
    private val sa: State<*>,
    private val sb: State<*>,
    private val sc: Any?,
    private val sd: Any?,
    private val se: Any?,
    private val sf: Any?,
    private val sg: Any?,
    private val sh: Any?,
    private val si: Any?,
) : (Any?) -> Unit {

    /**
     * List mode stores the arguments in order, so sa is introState, sb is uiState, sc is
     * actionsState, sd and se are the two item states, and sf to si are the four callbacks.
     */
    constructor(
        introState: State<*>,
        uiState: State<*>,
        actionsState: State<*>,
        itemState: State<*>,
        itemSecondaryState: State<*>,
        onAction: () -> Unit,
        onItemClick: (Any?) -> Any?,
        onItemToggle: (Any?) -> Any?,
        onItemRemove: (Any?) -> Any?,
    ) : this(0, introState, uiState, actionsState, itemState, itemSecondaryState, onAction, onItemClick, onItemToggle, onItemRemove)

    /**
     * Navigation mode stores the arguments out of parameter order: sa backupState, sb
     * settingsState, sc keyringState, sd navController, se exchangeViewModel, sf
     * keyDetailViewModel, sg cryptoViewModel, sh contactsViewModel, si settingsViewModel. The
     * casts in invoke must follow this mapping, not the parameter list.
     */
    constructor(
        backupState: State<*>,
        settingsState: State<*>,
        contactsViewModel: ContactsViewModel,
        cryptoViewModel: CryptoViewModel,
        exchangeViewModel: ExchangeViewModel,
        keyringState: KeyringState,
        settingsViewModel: SettingsViewModel,
        navController: NavHostController,
        keyDetailViewModel: KeyDetailViewModel,
    ) : this(1, backupState, settingsState, keyringState, navController, exchangeViewModel, keyDetailViewModel, cryptoViewModel, contactsViewModel, settingsViewModel)

    /**
     * p1 must be a LazyListScope when kind is 0 and a NavGraphBuilder for any other kind. A
     * mismatched argument fails with ClassCastException at its cast.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Unpacks the list-mode fields by the first public constructor's mapping. These
                // are plain casts, so a field of the wrong type fails here, before any item is
                // added.
                val onAction = sf as () -> Unit
                val actionsState = sc as State<*>
                val onItemClick = sg as (Any?) -> Any?
                val onItemToggle = sh as (Any?) -> Any?
                val onItemRemove = si as (Any?) -> Any?
                val itemState = sd as State<*>
                val itemSecondaryState = se as State<*>
                val scope = p1 as LazyListScope
                // The intro and actions rows are emitted first in every list state. Their fixed
                // keys must stay distinct from the client rows' keys, because Compose requires
                // keys to be unique within one list.
                scope.item(key = "intro", content = composableLambdaInstance(340068929, true, StateContent(9, sa)) as @Composable LazyItemScope.() -> Unit)
                // The action row gets both uiState (sb) and actionsState, together with the action
                // callback.
                scope.item(key = "actions", content = composableLambdaInstance(-158757846, true, ActionRow(onAction, sb, actionsState, 11)) as @Composable LazyItemScope.() -> Unit)
                // Status is checked in priority order: not loaded, then failed, then empty. A
                // state that is both unloaded and failed shows only the loading row. With loaded
                // true, failed false and no items, the empty row is shown.
                if (!(sb.value as ClientListState).loaded) {
                    scope.item(key = "loading", content = ClientListComposables.loading as @Composable LazyItemScope.() -> Unit)
                } else if ((sb.value as ClientListState).failed) {
                    scope.item(key = "failed", content = ClientListComposables.failed as @Composable LazyItemScope.() -> Unit)
                } else if ((sb.value as ClientListState).items.isEmpty()) {
                    scope.item(key = "empty", content = ClientListComposables.empty as @Composable LazyItemScope.() -> Unit)
                } else {
                    // The list is read once here, and the same list goes to the count and to the
                    // key, index and content lambdas, so all of them agree on size. With 3 items,
                    // indices 0 to 2 are requested.
                    val items = (sb.value as ClientListState).items
                    scope.items(
                        items.size,
                        IndexedListLambda(MultiFunction(0), 10, items),
                        ListIndexLambda(items, 8),
                        composableLambdaInstance(
                            -1091073711,
                            true,
                            ClientListItem(items, onItemClick, onItemToggle, onItemRemove, sb, itemState, itemSecondaryState),
                        ) as @Composable LazyItemScope.(Int) -> Unit,
                    )
                }
            }
            else -> {
                // Unpacks the navigation-mode fields by the second public constructor's mapping.
                // sa and sb stay as State values and are passed as they are to the backup and
                // settings screens.
                val keyringState = sc as KeyringState
                val navController = sd as NavHostController
                val exchangeViewModel = se as ExchangeViewModel
                val keyDetailViewModel = sf as KeyDetailViewModel
                val cryptoViewModel = sg as CryptoViewModel
                val contactsViewModel = sh as ContactsViewModel
                val settingsViewModel = si as SettingsViewModel
                val builder = p1 as NavGraphBuilder
                // The tabs screen gets the keyring state, the controller and the exchange view
                // model.
                builder.composable(
                    Screen.Tabs.route,
                    content = composableLambdaInstance(-577634807, true, StatefulScreen(keyringState, navController, exchangeViewModel, 0)) as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
                )
                // The {fingerprint} placeholder must match the navArgument name, so navigating to
                // keyring/ABC delivers "ABC" as a string argument. The same cryptoViewModel
                // instance is also given to the Encrypt and Decrypt routes.
                builder.composable(
                    "keyring/{fingerprint}",
                    arguments = listOf(navArgument("fingerprint") { type = NavType.StringType }),
                    content = composableLambdaInstance(1378423410, true, StatefulScreen(keyDetailViewModel, navController, cryptoViewModel, 2)) as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
                )
                // ControllerScreen routes take only the controller and an integer. Across the
                // eleven such routes, each of the integers 0 to 10 appears exactly once, though
                // not in route order.
                builder.composable(
                    "card_scan",
                    content = composableLambdaInstance(-577723503, true, ControllerScreen(navController, 7)) as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
                )
                builder.composable(
                    "card_pin_change",
                    content = composableLambdaInstance(1761096880, true, ControllerScreen(navController, 8)) as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
                )
                builder.composable(
                    "pass_store",
                    content = composableLambdaInstance(-195050033, true, ControllerScreen(navController, 9)) as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
                )
                builder.composable(
                    "pass_browser/{storeId}",
                    arguments = listOf(navArgument("storeId") { type = NavType.StringType }),
                    content = composableLambdaInstance(2143770350, true, ControllerScreen(navController, 10)) as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
                )
                // Each placeholder matches one path segment, so pass_entry/s1/notes yields storeId
                // "s1" and relPath "notes".
                builder.composable(
                    "pass_entry/{storeId}/{relPath}",
                    arguments = listOf(
                        navArgument("storeId") { type = NavType.StringType },
                        navArgument("relPath") { type = NavType.StringType },
                    ),
                    content = composableLambdaInstance(187623437, true, ControllerScreen(navController, 0)) as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
                )
                builder.composable(
                    "card_keygen",
                    content = composableLambdaInstance(-1768523476, true, ControllerScreen(navController, 1)) as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
                )
                builder.composable(
                    "card_management",
                    content = composableLambdaInstance(570296907, true, ControllerScreen(navController, 2)) as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
                )
                builder.composable(
                    "card_sign",
                    content = composableLambdaInstance(-1385850006, true, ControllerScreen(navController, 3)) as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
                )
                builder.composable(
                    "card_decrypt",
                    content = composableLambdaInstance(-995384066, true, ControllerScreen(navController, 4)) as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
                )
                // Encrypt and Decrypt share cryptoViewModel and differ only in the 0 or 1 given to
                // ViewModelScreen.
                builder.composable(
                    Screen.Encrypt.route,
                    content = composableLambdaInstance(1343436317, true, ViewModelScreen(0, cryptoViewModel)) as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
                )
                builder.composable(
                    Screen.Decrypt.route,
                    content = composableLambdaInstance(-612710596, true, ViewModelScreen(1, cryptoViewModel)) as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
                )
                // PairedScreen is used with two different pairs: exchange with the keyring state
                // here, and contacts with the controller below.
                builder.composable(
                    Screen.Exchange.route,
                    content = composableLambdaInstance(1726109787, true, PairedScreen(exchangeViewModel, keyringState, 0)) as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
                )
                builder.composable(
                    "contacts",
                    content = composableLambdaInstance(-230037126, true, PairedScreen(contactsViewModel, navController, 1)) as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
                )
                // This is the only route that receives sa, the backupState.
                builder.composable(
                    "backup",
                    content = composableLambdaInstance(2108783257, true, StatefulScreen(navController, keyringState, sa)) as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
                )
                // This is the only route that receives sb, the settingsState, together with its
                // view model, the controller and the keyring state.
                builder.composable(
                    Screen.Settings.route,
                    content = composableLambdaInstance(152636344, true, SettingsScreenContent(settingsViewModel, sb, navController, keyringState)) as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
                )
                builder.composable(
                    "ssh_keys",
                    content = composableLambdaInstance(-1803510569, true, ControllerScreen(navController, 5)) as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
                )
                // pair and recently_deleted both use BackStackScreen with the same two values, but
                // in opposite argument order.
                builder.composable(
                    "pair",
                    content = composableLambdaInstance(535309814, true, BackStackScreen(navController, keyringState)) as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
                )
                builder.composable(
                    "groups",
                    content = composableLambdaInstance(-1420837099, true, ControllerScreen(navController, 6)) as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
                )
                builder.composable(
                    "recently_deleted",
                    content = composableLambdaInstance(-1506396225, true, BackStackScreen(keyringState, navController)) as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
                )
            }
        }
    }
}
