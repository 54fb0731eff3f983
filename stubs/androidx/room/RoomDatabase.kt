// Stand-in for androidx.room.RoomDatabase, Room, DatabaseConfiguration (room-runtime, an Android
// archive no registry serves as a jar): opens the generated *_Impl over SupportSQLite
// (androidx.sqlite.db.framework, i.e. android.database.sqlite), runs transactions and tells the
// InvalidationTracker when a write transaction ends.
package androidx.room

import android.content.Context
import android.database.Cursor
import android.os.CancellationSignal
import android.os.Looper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import java.util.concurrent.Callable

/**
 * Unlike Room, isMigrationRequired here ignores both versions and just returns requireMigration.
 * Room also returns false for a listed start version or for a downgrade when destructive
 * downgrades are allowed.
 */
class DatabaseConfiguration(
    @JvmField val context: Context,
    @JvmField val name: String?,
    @JvmField val sqliteOpenHelperFactory: SupportSQLiteOpenHelper.Factory,
    @JvmField val migrationContainer: RoomDatabase.MigrationContainer,
    @JvmField val callbacks: List<RoomDatabase.Callback>?,
    @JvmField val allowMainThreadQueries: Boolean,
    @JvmField val requireMigration: Boolean,
    @JvmField val multiInstanceInvalidation: Boolean,
) {
    /** True when no migration path leads from [fromVersion] to [toVersion] and data may be dropped. */
    fun isMigrationRequired(fromVersion: Int, toVersion: Int): Boolean = requireMigration
}

abstract class RoomDatabase {
    @JvmField @Volatile var mDatabase: SupportSQLiteDatabase? = null
    @JvmField var mCallbacks: List<Callback>? = null
    private var allowMainThreadQueries = false
    private lateinit var internalOpenHelper: SupportSQLiteOpenHelper
    private lateinit var internalTracker: InvalidationTracker

    open val openHelper: SupportSQLiteOpenHelper get() = internalOpenHelper
    open val invalidationTracker: InvalidationTracker get() = internalTracker

    val isOpen: Boolean get() = mDatabase?.isOpen == true

    /**
     * Only these four settings are taken up. multiInstanceInvalidation reaches the configuration
     * but is never acted on, and no journal mode is set, whereas Room does both when it
     * initialises.
     */
    open fun init(configuration: DatabaseConfiguration) {
        internalTracker = createInvalidationTracker()
        internalOpenHelper = createOpenHelper(configuration)
        mCallbacks = configuration.callbacks
        allowMainThreadQueries = configuration.allowMainThreadQueries
    }

    protected abstract fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper
    protected abstract fun createInvalidationTracker(): InvalidationTracker
    abstract fun clearAllTables()
    open fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> = emptyMap()
    open fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = emptySet()
    open fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = emptyList()

    /** Called by the open delegate once the connection is open. */
    open fun internalInitInvalidationTracker(db: SupportSQLiteDatabase) {
        invalidationTracker.internalInit(db)
    }

    open fun assertNotMainThread() {
        if (allowMainThreadQueries) return
        check(Looper.getMainLooper()?.isCurrentThread != true) {
            "Cannot access database on the main thread since it may potentially lock the UI for a long period of time."
        }
    }

    /**
     * This stub's body is empty. Room throws here when the caller's context carries a suspending
     * transaction that the current thread is not inside.
     */
    open fun assertNotSuspendingTransaction() {}

    open fun query(query: SupportSQLiteQuery, signal: CancellationSignal? = null): Cursor {
        assertNotMainThread()
        return openHelper.writableDatabase.query(query, signal)
    }

    open fun query(query: String, args: Array<out Any?>?): Cursor =
        openHelper.writableDatabase.query(SimpleSQLiteQuery(query, args))

    open fun compileStatement(sql: String): SupportSQLiteStatement {
        assertNotMainThread()
        return openHelper.writableDatabase.compileStatement(sql)
    }

    /**
     * This always begins a plain transaction. Room first syncs the InvalidationTracker's triggers,
     * and begins a non-exclusive transaction when write-ahead logging is on.
     */
    open fun beginTransaction() {
        assertNotMainThread()
        openHelper.writableDatabase.beginTransaction()
    }

    open fun setTransactionSuccessful() = openHelper.writableDatabase.setTransactionSuccessful()

    open fun endTransaction() {
        val db = openHelper.writableDatabase
        db.endTransaction()
        // Room itself calls refreshVersionsAsync at this point.
        if (!db.inTransaction()) invalidationTracker.refreshVersions()
    }

    open fun inTransaction(): Boolean = openHelper.writableDatabase.inTransaction()

    open fun runInTransaction(body: Runnable) {
        beginTransaction()
        try {
            body.run()
            setTransactionSuccessful()
        } finally {
            endTransaction()
        }
    }

    open fun <V> runInTransaction(body: Callable<V>): V {
        beginTransaction()
        try {
            val result = body.call()
            setTransactionSuccessful()
            return result
        } finally {
            endTransaction()
        }
    }

    open fun close() {
        if (isOpen) openHelper.close()
        mDatabase = null
    }

    abstract class Callback {
        open fun onCreate(db: SupportSQLiteDatabase) {}
        open fun onOpen(db: SupportSQLiteDatabase) {}
        open fun onDestructiveMigration(db: SupportSQLiteDatabase) {}
    }

    /** The migrations given to the builder, by start and end version. */
    open class MigrationContainer {
        private val migrations = HashMap<Int, java.util.TreeMap<Int, Migration>>()

        fun addMigrations(vararg migrations: Migration) = migrations.forEach(::addMigration)
        fun addMigrations(migrations: List<Migration>) = migrations.forEach(::addMigration)

        private fun addMigration(migration: Migration) {
            migrations.getOrPut(migration.startVersion) { java.util.TreeMap() }[migration.endVersion] = migration
        }

        /** The chain of migrations from [start] to [end], taking the longest step each time; null if none. */
        fun findMigrationPath(start: Int, end: Int): List<Migration>? {
            if (start == end) return emptyList()
            val upgrade = end > start
            val result = ArrayList<Migration>()
            var current = start
            while (if (upgrade) current < end else current > end) {
                val targets = migrations[current] ?: return null
                val keys = if (upgrade) targets.descendingKeySet() else targets.keys
                var found = false
                for (target in keys) {
                    val ok = if (upgrade) target in (current + 1)..end else target in end until current
                    if (ok) {
                        result.add(targets[target]!!)
                        current = target
                        found = true
                        break
                    }
                }
                if (!found) return null
            }
            return result
        }
    }

    class Builder<T : RoomDatabase>(
        private val context: Context,
        private val klass: Class<T>,
        private val name: String?,
    ) {
        private val migrationContainer = MigrationContainer()
        private val callbacks = ArrayList<Callback>()
        private var allowMainThreadQueries = false
        private var requireMigration = true
        private var multiInstanceInvalidation = false
        private var factory: SupportSQLiteOpenHelper.Factory? = null

        fun addMigrations(vararg migrations: Migration): Builder<T> = apply { migrationContainer.addMigrations(*migrations) }
        fun addCallback(callback: Callback): Builder<T> = apply { callbacks.add(callback) }
        fun allowMainThreadQueries(): Builder<T> = apply { allowMainThreadQueries = true }
        fun enableMultiInstanceInvalidation(): Builder<T> = apply { multiInstanceInvalidation = true }
        fun fallbackToDestructiveMigration(): Builder<T> = apply { requireMigration = false }
        fun openHelperFactory(factory: SupportSQLiteOpenHelper.Factory?): Builder<T> = apply { this.factory = factory }

        fun build(): T {
            val configuration = DatabaseConfiguration(
                context, name, factory ?: FrameworkSQLiteOpenHelperFactory(), migrationContainer,
                callbacks, allowMainThreadQueries, requireMigration, multiInstanceInvalidation,
            )
            val implName = klass.name.removePrefix(klass.`package`?.name?.let { "$it." } ?: "").replace('.', '_') + "_Impl"
            val fullName = (klass.`package`?.name?.let { "$it." } ?: "") + implName
            @Suppress("UNCHECKED_CAST")
            val db = Class.forName(fullName, true, klass.classLoader).getDeclaredConstructor().newInstance() as T
            db.init(configuration)
            return db
        }
    }
}

object Room {
    @JvmStatic
    fun <T : RoomDatabase> databaseBuilder(context: Context, klass: Class<T>, name: String?): RoomDatabase.Builder<T> {
        require(!name.isNullOrBlank()) { "Cannot build a database with null or empty name." }
        return RoomDatabase.Builder(context, klass, name)
    }

    @JvmStatic
    fun <T : RoomDatabase> inMemoryDatabaseBuilder(context: Context, klass: Class<T>): RoomDatabase.Builder<T> =
        RoomDatabase.Builder(context, klass, null)
}
