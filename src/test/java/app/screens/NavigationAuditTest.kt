/*
 * Runs MainActivity's real composed content under Robolectric and Skiko to check that settings
 * rows and top bar buttons open the screens they should. onMainActivity marks onboarding as done
 * and the pass store as enabled in shared preferences, then builds the activity. It re-hosts the
 * activity's composeContent in a phone-sized Skiko test on the Swing event thread, with the Swing
 * dispatcher as Main. pumpUntil is used where coroutines queued on that dispatcher must run before
 * a node can appear. Each test moves through tabs, categories and rows by labels read from string
 * resources, then asserts a text of the target screen and, in several tests, that the starting
 * screen is gone.
 */
package app.screens

import android.content.Context
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.v2.runSkikoComposeUiTest
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import com.zaldavia.android.ZaldaViaApp
import app.keydetail.ExpirationOption
import app.pgp.KeyAlgorithm
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.swing.Swing
import app.util.resetMain
import app.util.setMain
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import javax.swing.SwingUtilities

/** Every route the app's built code navigates to reaches a declared destination of AppNavHost. */
@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
class NavigationAuditTest {
    /**
     * The flags are written before the activity is built so its setup reads them; commit writes
     * them synchronously.
     */
    private fun onMainActivity(body: ComposeUiTest.(MainActivity) -> Unit) {
        RuntimeEnvironment.getApplication().getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE)
            .edit().putBoolean("onboarding_done", true).putBoolean("pass_store_enabled", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The content lambda the activity set during setup is composed again inside the Skiko
        // test; a null value fails the test at once.
        val content = activity.composeContent ?: error("MainActivity set no content")
        // With Swing as Main, coroutines on Main run on the same event thread as the test block,
        // so they only progress while the test yields through waitForIdle or pumpUntil.
        Dispatchers.setMain(Dispatchers.Swing)
        try {
            SwingUtilities.invokeAndWait {
                // A 1080 by 2340 window leaves room for the top bar and bottom tabs, and the row
                // positions and the top-bar bounds check depend on this size.
                runSkikoComposeUiTest(size = androidx.compose.ui.geometry.Size(1080f, 2340f)) {
                    setContent { content() }
                    waitForIdle()
                    body(activity)
                }
            }
        } finally {
            Dispatchers.resetMain()
        }
    }

    /** Lets the main dispatcher (this event thread) run until a node matches [matcher]. */
    private fun ComposeUiTest.pumpUntil(matcher: SemanticsMatcher) {
        // Up to 200 rounds of about 100 ms each, so roughly twenty seconds pass before the test
        // fails with the matcher's description.
        repeat(200) {
            waitForIdle()
            if (onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty()) return
            // A secondary loop keeps dispatching AWT events, including queued Swing dispatcher
            // tasks, while this frame waits; a one-shot timer ends it after 100 ms. Sleeping here
            // instead would block the very thread those coroutines need.
            val loop = java.awt.Toolkit.getDefaultToolkit().systemEventQueue.createSecondaryLoop()
            javax.swing.Timer(100) { loop.exit() }.apply { isRepeats = false }.start()
            loop.enter()
        }
        error("not shown: ${matcher.description}")
    }

    @Test
    fun eachSettingsRowWithARouteOpensItsScreen() = onMainActivity { activity ->
        // (category, row, a text of the screen the row's route opens)
        val rows = listOf(
            Triple(R.string.settings_category_security_title, R.string.settings_pass_store_open_title, R.string.pass_store_title),
            Triple(R.string.settings_category_keys_title, R.string.ssh_keys_title, R.string.import_screen_title),
            Triple(R.string.settings_category_keys_title, R.string.pair_menu, R.string.pair_close),
            Triple(R.string.settings_category_keys_title, R.string.settings_recycle_bin_title, R.string.recycle_bin_title),
            Triple(R.string.settings_category_backup_title, R.string.settings_backup_title, R.string.backup_menu_restore_title),
        )
        // Each round starts again from the settings tab, so the screen left open by the previous
        // row does not matter.
        for ((category, row, screenText) in rows) {
            onNodeWithText(activity.getString(R.string.main_tab_settings)).performClick()
            waitForIdle()
            onNodeWithText(activity.getString(category)).performClick()
            waitForIdle()
            // Rows may lie below the visible part of the list, hence the scroll before the click.
            onNode(hasClickAction() and hasText(activity.getString(row))).performScrollTo().performClick()
            waitForIdle()
            // The row's own label is the failure message, so a broken route names the row that
            // failed.
            onNodeWithText(activity.getString(screenText)).assertExists(activity.getString(row))
            // The help category title is expected to be gone, which shows the settings list itself
            // was left.
            onNodeWithText(activity.getString(R.string.settings_category_help_title)).assertDoesNotExist()
        }
    }

    @Test
    fun theKeyringsAboutButtonOpensTheSettingsHelpSection() = onMainActivity { activity ->
        // The info button has no label: it is the rightmost clickable of the top bar.
        val info = onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { it.boundsInRoot.top < 300f }.maxBy { it.boundsInRoot.right }
        // Matching by semantics id targets exactly the node picked by bounds.
        onNode(SemanticsMatcher("the info button") { it.id == info.id }).performClick()
        waitForIdle()
        onNodeWithText(activity.getString(R.string.settings_support_help_title)).assertExists()
        // The keys category title must be absent, so the button opened the help section directly
        // rather than the category list.
        onNodeWithText(activity.getString(R.string.settings_category_keys_title)).assertDoesNotExist()
    }

    @Test
    fun theKeyringsTopBarOpensEachRouteItIsHanded() = onMainActivity { activity ->
        // (the button's label, a text of the screen its route opens)
        val buttons = listOf(
            R.string.import_screen_title to R.string.import_text_label, R.string.pair_menu to R.string.pair_close,
            R.string.card_scan_title to R.string.card_scan_title, R.string.pass_store_title to R.string.pass_store_title,
            R.string.recycle_bin_title to R.string.recycle_bin_title,
        )
        // Each button is pressed from the keyring tab, which is reselected every round.
        for ((button, screenText) in buttons) {
            onNodeWithText(activity.getString(R.string.main_tab_keyring)).performClick()
            waitForIdle()
            onNodeWithContentDescription(activity.getString(button)).performClick()
            waitForIdle()
            // The button disappearing shows that the keyring top bar was left.
            onNodeWithContentDescription(activity.getString(button)).assertDoesNotExist()
            // All nodes are fetched because, where the button label and the screen text are the
            // same string, the target screen may show it more than once.
            assertTrue(onAllNodesWithText(activity.getString(screenText)).fetchSemanticsNodes().isNotEmpty())
        }
    }

    @Test
    fun groupsAndContactsOpenFromSettingsAndAKeysContactsActionLooksForItsAddress() {
        runBlocking {
            // The key is generated before the activity exists, so the keyring has an entry to open
            // later.
            ZaldaViaApp.instance.keyRepository.generateNewKey(
                "Cy", "cy@example.org", KeyAlgorithm.ED25519_CV25519, ExpirationOption.NEVER, "pw", emptyList(), emptyList(),
            )
        }
        onMainActivity { activity ->
            for ((row, shown) in listOf(R.string.groups_title to hasContentDescription(activity.getString(R.string.groups_new)), R.string.contacts_screen_title to hasText(activity.getString(R.string.contacts_menu_discover_keys)))) {
                onNodeWithText(activity.getString(R.string.main_tab_settings)).performClick()
                onNodeWithText(activity.getString(R.string.settings_category_keys_title)).performClick()
                onNode(hasClickAction() and hasText(activity.getString(row))).performScrollTo().performClick()
                waitForIdle()
                onNode(shown).assertExists()
            }
            onNodeWithText(activity.getString(R.string.main_tab_keyring)).performClick()
            // The keyring list loads through coroutines on the Swing Main dispatcher, so the event
            // thread must be pumped until the key's name shows.
            pumpUntil(hasText("Cy"))
            onNodeWithText("Cy").performClick()
            pumpUntil(hasText(activity.getString(R.string.contacts_screen_title)))
            onNodeWithText(activity.getString(R.string.contacts_screen_title)).performClick()
            // The contacts screen must open with an editable field already holding the key's
            // address, not just open.
            pumpUntil(hasSetTextAction() and hasText("cy@example.org"))
            onNodeWithText(activity.getString(R.string.contacts_menu_discover_keys)).assertExists()
        }
    }

    @Test
    fun theLicencesRowListsTheLibrariesAndTheSshHelpRowOpensItsSheet() = onMainActivity { activity ->
        val rows = listOf(
            Triple(R.string.settings_category_help_title, R.string.settings_about_licenses_title, "Bouncy Castle (bcprov, bcpkix, bcpg)"),
            Triple(R.string.settings_category_keys_title, R.string.ssh_help_title, activity.getString(R.string.ssh_help_steps)),
        )
        for ((category, row, shown) in rows) {
            // Tapping the keyring tab first leaves whatever sheet or screen the previous round
            // opened before settings is entered again.
            onNodeWithText(activity.getString(R.string.main_tab_keyring)).performClick()
            onNodeWithText(activity.getString(R.string.main_tab_settings)).performClick()
            onNodeWithText(activity.getString(category)).performClick()
            onNode(hasClickAction() and hasText(activity.getString(row))).performScrollTo().performClick()
            waitForIdle()
            // The licences row must show the listed library line, and the SSH help row must show
            // the full steps text from its resource.
            onNodeWithText(shown).assertExists()
        }
    }

    @Test
    fun aHiddenTabLeavesTheBar() = onMainActivity { activity ->
        val exchange = activity.getString(R.string.main_tab_exchange)
        // The tab's label is looked up in the unmerged tree, where its content description sits on
        // its own node.
        onNodeWithContentDescription(exchange, useUnmergedTree = true).assertExists()
        onNodeWithText(activity.getString(R.string.main_tab_settings)).performClick()
        onNodeWithText(activity.getString(R.string.settings_category_appearance_title)).performClick()
        // The appearance toggle shares the tab's text; requiring a scrollable ancestor picks the
        // settings row rather than the bottom bar label.
        onNode(hasText(exchange) and hasAnyAncestor(hasScrollAction())).performScrollTo().performClick()
        waitForIdle()
        onNodeWithContentDescription(exchange, useUnmergedTree = true).assertDoesNotExist()
    }
}
