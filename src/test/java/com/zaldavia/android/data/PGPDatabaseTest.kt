/*
 * Opens the app's Room database file the way the application does, with every migration from 1 to
 * 14 and multi-instance invalidation. One test writes a version-1 pgp_keys table by raw SQL, lets
 * Room migrate it, and checks the surviving rows and the fields added later. The other test
 * exercises the key bin through the DAO: soft delete, restore and purge. open stores the built
 * database in db so the @After hook can close it.
 */
package com.zaldavia.android.data

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import app.keyring.StateTable
import app.pgp.KeyAlgorithm
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PGPDatabaseTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Null until a test calls open; the safe call in close then does nothing.
     */
    private var db: PGPDatabase? = null

    /** Opens zaldavia.db as ZaldaViaApp does. */
    private fun open(): PGPDatabase = Room.databaseBuilder(context, PGPDatabase::class.java, "zaldavia.db")
        .addMigrations(
            StateTable.MIGRATION_1_2, StateTable.MIGRATION_2_3, StateTable.MIGRATION_3_4, StateTable.MIGRATION_4_5,
            StateTable.MIGRATION_5_6, StateTable.MIGRATION_6_7, StateTable.MIGRATION_7_8, StateTable.MIGRATION_8_9,
            StateTable.MIGRATION_9_10, StateTable.MIGRATION_10_11, StateTable.MIGRATION_11_12,
            StateTable.MIGRATION_12_13, StateTable.MIGRATION_13_14
        )
        .enableMultiInstanceInvalidation()
        .build()
        .also { db = it }

    @After
    fun close() {
        db?.close()
    }

    private fun key(id: String, fingerprint: String) = PGPKeyEntity(
        id = id, fingerprint = fingerprint, userID = "Ann <ann@example.org>", userName = "Ann",
        userEmail = "ann@example.org", algorithm = KeyAlgorithm.ED25519_CV25519, isKeyPair = false, createdAt = 1000L,
    )

    @Test
    fun versionOneDatabaseMigratesToFourteenKeepingItsKeys() {
        // Creates the databases directory if it is missing, so the raw file lands where Room will
        // look for zaldavia.db.
        val file = context.getDatabasePath("zaldavia.db").apply { parentFile?.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            old.execSQL("CREATE TABLE `pgp_keys` (`id` TEXT NOT NULL, `fingerprint` TEXT NOT NULL, `userID` TEXT NOT NULL, `userName` TEXT NOT NULL, `userEmail` TEXT NOT NULL, `algorithm` TEXT NOT NULL, `isKeyPair` INTEGER NOT NULL, `trustLevel` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `expiresAt` INTEGER, `contactId` TEXT, `contactPhotoUri` TEXT, `contactName` TEXT, `isSynced` INTEGER NOT NULL, `isDefault` INTEGER NOT NULL, `notes` TEXT, `armoredPublicKey` TEXT, PRIMARY KEY(`id`))")
            old.execSQL("INSERT INTO pgp_keys VALUES ('k1', 'AAAA', 'Ann <ann@example.org>', 'Ann', 'ann@example.org', 'RSA_4096', 1, 'VERIFIED', 1000, NULL, NULL, NULL, NULL, 0, 1, 'note', NULL)")
            // Two rows of one fingerprint: version 13 keeps the newer one.
            old.execSQL("INSERT INTO pgp_keys VALUES ('k2', 'BBBB', 'Bo', 'Bo', '', 'RSA_2048', 0, 'UNKNOWN', 1000, NULL, NULL, NULL, NULL, 0, 0, NULL, NULL)")
            old.execSQL("INSERT INTO pgp_keys VALUES ('k3', 'BBBB', 'Bo', 'Bo', '', 'RSA_2048', 0, 'UNKNOWN', 2000, NULL, NULL, NULL, NULL, 0, 0, NULL, NULL)")
            // Setting user_version to 1 makes Room treat the file as version 1 and run every
            // migration in order.
            old.version = 1
        }

        val keys = runBlocking { open().keyDao().getAllKeys() } as List<*>

        // k2 and k3 share fingerprint BBBB with createdAt 1000 and 2000, so only k3 remains and k1
        // is untouched; three rows become two, and k3 is expected first.
        assertEquals(listOf("k3", "k1"), keys.map { (it as PGPKeyEntity).id })
        val kept = keys[1] as PGPKeyEntity
        assertEquals(KeyAlgorithm.RSA_4096, kept.algorithm)
        assertTrue(kept.isKeyPair && kept.isDefault)
        assertEquals("note", kept.notes)
        // decryptUseCount and deletedAt are not in the version-1 table above, so the migrations
        // must give them 0 and null.
        assertEquals(0, kept.decryptUseCount)
        assertNull(kept.deletedAt)
    }

    @Test
    fun keyInTheBinIsRestoredOrPurged() = runBlocking {
        val dao = open().keyDao()
        dao.insert(key("a", "AAAA"))
        dao.insert(key("b", "BBBB"))

        dao.softDelete("a", 5000L)
        assertEquals(listOf("b"), (dao.getAllKeys() as List<*>).map { (it as PGPKeyEntity).id })
        assertEquals(5000L, (dao.getDeletedById("a") as PGPKeyEntity).deletedAt)

        dao.restoreFromBin("a")
        // Restoring clears the bin mark, so both keys are counted again.
        assertEquals(2, dao.count())
        // Purge removes only keys in the bin.
        dao.purgeById("a")
        // a is not in the bin at this point, so the purge leaves it and the count stays 2.
        assertEquals(2, dao.count())

        dao.softDelete("a", 6000L)
        dao.purgeById("a")
        // The second purge finds a in the bin and deletes the row outright.
        assertEquals(0, dao.deletedCount())
        assertNull(dao.getById("a"))
    }
}
