/*
 * Drives the groups screen through Compose UI tests, then reads the group repository directly, so
 * each test checks both what the screen showed and what was stored. onGroups puts Unconfined in
 * place as Main and runs a Skiko Compose test on the Swing event thread. It hosts GroupsRoute with
 * a fresh KeyServerViewModel and the Robolectric application as LocalContext, then runs the test's
 * steps, and restores Main in a finally block. The repository is read only after onGroups returns,
 * and one test stores a group before the screen is composed so the first listing already holds it.
 */
package app.screens

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.v2.runSkikoComposeUiTest
import app.groups.ui.KeyServerViewModel
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import app.util.resetMain
import app.util.setMain
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import javax.swing.SwingUtilities

@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
class GroupsRouteTest {
    /**
     * The steps run in the same test block as setContent, so they act on the composed screen;
     * invokeAndWait blocks until that block ends, and a failure inside it surfaces as an
     * InvocationTargetException.
     */
    private fun onGroups(steps: ComposeUiTest.() -> Unit) {
        // Main is swapped for Unconfined so work the view model dispatches to Main can run without
        // a looper to drain it.
        Dispatchers.setMain(Dispatchers.Unconfined)
        try {
            SwingUtilities.invokeAndWait {
                runSkikoComposeUiTest {
                    setContent {
                        CompositionLocalProvider(LocalContext provides RuntimeEnvironment.getApplication()) {
                            GroupsRoute(KeyServerViewModel())
                        }
                    }
                    steps()
                }
            }
        } finally {
            Dispatchers.resetMain()
        }
    }

    @Test
    fun theGroupsScreenCreatesAGroup() {
        onGroups {
            // The new-group button has no visible text and is found by its content description
            // from a string resource.
            onNodeWithContentDescription(ZaldaViaApp.instance.getString(R.string.groups_new)).performClick()
            onNode(hasSetTextAction()).performTextInput("Team")
            onNodeWithText("Save").performClick()
            // Saving may finish after the click returns, so this polls for up to ten seconds until
            // the row, shown as the name followed by "(0)", appears.
            waitUntil(timeoutMillis = 10_000) { onAllNodesWithText("Team (0)").fetchSemanticsNodes().isNotEmpty() }
        }
        val groups = runBlocking { ZaldaViaApp.instance.groupRepository.value.getGroups() }
        assertEquals(listOf("Team"), groups.map { it.name })
    }

    @Test
    fun aGroupIsRenamedThenDeletedFromItsMenu() {
        // Stored before composition, so the screen's first load already lists it.
        runBlocking { ZaldaViaApp.instance.groupRepository.value.createGroup("Team", emptyList()) }
        onGroups {
            waitUntil(timeoutMillis = 10_000) { onAllNodesWithText("Team (0)").fetchSemanticsNodes().isNotEmpty() }
            // The row's menu is found by the keyring's "more" content description, which this
            // screen reuses.
            onNodeWithContentDescription(RuntimeEnvironment.getApplication().getString(com.zaldavia.android.R.string.keyring_more_cd)).performClick()
            onNodeWithText("Rename").performClick()
            // Clearing first makes the typed text replace whatever the field starts with instead
            // of being appended to it.
            onNode(hasSetTextAction()).performTextClearance()
            onNode(hasSetTextAction()).performTextInput("Crew")
            onNodeWithText("Save").performClick()
            waitUntil(timeoutMillis = 10_000) { onAllNodesWithText("Crew (0)").fetchSemanticsNodes().isNotEmpty() }
            onNodeWithContentDescription(RuntimeEnvironment.getApplication().getString(com.zaldavia.android.R.string.keyring_more_cd)).performClick()
            onNodeWithText("Delete").performClick()
            // After the menu item is clicked, a confirmation offers its own Delete, and more than
            // one clickable node may carry that text; the first match is clicked.
            onAllNodes(hasText("Delete") and hasClickAction())[0].performClick()
            // Waits for the renamed row to be gone, and only then does the repository check below
            // run.
            waitUntil(timeoutMillis = 10_000) { onAllNodesWithText("Crew (0)").fetchSemanticsNodes().isEmpty() }
        }
        assertEquals(0, runBlocking { ZaldaViaApp.instance.groupRepository.value.getGroups() }.size)
    }

    @Test
    fun aGroupWithoutANameIsRefused() {
        onGroups {
            onNodeWithContentDescription(ZaldaViaApp.instance.getString(R.string.groups_new)).performClick()
            // Save is clicked with the name field left empty.
            onNodeWithText("Save").performClick()
            waitUntil(timeoutMillis = 10_000) { onAllNodesWithText(ZaldaViaApp.instance.getString(R.string.groups_error_name_required)).fetchSemanticsNodes().isNotEmpty() }
        }
        // The refused save must leave the repository empty, not just show the error.
        assertEquals(0, runBlocking { ZaldaViaApp.instance.groupRepository.value.getGroups() }.size)
    }
}
