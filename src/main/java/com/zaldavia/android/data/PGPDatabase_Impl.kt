/*
 * Concrete Room database that opens the SQLite file, tracks changes to seven tables, wipes them on
 * request, and hands out lazily built DAOs. The open helper from createOpenHelper is what Room
 * then uses for writableDatabase in clearAllTables. Each DAO accessor uses the same double-checked
 * locking on a volatile field, so each accessor creates one DAO per database instance and reuses
 * it across threads. No type converters or automatic migrations are registered.
 */
package com.zaldavia.android.data

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import app.adapter.SigningDao

import app.keyring.DorlelorStore
import app.keyring.DatabaseOpenDelegate
import app.keyring.EntityInsertAdapter
import app.keyring.PgpKeyDaoImpl
import app.keyring.PgpRoomDao
import app.keyring.StatementQueries

import dao.RecipientGroupDao2

import com.zaldavia.android.data.groups.RecipientGroupDao

import java.util.Collections

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class PGPDatabase_Impl : PGPDatabase() {
    /**
     * Volatile so the unsynchronized fast-path read in each accessor sees an instance published
     * inside the synchronized block.
     */
    @Volatile
    @JvmField
    var keyDaoInstance: PgpKeyDaoImpl? = null

    @Volatile
    @JvmField
    var apiClientDaoInstance: PgpRoomDao? = null

    @Volatile
    @JvmField
    var dorlelorPeerDaoInstance: DorlelorStore? = null

    /**
     * Same class as the peer field, but a separate object built with a different integer argument.
     */
    @Volatile
    @JvmField
    var fallbackKeyDaoInstance: DorlelorStore? = null

    @Volatile
    @JvmField
    var signingDefaultsDaoInstance: SigningDao? = null

    @Volatile
    @JvmField
    var recipientGroupDaoInstance: RecipientGroupDao2? = null

    /**
     * The two string constants are passed as RoomOpenHelper's identity and legacy hash arguments,
     * which Room checks against the hash stored in the opened database.
     */
    public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, DatabaseOpenDelegate(this), "8c1ad09e83bce60077f3ce53b40e5002", "948dbcec4c0d021cb945a7b4ce34b8d5")
        val _helperConfiguration1: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false, false)
        return config.sqliteOpenHelperFactory.create(_helperConfiguration1)
    }

    /**
     * Only the listed tables can be observed. A table added to the schema but left out here would
     * not notify observers on writes. The empty maps mean no shadow tables and no views.
     */
    public override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
        val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "pgp_keys", "allowed_api_clients", "dorlelor_peers", "fallback_keys", "signing_defaults", "recipient_groups", "recipient_group_members")
    }

    public override fun clearAllTables() {
        // Throws when called on the main thread, because the deletes and VACUUM below block.
        super.assertNotMainThread()
        val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
        try {
            // One transaction so the seven deletes commit together or, on any failure, none of
            // them do.
            super.beginTransaction()
            _db.execSQL("DELETE FROM `pgp_keys`")
            _db.execSQL("DELETE FROM `allowed_api_clients`")
            _db.execSQL("DELETE FROM `dorlelor_peers`")
            _db.execSQL("DELETE FROM `fallback_keys`")
            _db.execSQL("DELETE FROM `signing_defaults`")
            _db.execSQL("DELETE FROM `recipient_groups`")
            _db.execSQL("DELETE FROM `recipient_group_members`")
            super.setTransactionSuccessful()
        } finally {
            // Runs in finally, so a failed delete still ends the transaction, and the checkpoint
            // below is still attempted.
            super.endTransaction()
            // Copies write-ahead log pages back into the main file before VACUUM. The returned
            // cursor is unused and is closed at once.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite rejects VACUUM inside a transaction, so it is skipped when a caller's outer
            // transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * Maps every DAO class to an empty list, declaring that none of them needs a type converter.
     */
    public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
        val _emptyList: List<Class<*>> = Collections.emptyList<Class<*>>()
        _typeConvertersMap.put(PGPKeyDao::class.java, _emptyList)
        _typeConvertersMap.put(ApiClientDao::class.java, _emptyList)
        _typeConvertersMap.put(DorlelorPeerDao::class.java, _emptyList)
        _typeConvertersMap.put(FallbackKeyDao::class.java, _emptyList)
        _typeConvertersMap.put(SigningDefaultsDao::class.java, _emptyList)
        _typeConvertersMap.put(RecipientGroupDao::class.java, _emptyList)
        return _typeConvertersMap
    }

    /**
     * Empty, matching getAutoMigrations returning no migrations.
     */
    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = ArrayList<Migration>()
        return _autoMigrations
    }

    /**
     * Fast path without locking, then a second null check under the lock so two racing threads
     * cannot both construct a DAO.
     */
    public override fun keyDao(): PGPKeyDao {
        if (keyDaoInstance != null) {
            return keyDaoInstance!!
        }
        synchronized(this) {
            if (keyDaoInstance == null) {
                keyDaoInstance = PgpKeyDaoImpl(this)
            }
            return keyDaoInstance!!
        }
    }

    public override fun apiClientDao(): ApiClientDao {
        if (apiClientDaoInstance != null) {
            return apiClientDaoInstance!!
        }
        synchronized(this) {
            if (apiClientDaoInstance == null) {
                apiClientDaoInstance = PgpRoomDao(this)
            }
            return apiClientDaoInstance!!
        }
    }

    public override fun dorlelorPeerDao(): DorlelorPeerDao {
        if (dorlelorPeerDaoInstance != null) {
            return dorlelorPeerDaoInstance!!
        }
        synchronized(this) {
            if (dorlelorPeerDaoInstance == null) {
                // Built with 1, while fallbackKeyDao builds the same class with 2, giving two
                // distinct instances.
                dorlelorPeerDaoInstance = DorlelorStore(this, 1)
            }
            return dorlelorPeerDaoInstance!!
        }
    }

    public override fun fallbackKeyDao(): FallbackKeyDao {
        if (fallbackKeyDaoInstance != null) {
            return fallbackKeyDaoInstance!!
        }
        synchronized(this) {
            if (fallbackKeyDaoInstance == null) {
                fallbackKeyDaoInstance = DorlelorStore(this, 2)
            }
            return fallbackKeyDaoInstance!!
        }
    }

    public override fun signingDefaultsDao(): SigningDefaultsDao {
        if (signingDefaultsDaoInstance != null) {
            return signingDefaultsDaoInstance!!
        }
        synchronized(this) {
            if (signingDefaultsDaoInstance == null) {
                // Assembled field by field instead of through a constructor. All four assignments
                // complete before the instance is published to the volatile field.
                val _signingDao = SigningDao()
                _signingDao.database = this
                _signingDao.signingDefaultsInserter = EntityInsertAdapter(this, 4)
                _signingDao.deleteSigningDefaultsStatement = StatementQueries(this, 12)
                signingDefaultsDaoInstance = _signingDao
            }
            return signingDefaultsDaoInstance!!
        }
    }

    public override fun recipientGroupDao(): RecipientGroupDao {
        if (recipientGroupDaoInstance != null) {
            return recipientGroupDaoInstance!!
        }
        synchronized(this) {
            if (recipientGroupDaoInstance == null) {
                // A RecipientGroupDao2 is stored but returned through the RecipientGroupDao type.
                recipientGroupDaoInstance = RecipientGroupDao2(this)
            }
            return recipientGroupDaoInstance!!
        }
    }
}
