// Stand-in for androidx.room.migration.Migration / AutoMigrationSpec (room-runtime, an Android archive
// no registry serves as a jar).
package androidx.room.migration

import androidx.sqlite.db.SupportSQLiteDatabase

abstract class Migration(@JvmField val startVersion: Int, @JvmField val endVersion: Int) {
    abstract fun migrate(db: SupportSQLiteDatabase)
}

interface AutoMigrationSpec {
    fun onPostMigrate(db: SupportSQLiteDatabase) {}
}
