/*
 * Starts MainActivity through Robolectric and runs the Compose content it set, read from
 * composeContent, in a desktop Skiko test scene on the AWT event thread. Meanwhile the JUnit
 * thread, Robolectric's main thread, serves a queue of work. runMainActivity posts the scene with
 * invokeLater, keeps any failure to rethrow, and stops the serving loop when an end marker reaches
 * the queue. onMainThread lets scene code run lifecycle calls on the main thread while the event
 * thread keeps pumping. pumpUntil waits for view model work that resumes on Dispatchers.Swing. The
 * tests cover onboarding, the bottom tabs, back navigation, the app PIN lock and its wipes.
 */
package com.zaldavia.android

import android.content.Context
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SkikoComposeUiTest
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.v2.runSkikoComposeUiTest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.swing.Swing
import app.util.resetMain
import app.util.setMain
import app.lock.AppLockConfig
import app.lock.AppLockStore
import app.lock.Done
import app.lock.PinUpdateContinuation
import app.keydetail.ExpirationOption
import app.pgp.KeyAlgorithm
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import javax.swing.SwingUtilities

/** The start as Android runs it: MainActivity's content, first run, then the tabs. */
@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
class MainActivityStartTest {

    /**
     * Filled from the AWT thread by onMainThread and drained by the test thread in
     * runMainActivity's loop; the end lambda is the only item that stops the draining.
     */
    private val mainThreadWork = LinkedBlockingQueue<() -> Unit>()

    /**
     * Runs [work] (the activity's lifecycle steps) on Robolectric's main thread, the test's own;
     * the AWT thread keeps handling its events meanwhile (lifecycle registries wait on it).
     */
    private fun onMainThread(work: () -> Unit) {
        // A secondary loop blocks this AWT caller yet keeps dispatching events, so lifecycle work
        // that waits on the AWT thread can still finish.
        val loop = java.awt.Toolkit.getDefaultToolkit().systemEventQueue.createSecondaryLoop()
        var result: Result<Unit>? = null
        // The wrapper keeps the work's outcome, exception included, and posts loop.exit through
        // the event queue once the work is over.
        mainThreadWork.put {
            result = runCatching(work)
            SwingUtilities.invokeLater { loop.exit() }
        }
        // Returns only once the posted exit has run.
        loop.enter()
        // result is set before exit is posted, so it is non-null here. getOrThrow rethrows the
        // main-thread exception on the AWT thread, which fails the scene.
        result!!.getOrThrow()
    }

    /**
     * Starts MainActivity and runs its content in the desktop test scene on the AWT thread, while
     * this (Robolectric's main) thread carries out what [onMainThread] hands it.
     */
    private fun runMainActivity(block: SkikoComposeUiTest.(MainActivity, ActivityController<MainActivity>) -> Unit) {
        // setup takes the activity through its start-up lifecycle on this thread before any scene
        // exists.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val content = controller.get().composeContent ?: error("MainActivity set no content")
        // A fresh lambda that the loop compares by identity, so no queued work can be mistaken for
        // it.
        val end: () -> Unit = {}
        var failure: Throwable? = null
        // Main becomes Dispatchers.Swing, so view model work resumes on the AWT event thread,
        // which also runs the scene.
        Dispatchers.setMain(Dispatchers.Swing)
        try {
            // Uses invokeLater rather than invokeAndWait because this thread must go on to serve
            // mainThreadWork while the scene runs.
            SwingUtilities.invokeLater {
                try {
                    // The scene has a phone-sized area of 1080 by 2340.
                    runSkikoComposeUiTest(size = androidx.compose.ui.geometry.Size(1080f, 2340f)) {
                        setContent { content() }
                        waitForIdle()
                        // block receives the activity and its controller, both from the
                        // Robolectric build above.
                        block(controller.get(), controller)
                    }
                } catch (t: Throwable) {
                    // Kept so that an assertion failing on the AWT thread can be rethrown on the
                    // test's own thread after the loop.
                    failure = t
                } finally {
                    // Put in the finally block so the loop below ends whether the scene passed or
                    // failed.
                    mainThreadWork.put(end)
                }
            }
            // Runs each queued lifecycle step, in order, on this thread until the end marker
            // arrives.
            while (true) {
                val work = mainThreadWork.take()
                if (work === end) break
                work()
            }
        } finally {
            // Main is reset after the loop, whether or not a queued step threw.
            Dispatchers.resetMain()
        }
        // A scene failure is rethrown only after Main has been restored.
        failure?.let { throw it }
    }

    @Test
    fun firstRunShowsOnboardingAndSkippingItShowsTheKeyringTab() = runMainActivity { activity, _ ->
        onNodeWithText("Skip").assertExists()
        // While onboarding shows, the bottom tabs are absent, so the encrypt tab's label is not
        // found.
        onNodeWithText(activity.getString(R.string.main_tab_encrypt)).assertDoesNotExist()
        onNodeWithText("Skip").performClick()
        waitForIdle()
        onNodeWithText("Skip").assertDoesNotExist()
        // The Keyring screen (its bar is titled with the app name) under the selected Keyring tab.
        onNodeWithText(activity.getString(R.string.app_name)).assertExists()
        onNodeWithText(activity.getString(R.string.main_tab_keyring)).assertIsSelected()
        val prefs = activity.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE)
        // Skipping stores onboarding_done; the tab tests instead set it by hand before starting.
        assertTrue(prefs.getBoolean("onboarding_done", false))
    }

    /**
     * The view model's work resumes on the main dispatcher (Swing), whose thread is the one running
     * the test: let its queued events run while waiting.
     */
    private fun SkikoComposeUiTest.pumpUntil(condition: () -> Boolean) {
        // Tries at most 300 rounds. Each round checks the condition after waitForIdle, then lets
        // the AWT queue run for 100 ms through a secondary loop that a one-shot Swing timer exits.
        // That is about 30 seconds in all before the error.
        repeat(300) {
            waitForIdle()
            if (condition()) return
            val loop = java.awt.Toolkit.getDefaultToolkit().systemEventQueue.createSecondaryLoop()
            // The timer does not repeat, so each round's loop is exited exactly once.
            javax.swing.Timer(100) { loop.exit() }.apply { isRepeats = false }.start()
            loop.enter()
        }
        error("condition not met")
    }

    @Test
    fun theLanguageSlidesPickSetsTheAppLanguageAsSettingsDoes() = runMainActivity { _, _ ->
        onNodeWithText("Français").performScrollTo().performClick()
        waitForIdle()
        // Picking the language on the first slide sets the app-wide locale list to fr, the same
        // value that LanguagePrefs holds.
        assertEquals("fr", androidx.appcompat.app.AppCompatDelegate.getApplicationLocales().toLanguageTags())
        assertEquals("fr", app.locale.LanguagePrefs.language.value)
    }

    @Test
    fun aKeyGeneratedOnTheKeySlideEndsOnboardingWithTheKeyListedAndATapOpensIt() = runMainActivity { activity, _ ->
        repeat(2) {
            // Two Next taps move from the first slide to the third, the key slide.
            onNodeWithText("Next").performClick()
            waitForIdle()
        }
        onNodeWithText(activity.getString(R.string.onboarding_page_generate_cta)).performClick()
        waitForIdle()
        // Matching both the text-input action and the label picks the name field rather than any
        // other node with that text.
        onNode(hasSetTextAction() and hasText(activity.getString(R.string.keyring_generate_name_label))).performTextInput("Dee")
        onNode(hasClickAction() and hasText(activity.getString(R.string.keyring_generate_button))).performClick()
        val keyringTab = activity.getString(R.string.main_tab_keyring)
        // Generating the key ends onboarding. The tab bar appears once the key work, resumed on
        // Swing, is done.
        pumpUntil { onAllNodes(hasText(keyringTab)).fetchSemanticsNodes().isNotEmpty() }
        onNodeWithText(keyringTab).assertIsSelected()
        pumpUntil { onAllNodes(hasText("Dee")).fetchSemanticsNodes().isNotEmpty() }
        // A tap on the listed key opens its detail (route keyring/{fingerprint}) with the fingerprint.
        val fingerprint = runBlocking { (activity.application as ZaldaViaApp).keyRepository.getAllKeys() }.single().fingerprint
        onNodeWithText("Dee").performClick()
        // The detail shows the fingerprint in groups of four: ABCD1234EF56… reads ABCD 1234 EF56
        // ….
        val grouped = fingerprint.chunked(4).joinToString(" ")
        pumpUntil { onAllNodes(hasText(grouped)).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun eachOnboardingSlidesTitleAndBodyReadApart() = runMainActivity { activity, _ ->
        val slides = listOf(
            R.string.onboarding_slide_language_title to R.string.onboarding_slide_language_body,
            R.string.onboarding_slide_welcome_title to R.string.onboarding_slide_welcome_body,
            R.string.onboarding_slide_key_title to R.string.onboarding_slide_key_body,
            R.string.onboarding_slide_encrypt_title to R.string.onboarding_slide_encrypt_body,
            R.string.onboarding_slide_exchange_title to R.string.onboarding_slide_exchange_body,
            R.string.onboarding_slide_privacy_title to R.string.onboarding_slide_privacy_body,
            R.string.onboarding_slide_updates_title to R.string.onboarding_slide_updates_body,
        )
        // Seven slides in order: the first is checked without a Next tap, and each later one after
        // a single tap.
        slides.forEachIndexed { i, (title, body) ->
            if (i > 0) onNodeWithText("Next").performClick()
            waitForIdle()
            // One node each: a body in its title's words would make two.
            onNodeWithText(activity.getString(title)).assertExists()
            onNodeWithText(activity.getString(body)).assertExists()
        }
    }

    @Test
    fun restoringABackupFromOnboardingEndsItOnTheSettingsTab() = runMainActivity { activity, _ ->
        // The key slide is the third.
        repeat(2) {
            onNodeWithText("Next").performClick()
            waitForIdle()
        }
        // Restoring from the key slide leaves onboarding for Settings: its footer shows and its
        // tab is selected.
        onNodeWithText(activity.getString(R.string.onboarding_page_restore_backup)).performClick()
        waitForIdle()
        onNodeWithText(activity.getString(R.string.settings_about_footer)).assertExists()
        onNodeWithText(activity.getString(R.string.main_tab_settings)).assertIsSelected()
    }

    @Test
    fun eachBottomTabOpensItsScreen() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // onboarding_done is committed before the activity starts, so the activity opens on the
        // tabs rather than on onboarding.
        app.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        runMainActivity { activity, _ ->
            onNodeWithText(activity.getString(R.string.main_tab_encrypt)).performClick()
            waitForIdle()
            onNodeWithText(activity.getString(R.string.encrypt_input_label_message_to_encrypt)).assertExists()
            onNodeWithText(activity.getString(R.string.main_tab_decrypt)).performClick()
            waitForIdle()
            onNodeWithText(activity.getString(R.string.decrypt_input_paste_label)).assertExists()
            // The app name titles only the Keyring screen's bar, so it is gone on the Decrypt tab.
            onNodeWithText(activity.getString(R.string.app_name)).assertDoesNotExist()
            onNodeWithText(activity.getString(R.string.main_tab_exchange)).performClick()
            waitForIdle()
            onNodeWithText(activity.getString(R.string.exchange_section_show_key)).assertExists()
            onNodeWithText(activity.getString(R.string.main_tab_settings)).performClick()
            waitForIdle()
            onNodeWithText(activity.getString(R.string.settings_about_footer)).assertExists()
            onNodeWithText(activity.getString(R.string.main_tab_keyring)).performClick()
            waitForIdle()
            // Back on Keyring, its titled bar shows again.
            onNodeWithText(activity.getString(R.string.app_name)).assertExists()
        }
    }

    @Test
    fun backFromARouteReturnsToItsTabAndBackOnTheStartTabFinishesTheActivity() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        app.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        runMainActivity { activity, _ ->
            val settings = activity.getString(R.string.main_tab_settings)
            onNodeWithText(settings).performClick()
            waitForIdle()
            // The recycle bin is reached through the keys category and opens as a route above the
            // Settings tab.
            onNodeWithText(activity.getString(R.string.settings_category_keys_title)).performClick()
            waitForIdle()
            // The click action is part of the match so that the entry itself is tapped, not
            // another node with the same title.
            onNode(hasClickAction() and hasText(activity.getString(R.string.settings_recycle_bin_title))).performScrollTo().performClick()
            waitForIdle()
            onNodeWithText(activity.getString(R.string.recycle_bin_title)).assertExists()
            // The system back press, as Android hands it to the activity.
            @Suppress("DEPRECATION")
            onMainThread { activity.onBackPressed() }
            // The back press ran on the main thread; waitForIdle lets the scene catch up with the
            // navigation.
            waitForIdle()
            onNodeWithText(activity.getString(R.string.recycle_bin_title)).assertDoesNotExist()
            onNodeWithText(settings).assertIsSelected()
            // The first back leaves the route for its tab without finishing the activity.
            assertFalse(activity.isFinishing)
            // Settings was opened from the Keyring tab: back returns there, and back again leaves the app.
            @Suppress("DEPRECATION")
            onMainThread { activity.onBackPressed() }
            waitForIdle()
            // The second back leaves Settings for the start tab, Keyring.
            onNodeWithText(activity.getString(R.string.main_tab_keyring)).assertIsSelected()
            @Suppress("DEPRECATION")
            onMainThread { activity.onBackPressed() }
            // On the start tab, back finishes the activity.
            assertTrue(activity.isFinishing)
        }
    }

    @Test
    fun aSetPinLocksTheAppWhenItStopsAndOnlyTheRightPinUnlocksIt() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        app.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        runMainActivity { activity, controller ->
            val unlock = activity.getString(R.string.lock_screen_unlock_button)
            // No PIN is set yet, so no lock screen shows.
            onNodeWithText(unlock).assertDoesNotExist()
            // The PIN 123456 is set (Argon2, as Settings sets it) while the app runs.
            runBlocking {
                // A hand-built starting config that PinUpdateContinuation updates with the PIN.
                val empty = AppLockConfig(2, ByteArray(16), ByteArray(32), ByteArray(16) { 1 }, null, false, 0, 0, -1L, null)
                // The continuation runs once and must return Done, or the cast throws. Its config
                // is saved in the app's files directory.
                AppLockStore(app.filesDir).save((PinUpdateContinuation(empty, "123456", 0).invoke(this) as Done).config)
            }
            // Leaving the app and coming back, run on the main thread as Android would, brings up
            // the lock screen now that a PIN is stored.
            onMainThread { controller.pause().stop().restart().start().resume() }
            waitForIdle()
            onNodeWithText(unlock).assertExists()
            onNode(hasSetTextAction()).performTextInput("654321")
            onNodeWithText(unlock).performClick()
            // A wrong PIN shows the wrong-PIN message once its check completes.
            pumpUntil { onAllNodes(hasText(activity.getString(R.string.applock_wrong_pin))).fetchSemanticsNodes().isNotEmpty() }
            onNode(hasSetTextAction()).performTextInput("123456")
            onNodeWithText(unlock).performClick()
            // The PIN is checked (Argon2) while the button waits; then the lock screen (titled with
            // the app name over the Keyring screen, titled so too) goes.
            pumpUntil { onAllNodes(hasText(activity.getString(R.string.app_name))).fetchSemanticsNodes().size == 1 }
            // The PIN field has gone along with the lock screen.
            onNodeWithText(activity.getString(R.string.applock_pin_field_label)).assertDoesNotExist()
        }
    }

    /** On the open Settings -> Security page: App lock turned on with the PIN 123456, then the wipe after 10 wrong PINs picked. */
    private fun SkikoComposeUiTest.pinAndWipeAfterTenSetOnTheSecurityPage(activity: MainActivity) {
        // Scrolls the app lock entry into view and opens it; the PIN and its confirmation are then
        // typed into their labelled fields.
        onNodeWithText(activity.getString(R.string.settings_app_lock_title)).performScrollTo().performClick()
        onNode(hasSetTextAction() and hasText(activity.getString(R.string.applock_pin_field_label))).performTextInput("123456")
        onNode(hasSetTextAction() and hasText(activity.getString(R.string.applock_pin_confirm_label))).performTextInput("123456")
        onNodeWithText(activity.getString(R.string.settings_app_lock_turn_on)).performClick()
        // The wipe choices appear once turning the lock on has finished, and 10 is then picked.
        pumpUntil { onAllNodes(hasText("10")).fetchSemanticsNodes().isNotEmpty() }
        onNodeWithText("10").performScrollTo().performClick()
    }

    /** An app PIN set on Settings -> Security offers the wipe choice there at once, the page left open. */
    @Test
    fun aPinSetOnTheSecurityPageOffersTheWipeChoiceAtOnce() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        app.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        runMainActivity { activity, _ ->
            onNodeWithText(activity.getString(R.string.main_tab_settings)).performClick()
            onNodeWithText(activity.getString(R.string.settings_category_security_title)).performClick()
            // Before a PIN exists, the wipe row's label carries the needs-PIN note. Scrolling to
            // that text fails the test if it is absent.
            onNodeWithText(activity.getString(R.string.settings_wipe_label) + " " + activity.getString(R.string.settings_wipe_needs_pin)).performScrollTo()
            pinAndWipeAfterTenSetOnTheSecurityPage(activity)
            // Picking 10 is stored at once.
            assertEquals(10, AppLockStore(app.filesDir).load()!!.wipeAfter)
            // The chips are PinValidator.wipeAfterOptions' counts, 0 as "Never".
            val counts = listOf(activity.getString(R.string.settings_wipe_off), "5", "10", "15", "20")
            // The chips found, in screen order, must be Never, 5, 10 and 20; 15 is not among them.
            assertEquals(counts - "15", onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), true).fetchSemanticsNodes()
                .flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }.filter { it in counts })
            onNodeWithText("5").performScrollTo().performClick()
            // A later pick replaces the stored count, here with 5.
            assertEquals(5, AppLockStore(app.filesDir).load()!!.wipeAfter)
        }
    }

    /**
     * With a key listed, the PIN 123456, the wipe after 10 wrong PINs and the duress PIN
     * 999999 are set on Settings -> Security and the app is locked; [pins] are typed on the lock
     * screen until the data goes. The app then starts over at onboarding, no lock error shown.
     */
    private fun wipedOnTheLockScreen(pins: SkikoComposeUiTest.(MainActivity) -> Unit) {
        val app = org.robolectric.RuntimeEnvironment.getApplication() as ZaldaViaApp
        app.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        runBlocking {
            // One key gives the list something to show and the wipe something to remove.
            app.keyRepository.generateNewKey("Dee", "dee@example.org", KeyAlgorithm.ED25519_CV25519, ExpirationOption.ONE_YEAR, "", emptyList(), emptyList())
        }
        runMainActivity { activity, controller ->
            val typePins = { pin: String -> onAllNodes(hasSetTextAction()).run { get(0).performTextReplacement(pin); get(1).performTextReplacement(pin) } }
            pumpUntil { onAllNodes(hasText("Dee")).fetchSemanticsNodes().isNotEmpty() }
            onNodeWithText(activity.getString(R.string.main_tab_settings)).performClick()
            onNodeWithText(activity.getString(R.string.settings_category_security_title)).performClick()
            pinAndWipeAfterTenSetOnTheSecurityPage(activity)
            // The app lock entry is opened again to reach the duress setting.
            onNodeWithText(activity.getString(R.string.settings_app_lock_title)).performScrollTo().performClick()
            val setDuress = activity.getString(R.string.settings_duress_set)
            onNodeWithText(setDuress).performClick()
            // typePins fills the first two text fields, the duress PIN and its confirmation, with
            // 999999.
            typePins("999999")
            onNodeWithText(setDuress).performClick()
            // The set-duress button is gone once the duress PIN is stored.
            pumpUntil { onAllNodes(hasText(setDuress)).fetchSemanticsNodes().isEmpty() }
            // Leaving the app and returning locks it.
            onMainThread { controller.pause().stop().restart().start().resume() }
            pins(activity)
            // The wipe recreates the activity (a task on the main looper); the new one's content is shown.
            pumpUntil { onMainThread { shadowOf(android.os.Looper.getMainLooper()).idle() }; controller.get() !== activity }
            // The scene still shows the old activity's content, so the new activity's content is
            // set in its place.
            setContent { controller.get().composeContent!!() }
            // The app starts at onboarding again, without the lock-unavailable error.
            onNodeWithText("Skip").assertExists()
            onNodeWithText(activity.getString(R.string.applock_unavailable)).assertDoesNotExist()
            // All keys have been removed.
            assertTrue(runBlocking { app.keyRepository.getAllKeys() }.isEmpty())
        }
    }

    /** Types [pin] on the lock screen and taps Unlock, once the wait after earlier wrong PINs is over. */
    private fun SkikoComposeUiTest.enterOnLockScreen(activity: MainActivity, pin: String) {
        // An hour of main-looper time passes, so any wait governed by Robolectric's clock is over.
        onMainThread { shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofHours(1)) }
        // The lock screen's countdown ticks each second (the scene's clock).
        mainClock.advanceTimeBy(1_000)
        // The PIN field is enabled again once the lock screen's countdown allows input.
        pumpUntil { onAllNodes(hasSetTextAction() and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        onNode(hasSetTextAction()).performTextInput(pin)
        onNodeWithText(activity.getString(R.string.lock_screen_unlock_button)).performClick()
    }

    @Test
    fun theTenthWrongPinWithTheWipeAfterTenSetStartsTheAppOver() = wipedOnTheLockScreen { activity ->
        val unlock = activity.getString(R.string.lock_screen_unlock_button)
        // Nine wrong PINs stay below the wipe count of 10.
        repeat(9) {
            enterOnLockScreen(activity, "000000")
            // The button shows its text again once the PIN is checked.
            pumpUntil { onAllNodes(hasText(unlock)).fetchSemanticsNodes().isNotEmpty() }
        }
        // The tenth wrong PIN reaches the count and wipes the data.
        enterOnLockScreen(activity, "000000")
    }

    /**
     * The duress PIN wipes the data on its first entry.
     */
    @Test
    fun theDuressPinStartsTheAppOver() = wipedOnTheLockScreen { activity -> enterOnLockScreen(activity, "999999") }
}
