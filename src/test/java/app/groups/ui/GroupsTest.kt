/*
 * Exercises recipient groups through KeyServerViewModel and the group repository: create, add
 * members, rename, pick recipients and delete. It also checks which members a recipient pick
 * leaves out, and why. Actions run asynchronously, so settle pumps the main looper until the view
 * model's UI state meets a condition and then returns that state. The first test works through the
 * view model's actions and reads the results back from its state. The second calls the repository
 * directly, so it needs no settling.
 */
package app.groups.ui

import android.os.Looper
import app.keyring2.KeyStatus
import app.keyring2.LeftOutMember
import app.keyring2.RecipientGroup
import app.keyserver.TestKey
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.data.PGPKeyEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GroupsTest {
    /**
     * Gives up after 10 seconds but still returns the last state, so callers fail on their own
     * single() or assert when the condition never holds.
     */
    private fun settle(vm: KeyServerViewModel, done: (UiState) -> Boolean): UiState {
        val end = System.currentTimeMillis() + 10_000
        while (!done(vm.uiStateFlow.value) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return vm.uiStateFlow.value
    }

    @Test
    fun aGroupIsCreatedEditedRenamedUsedAsRecipientsAndDeleted() = runBlocking {
        val app = ZaldaViaApp.instance
        val ada = app.keyRepository.importKey(TestKey("Ada <ada@example.org>").armored, false)
        val bob = app.keyRepository.importKey(TestKey("Bob <bob@example.org>").armored, false)
        // Forty characters, the length of a fingerprint, for a key that is not in the keyring.
        val stranger = "c".repeat(40)
        val vm = KeyServerViewModel()

        vm.runAction(GroupMemberUpdate.Create(vm, "Team", listOf(ada.fingerprint)))
        var group = settle(vm) { it.groups.isNotEmpty() }.groups.single()
        assertEquals(2, vm.uiStateFlow.value.keys.size)
        // Adds Bob and the unknown fingerprint to the group; the group then has three members.
        KeyServerClickHandler(vm, bob.fingerprint, 1).invoke(group)
        KeyServerClickHandler(vm, stranger, 1).invoke(group)
        group = settle(vm) { it.groups.single().memberFingerprints.size == 3 }.groups.single()
        // getKeyServerUrl gives the display name of a member whose key is in the keyring, here
        // "Ada".
        assertEquals("Ada", vm.getKeyServerUrl(ada.fingerprint))
        assertEquals(KeyStatus.NOT_IN_KEYRING, vm.getKeyServerStatus(stranger))

        // DESCRIPTION sets the group's name; the wait below watches the name change to "Friends".
        vm.runAction(RecipientGroupActions.DESCRIPTION(vm, group.id, "Friends"))
        group = settle(vm) { it.groups.single().name == "Friends" }.groups.single()

        val pick = KeyServerViewModel.getKeyServerSource(vm).pickRecipients(group)
        assertEquals(setOf(ada.fingerprint, bob.fingerprint), pick.usable.map { (it as PGPKeyEntity).fingerprint }.toSet())
        // A member with no key is left out with a label of its first eight characters in upper
        // case: "cccccccc" becomes "CCCCCCCC".
        assertEquals(listOf(LeftOutMember(stranger, stranger.take(8).uppercase(), KeyStatus.NOT_IN_KEYRING)), pick.leftOut.toList())

        vm.runAction { KeyServerViewModel.getKeyServerSource(vm).deleteGroup(group.id) }
        assertTrue(settle(vm) { it.groups.isEmpty() }.groups.isEmpty())
    }

    @Test
    fun aGroupMembersKeyInTheRecycleBinOrRevokedIsLeftOutOfTheRecipients() = runBlocking {
        val app = ZaldaViaApp.instance
        val kept = app.keyRepository.importKey(TestKey("Kept <kept@example.org>").armored, false)
        val binned = app.keyRepository.importKey(TestKey("Binned <binned@example.org>").armored, false)
        val revoked = app.keyRepository.importKey(TestKey("Revoked <revoked@example.org>").armored, false)
        // Deleting moves the key to the recycle bin; the pick then reports it as DELETED.
        app.keyRepository.deleteKey(binned.fingerprint)
        // After this update the member is reported as REVOKED in the pick.
        app.keyRepository.updateKeyState(revoked.fingerprint, 1L, null)
        val repository = app.groupRepository.value
        val group = repository.createGroup("Team", listOf(kept, binned, revoked).map { it.fingerprint })

        val pick = repository.pickRecipients(group)
        assertEquals(listOf(kept.fingerprint), pick.usable.map { (it as PGPKeyEntity).fingerprint })
        // Left-out members come in group member order and are labelled by name, since their keys
        // are still in the repository.
        assertEquals(listOf("Binned" to KeyStatus.DELETED, "Revoked" to KeyStatus.REVOKED), pick.leftOut.map { (it as LeftOutMember).label to it.reason })
    }
}
