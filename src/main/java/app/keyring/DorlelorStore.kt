/*
 * Serves either as a Room data access object for peer and fallback-key rows or as a holder of
 * armor comment settings in a preferences DataStore, depending on which constructor built it. Both
 * modes share the same four untyped fields, and each method casts them to the type it needs. Room
 * methods hand an SQL query or a tagged callable to CoroutinesRoom.execute, with writes run in a
 * transaction. Settings setters write one preference and then call loadArmorSettings, which
 * rebuilds the cached comment values from a fresh snapshot.
 */
package app.keyring

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import com.zaldavia.android.data.DorlelorPeerDao
import com.zaldavia.android.data.DorlelorPeerEntity
import com.zaldavia.android.data.FallbackKeyDao
import com.zaldavia.android.data.PGPDatabase_Impl
import app.dorlelor.DorlelorPeerQueryTask
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Room-backed [DorlelorPeerDao] and [FallbackKeyDao]; built from a [Context] it instead holds
 * the armor comment settings kept in preferences.
 */
class DorlelorStore : DorlelorPeerDao, FallbackKeyDao {
    /**
     * Holds a PGPDatabase_Impl or a DataStore, and every method casts it unchecked, so Room
     * methods work only on an instance from the Room constructor and settings methods only on one
     * from the Context constructor; the wrong mode throws ClassCastException.
     */
    @JvmField
    val database: Any
    /**
     * Like database, these three hold Room helpers or mapped settings flows depending on the
     * constructor used.
     */
    @JvmField
    val peerFlows: Any
    @JvmField
    val keyFallbacks: Any
    @JvmField
    val keyUpdates: Any

    /**
     * Tag 2 wires helpers with indices 2, 4 and 5; any other tag, such as 0 or 1, falls to the
     * else branch with 1, 2 and 3.
     */
    constructor(database: PGPDatabase_Impl, tag: Int) {
        when (tag) {
            2 -> {
                this.database = database
                peerFlows = EntityInsertAdapter(database, 2)
                keyFallbacks = StatementQueries(database, 4)
                keyUpdates = StatementQueries(database, 5)
            }
            else -> {
                this.database = database
                peerFlows = EntityInsertAdapter(database, 1)
                keyFallbacks = StatementQueries(database, 2)
                keyUpdates = StatementQueries(database, 3)
            }
        }
    }

    constructor(context: Context) {
        // Keeps the application context rather than the one passed in, so the store does not hold
        // a shorter-lived context.
        val appContext = context.applicationContext
        database = appContext.armorCommentDataStore
        // All three flows read the same preferences data, each mapping out one setting with its default.
        peerFlows = (database as DataStore<Preferences>).data.map { it[ARMOR_COMMENT_INCLUDE_KEY] ?: true }
        keyFallbacks = (database as DataStore<Preferences>).data.map { it[ARMOR_COMMENT_PUBKEY_INCLUDE_KEY] ?: true }
        keyUpdates = (database as DataStore<Preferences>).data.map { it[ARMOR_COMMENT_TEXT_KEY] ?: "Keyfold - keyfold.example" }
    }

    /** Clears the stored armor settings, then reloads them. */
    suspend fun refresh() {
        val prefs = database as DataStore<Preferences>
        // Clearing removes every key in this DataStore, so the reload then yields the defaults:
        // true, true and the default comment text.
        prefs.edit { it.clear() }
        loadArmorSettings()
    }

    suspend fun loadArmorSettings() {
        val prefs = database as DataStore<Preferences>
        // Reading a single snapshot with first() means all three values come from the same state,
        // even if another edit lands meanwhile.
        val snapshot = prefs.data.first()
        val includeVersion: Boolean = snapshot[ARMOR_COMMENT_INCLUDE_KEY] ?: true
        val includePubkeyVersion: Boolean = snapshot[ARMOR_COMMENT_PUBKEY_INCLUDE_KEY] ?: true
        val text: String = snapshot[ARMOR_COMMENT_TEXT_KEY] ?: "Keyfold - keyfold.example"
        // Both cached values use the same text and differ only in which include flag is passed.
        appName = sanitizeArmorComment(text, includeVersion)
        appLabel = sanitizeArmorComment(text, includePubkeyVersion)
    }

    suspend fun setArmorCommentInclude(value: Boolean) {
        (database as DataStore<Preferences>).edit { it[ARMOR_COMMENT_INCLUDE_KEY] = value }
        // Reloading after the edit keeps appName and appLabel in step with what was stored;
        // without it they would hold the previous values.
        loadArmorSettings()
    }

    suspend fun setArmorPubkeyInclude(value: Boolean) {
        (database as DataStore<Preferences>).edit { it[ARMOR_COMMENT_PUBKEY_INCLUDE_KEY] = value }
        loadArmorSettings()
    }

    suspend fun setArmorText(value: String) {
        (database as DataStore<Preferences>).edit { it[ARMOR_COMMENT_TEXT_KEY] = value }
        loadArmorSettings()
    }

    /**
     * Reads run outside a transaction with a cancellation signal, so cancelling the coroutine can
     * stop the query; LIMIT 1 keeps at most one row for the identifier.
     */
    override suspend fun get(identifier: String): DorlelorPeerEntity? =
        CoroutinesRoom.execute(
            db = database as PGPDatabase_Impl,
            inTransaction = false,
            cancellationSignal = DBUtil.createCancellationSignal(),
            callable = DorlelorPeerQueryTask(this,
                RoomSQLiteQuery.acquire(
                    "SELECT * FROM dorlelor_peers WHERE identifier = ? LIMIT 1",
                    1,
                ).also { q -> q.bindString(1, identifier) },
                0,
            ),
        ) as DorlelorPeerEntity?

    override suspend fun insertAll(peers: List<com.zaldavia.android.data.FallbackKeyEntity>) {
        // Writes run with inTransaction set to true, so Room applies the work inside one database
        // transaction and rolls it back if the callable throws.
        CoroutinesRoom.execute(
            db = database as PGPDatabase_Impl,
            inTransaction = true,
            callable = DaoCallable(this, 4, peers),
        )
    }

    override suspend fun upsert(peer: DorlelorPeerEntity) {
        CoroutinesRoom.execute(
            db = database as PGPDatabase_Impl,
            inTransaction = true,
            callable = DaoCallable(this, 2, peer),
        )
    }

    override suspend fun delete(identifier: String) {
        CoroutinesRoom.execute(
            db = database as PGPDatabase_Impl,
            inTransaction = true,
            callable = DaoCallable(this, 3, identifier),
        )
    }

    override suspend fun clear() {
        CoroutinesRoom.execute(
            db = database as PGPDatabase_Impl,
            inTransaction = true,
            callable = RunnableOrStatementCallable(0, this),
        )
    }

    /**
     * Rows come back sorted by position ascending, so callers see the fallbacks in their stored
     * order.
     */
    override suspend fun fallbacksFor(primaryFingerprint: String): List<com.zaldavia.android.data.FallbackKeyEntity> =
        CoroutinesRoom.execute(
            db = database as PGPDatabase_Impl,
            inTransaction = false,
            cancellationSignal = DBUtil.createCancellationSignal(),
            callable = DaoCallable(this,
                5,
                RoomSQLiteQuery.acquire(
                    "SELECT * FROM fallback_keys WHERE primaryFingerprint = ? ORDER BY position ASC",
                    1,
                ).also { it.bindString(1, primaryFingerprint) },
            ),
        ) as List<com.zaldavia.android.data.FallbackKeyEntity>

    /**
     * Uses the same DeleteStatementTask as deleteAllReferencing, told apart only by mode 0 here
     * versus 1 there.
     */
    override suspend fun clearFor(primaryFingerprint: String) {
        CoroutinesRoom.execute(
            db = database as PGPDatabase_Impl,
            inTransaction = true,
            callable = DeleteStatementTask(this,
                primaryFingerprint,
                0,
            ),
        )
    }

    override suspend fun deleteAllReferencing(fingerprint: String) {
        CoroutinesRoom.execute(
            db = database as PGPDatabase_Impl,
            inTransaction = true,
            callable = DeleteStatementTask(this,
                fingerprint,
                1,
            ),
        )
    }

    /**
     * Takes no bound arguments (count 0) and returns peers with the most recent lastSeen first.
     */
    override suspend fun getAll(): List<DorlelorPeerEntity> =
        CoroutinesRoom.execute(
            db = database as PGPDatabase_Impl,
            inTransaction = false,
            cancellationSignal = DBUtil.createCancellationSignal(),
            callable = DorlelorPeerQueryTask(this,
                RoomSQLiteQuery.acquire(
                    "SELECT * FROM dorlelor_peers ORDER BY lastSeen DESC",
                    0,
                ),
                1,
            ),
        ) as List<DorlelorPeerEntity>

    companion object {
        // Volatile makes a store written to instance on one thread visible to reads on other
        // threads.
        @Volatile
        @JvmField
        var instance: DorlelorStore? = null

        @JvmField
        val keyServerCheckStore = KeyServerCheckStore

        // These key names are what is written to disk, so renaming one makes previously stored
        // values unreadable and the defaults apply.
        @JvmField
        val ARMOR_COMMENT_INCLUDE_KEY = booleanPreferencesKey("armor_comment_include")

        @JvmField
        val ARMOR_COMMENT_PUBKEY_INCLUDE_KEY = booleanPreferencesKey("armor_comment_pubkey_include")

        @JvmField
        val ARMOR_COMMENT_TEXT_KEY = stringPreferencesKey("armor_comment_text")
    }
}
