// Stand-in for androidx.room.RoomOpenHelper (room-runtime, an Android archive no registry serves as a
// jar): creates, migrates and validates the schema through the generated open delegate and checks the
// identity hash in room_master_table.
package androidx.room

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

open class RoomOpenHelper(
    private val configuration: DatabaseConfiguration?,
    private val delegate: Delegate,
    private val identityHash: String,
    private val legacyHash: String,
) : SupportSQLiteOpenHelper.Callback(delegate.version) {

    override fun onConfigure(db: SupportSQLiteDatabase) = super.onConfigure(db)

    override fun onCreate(db: SupportSQLiteDatabase) {
        val isEmptyDatabase = hasEmptySchema(db)
        delegate.createAllTables(db)
        if (!isEmptyDatabase) {
            val result = delegate.onValidateSchema(db)
            check(result.isValid) { "Pre-packaged database has an invalid schema: ${result.expectedFoundMsg}" }
        }
        updateIdentity(db)
        delegate.onCreate(db)
    }

    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
        var migrated = false
        val migrations = configuration?.migrationContainer?.findMigrationPath(oldVersion, newVersion)
        if (migrations != null) {
            delegate.onPreMigrate(db)
            migrations.forEach { it.migrate(db) }
            val result = delegate.onValidateSchema(db)
            check(result.isValid) { "Migration didn't properly handle: ${result.expectedFoundMsg}" }
            delegate.onPostMigrate(db)
            updateIdentity(db)
            migrated = true
        }
        if (!migrated) {
            if (configuration != null && !configuration.isMigrationRequired(oldVersion, newVersion)) {
                delegate.dropAllTables(db)
                delegate.createAllTables(db)
            } else {
                throw IllegalStateException(
                    "A migration from $oldVersion to $newVersion was required but not found. Please provide the " +
                        "necessary Migration path via RoomDatabase.Builder.addMigration(Migration ...)"
                )
            }
        }
    }

    override fun onDowngrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = onUpgrade(db, oldVersion, newVersion)

    override fun onOpen(db: SupportSQLiteDatabase) {
        checkIdentity(db)
        delegate.onOpen(db)
    }

    private fun checkIdentity(db: SupportSQLiteDatabase) {
        if (hasRoomMasterTable(db)) {
            val identity = db.query("SELECT identity_hash FROM room_master_table WHERE id = 42 LIMIT 1").use { c ->
                if (c.moveToFirst()) c.getString(0) else null
            }
            if (identityHash != identity && legacyHash != identity) {
                throw IllegalStateException(
                    "Room cannot verify the data integrity. Looks like you've changed schema but forgot to " +
                        "update the version number. Expected identity hash: $identityHash, found: $identity"
                )
            }
        } else {
            val result = delegate.onValidateSchema(db)
            check(result.isValid) { "Pre-packaged database has an invalid schema: ${result.expectedFoundMsg}" }
            delegate.onPostMigrate(db)
            updateIdentity(db)
        }
    }

    private fun updateIdentity(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)", arrayOf(identityHash))
    }

    private fun hasRoomMasterTable(db: SupportSQLiteDatabase): Boolean =
        db.query("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name='room_master_table'").use { it.moveToFirst() }

    private fun hasEmptySchema(db: SupportSQLiteDatabase): Boolean =
        db.query("SELECT count(*) FROM sqlite_master WHERE name != 'android_metadata'").use { it.moveToFirst() && it.getInt(0) == 0 }

    abstract class Delegate(@JvmField val version: Int) {
        abstract fun dropAllTables(db: SupportSQLiteDatabase)
        abstract fun createAllTables(db: SupportSQLiteDatabase)
        abstract fun onOpen(db: SupportSQLiteDatabase)
        abstract fun onCreate(db: SupportSQLiteDatabase)
        @Throws(java.io.IOException::class)
        open fun onValidateSchema(db: SupportSQLiteDatabase): ValidationResult = ValidationResult(true, null)
        @Throws(java.io.IOException::class)
        open fun onPreMigrate(db: SupportSQLiteDatabase) {}
        open fun onPostMigrate(db: SupportSQLiteDatabase) {}
    }

    open class ValidationResult(@JvmField val isValid: Boolean, @JvmField val expectedFoundMsg: String?)
}
