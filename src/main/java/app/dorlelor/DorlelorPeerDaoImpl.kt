/*
 * Serves one of two roles, depending on the constructor that built the instance: a Room store for
 * peer and fallback-key rows, or a preferences store for the three armor comment settings.
 * Database methods pass a callable to CoroutinesRoom.execute. Writes run in a transaction, and
 * reads run with a freshly acquired query and cancellation signal. Settings methods edit the
 * DataStore and then call loadArmorSettings, which reads one snapshot, fills in defaults and
 * pushes the results into ArmorHeaders. Each method casts storage to the type its own role needs,
 * so calling a method of the other role throws ClassCastException.
 */
package app.dorlelor

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import app.database.DatabaseCallable
import app.database.DatabaseStatement
import app.database.EntityAdapter
import app.pairing2.ArmorHeaders
import app.pairing2.KeyDetailScreens
import app.share.ui.ClearPeersCallable
import com.zaldavia.android.data.DorlelorPeerDao
import com.zaldavia.android.data.DorlelorPeerEntity
import com.zaldavia.android.data.FallbackKeyDao
import com.zaldavia.android.data.FallbackKeyEntity
import com.zaldavia.android.data.PGPDatabase_Impl
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class DorlelorPeerDaoImpl : DorlelorPeerDao, FallbackKeyDao {

    // Built from a database: storage is the database, the others are its adapter and statements.
    // Built from a Context: storage is the preferences DataStore, the others are mapped preference flows.
    val storage: Any
    val adapter: Any
    val statement: Any
    val otherStatement: Any

    companion object {
        /**
         * Volatile, so a write from one thread is seen by other threads without locking.
         */
        @JvmField
        @Volatile
        var INSTANCE: DorlelorPeerDaoImpl? = null

        @JvmField
        val armorCommentIncludeKey = booleanPreferencesKey("armor_comment_include")
        @JvmField
        val armorCommentPubkeyIncludeKey = booleanPreferencesKey("armor_comment_pubkey_include")
        @JvmField
        val armorCommentTextKey = stringPreferencesKey("armor_comment_text")
    }

    /**
     * Any kind other than 2 gets the second set of adapter and statement ids, so an unknown kind
     * still builds an instance.
     */
    constructor(db: PGPDatabase_Impl, kind: Int) {
        when (kind) {
            2 -> {
                storage = db
                adapter = EntityAdapter(db, 9)
                statement = DatabaseStatement(db, 24)
                otherStatement = DatabaseStatement(db, 25)
            }
            else -> {
                storage = db
                adapter = EntityAdapter(db, 8)
                statement = DatabaseStatement(db, 22)
                otherStatement = DatabaseStatement(db, 23)
            }
        }
    }

    constructor(context: Context) {
        val appContext = context.applicationContext
        storage = appContext.dataStore
        // Each field is a Flow that re-emits its setting whenever the preferences change, and it
        // uses the same defaults as loadArmorSettings.
        adapter = (storage as DataStore<Preferences>).data.map { it[armorCommentIncludeKey] ?: true }
        statement = (storage as DataStore<Preferences>).data.map { it[armorCommentPubkeyIncludeKey] ?: true }
        otherStatement = (storage as DataStore<Preferences>).data.map { it[armorCommentTextKey] ?: "SampleMail - samplemail.example" }
    }

    /**
     * Resets all three settings by removing their keys rather than writing values, so later reads
     * fall back to the defaults, and then reapplies them.
     */
    suspend fun updateArmorSettings() {
        (storage as DataStore<Preferences>).edit { prefs ->
            prefs.remove(armorCommentIncludeKey)
            prefs.remove(armorCommentPubkeyIncludeKey)
            prefs.remove(armorCommentTextKey)
        }
        loadArmorSettings()
    }

    suspend fun loadArmorSettings() {
        // first() takes a single current snapshot instead of collecting, so the headers refresh
        // only when a save or reset calls this again.
        val prefs = (storage as DataStore<Preferences>).data.first()
        val include = prefs[armorCommentIncludeKey] ?: true
        val includePubkey = prefs[armorCommentPubkeyIncludeKey] ?: true
        val text = prefs[armorCommentTextKey] ?: "SampleMail - samplemail.example"

        // Both headers come from the same text and differ only in which flag is passed to
        // sanitizeDisplayName.
        ArmorHeaders.appName = KeyDetailScreens.sanitizeDisplayName(text, include)
        ArmorHeaders.appTitle = KeyDetailScreens.sanitizeDisplayName(text, includePubkey)
    }

    suspend fun saveArmorCommentInclude(include: Boolean) {
        (storage as DataStore<Preferences>).edit { it[armorCommentIncludeKey] = include }
        loadArmorSettings()
    }

    suspend fun saveArmorCommentPubkeyInclude(include: Boolean) {
        (storage as DataStore<Preferences>).edit { it[armorCommentPubkeyIncludeKey] = include }
        loadArmorSettings()
    }

    suspend fun saveArmorCommentText(text: String) {
        (storage as DataStore<Preferences>).edit { it[armorCommentTextKey] = text }
        loadArmorSettings()
    }

    /**
     * Writes pass true, so Room runs the callable inside a transaction.
     */
    override suspend fun clear() =
        CoroutinesRoom.execute(storage as PGPDatabase_Impl, true, ClearPeersCallable(1, this))

    override suspend fun clearFor(fingerprint: String) =
        CoroutinesRoom.execute(storage as PGPDatabase_Impl, true, FingerprintCallable(this, fingerprint, 0))

    override suspend fun delete(identifier: String) =
        CoroutinesRoom.execute(storage as PGPDatabase_Impl, true, DatabaseCallable(this, 4, identifier))

    override suspend fun deleteAllReferencing(fingerprint: String) =
        CoroutinesRoom.execute(storage as PGPDatabase_Impl, true, FingerprintCallable(this, fingerprint, 1))

    /**
     * Reads pass false for the transaction flag, plus a cancellation signal, so Room can abandon
     * the query if the coroutine is cancelled.
     */
    override suspend fun fallbacksFor(primaryFingerprint: String): Any? {
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM fallback_keys WHERE primaryFingerprint = ? ORDER BY position ASC",
            1,
        )
        // Bind indexes start at 1 and fill the single placeholder declared by the argument count
        // of 1.
        query.bindString(1, primaryFingerprint)
        val signal = DBUtil.createCancellationSignal()
        return CoroutinesRoom.execute(storage as PGPDatabase_Impl, false, signal, DatabaseCallable(this, 6, query))
    }

    override suspend fun get(identifier: String): Any? {
        // LIMIT 1 means a duplicate identifier still yields at most one row.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM dorlelor_peers WHERE identifier = ? LIMIT 1", 1)
        query.bindString(1, identifier)
        val signal = DBUtil.createCancellationSignal()
        return CoroutinesRoom.execute(storage as PGPDatabase_Impl, false, signal, PeerQueryCallable(this, query, 0))
    }

    override suspend fun getAll(): Any? {
        // Rows come back newest lastSeen first, and the query takes no arguments, so its argument
        // count is 0.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM dorlelor_peers ORDER BY lastSeen DESC", 0)
        val signal = DBUtil.createCancellationSignal()
        return CoroutinesRoom.execute(storage as PGPDatabase_Impl, false, signal, PeerQueryCallable(this, query, 1))
    }

    override suspend fun insertAll(list: List<FallbackKeyEntity>) =
        CoroutinesRoom.execute(storage as PGPDatabase_Impl, true, DatabaseCallable(this, 5, list))

    override suspend fun upsert(entity: DorlelorPeerEntity) =
        CoroutinesRoom.execute(storage as PGPDatabase_Impl, true, DatabaseCallable(this, 3, entity))
}
