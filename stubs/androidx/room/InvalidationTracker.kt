// Stand-in for androidx.room.InvalidationTracker (room-runtime, an Android archive no registry serves
// as a jar). As Room does, temporary triggers mark each observed table in room_table_modification_log
// when a row is written; when a write transaction ends the marked tables are read, reset, and the
// observers of those tables are told.
package androidx.room

import androidx.sqlite.db.SupportSQLiteDatabase
import java.util.concurrent.CopyOnWriteArrayList

open class InvalidationTracker(
    private val database: RoomDatabase,
    private val shadowTablesMap: Map<String, String>,
    private val viewTables: Map<String, @JvmSuppressWildcards Set<String>>,
    vararg tableNames: String,
) {
    private val tableNames: Array<String> = tableNames.map { it.lowercase() }.toTypedArray()
    private val observers = CopyOnWriteArrayList<Observer>()
    @Volatile private var db: SupportSQLiteDatabase? = null

    abstract class Observer(@JvmField val tables: Array<out String>) {
        constructor(firstTable: String, vararg rest: String) : this(arrayOf(firstTable, *rest))
        abstract fun onInvalidated(tables: Set<String>)
    }

    /** Installs the log table and the triggers on the open connection. */
    open fun internalInit(database: SupportSQLiteDatabase) {
        synchronized(this) {
            if (db === database) return
            db = database
            database.execSQL("PRAGMA temp_store = MEMORY;")
            database.execSQL("PRAGMA recursive_triggers='ON';")
            database.execSQL("CREATE TEMP TABLE IF NOT EXISTS room_table_modification_log (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)")
            tableNames.forEachIndexed { id, table ->
                database.execSQL("INSERT OR IGNORE INTO room_table_modification_log VALUES($id, 0)")
                for (op in arrayOf("UPDATE", "DELETE", "INSERT")) {
                    database.execSQL(
                        "CREATE TEMP TRIGGER IF NOT EXISTS `room_table_modification_trigger_${table}_$op` AFTER $op ON `$table` " +
                            "BEGIN UPDATE room_table_modification_log SET invalidated = 1 WHERE table_id = $id AND invalidated = 0; END"
                    )
                }
            }
        }
    }

    open fun addObserver(observer: Observer) { observers.add(observer) }
    open fun removeObserver(observer: Observer) { observers.remove(observer) }

    /** Reads and resets the marked tables, then notifies the observers of those tables. */
    open fun refreshVersions() {
        val connection = db ?: return
        if (!connection.isOpen || connection.inTransaction()) return
        val changed = HashSet<String>()
        synchronized(this) {
            connection.beginTransaction()
            try {
                connection.query("SELECT table_id FROM room_table_modification_log WHERE invalidated = 1").use { c ->
                    while (c.moveToNext()) changed.add(tableNames[c.getInt(0)])
                }
                if (changed.isNotEmpty()) connection.execSQL("UPDATE room_table_modification_log SET invalidated = 0 WHERE invalidated = 1")
                connection.setTransactionSuccessful()
            } finally {
                connection.endTransaction()
            }
        }
        if (changed.isEmpty()) return
        for (observer in observers) {
            val hit = observer.tables.filter { t ->
                val name = t.lowercase()
                name in changed || viewTables[name]?.any { it.lowercase() in changed } == true
            }.toSet()
            if (hit.isNotEmpty()) observer.onInvalidated(hit)
        }
    }

    open fun refreshVersionsAsync() = refreshVersions()
}
