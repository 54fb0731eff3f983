/*
 * Checks that RecipientGroupRepository trims group names, keeps only well-formed fingerprints in
 * normalised form, rejects a name already in use, and applies member changes and deletion. A fixed
 * clock pins the stored timestamp to 7.
 */
package app.keyring2

import android.app.Application
import androidx.room.Room
import com.zaldavia.android.data.PGPDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RecipientGroupRepositoryTest {
    /**
     * Forty hex digits in upper case with spaces; stored members are expected in lower case with
     * the spaces removed.
     */
    private val a = "AAAA BBBB CCCC DDDD EEEE FFFF 0000 1111 2222 3333"
    private val b = "b".repeat(40)

    @Test
    fun groupIsStoredWithNormalizedMembersAndNamesStayUnique() = runBlocking {
        val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), PGPDatabase::class.java, "zaldavia.db").build()
        val repo = RecipientGroupRepository(db.recipientGroupDao(), clock = { 7L })

        // " Team " is trimmed and the invalid entry is dropped, which leaves one normalised
        // member.
        val team = repo.createGroup(" Team ", listOf(a, "not a fingerprint"))
        assertEquals(listOf(RecipientGroup(team.id, "Team", 7L, listOf(a.lowercase().replace(" ", "")))), repo.loadGroups())
        // "team" differs only in case from the existing name and is still rejected as TAKEN.
        assertEquals(GroupValidationError.TAKEN, assertThrows(GroupOperationException::class.java) {
            runBlocking { repo.createGroup("team", emptyList()) }
        }.reason)

        repo.setMembers(team.id, listOf(b))
        assertEquals(listOf(b), repo.findGroup(team.id)!!.memberFingerprints)
        repo.deleteGroup(team.id)
        assertEquals(emptyList<RecipientGroup>(), repo.loadGroups())
        db.close()
    }
}
