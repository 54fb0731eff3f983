// Stand-in for androidx.sqlite:sqlite (SupportSQLite*), an Android archive no registry serves as a jar.
// The interfaces the app and the Room stand-in call; FrameworkSQLiteOpenHelperFactory implements them
// over android.database.sqlite.
package androidx.sqlite.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.os.CancellationSignal
import java.io.Closeable

interface SupportSQLiteProgram : Closeable {
    fun bindNull(index: Int)
    fun bindLong(index: Int, value: Long)
    fun bindDouble(index: Int, value: Double)
    fun bindString(index: Int, value: String)
    fun bindBlob(index: Int, value: ByteArray)
    fun clearBindings()
}

interface SupportSQLiteStatement : SupportSQLiteProgram {
    fun execute()
    fun executeUpdateDelete(): Int
    fun executeInsert(): Long
    fun simpleQueryForLong(): Long
    fun simpleQueryForString(): String?
}

interface SupportSQLiteQuery {
    val sql: String
    val argCount: Int
    fun bindTo(statement: SupportSQLiteProgram)
}

/** A query with plain bind arguments. */
class SimpleSQLiteQuery @JvmOverloads constructor(
    override val sql: String,
    private val bindArgs: Array<out Any?>? = null,
) : SupportSQLiteQuery {
    override val argCount: Int get() = bindArgs?.size ?: 0
    override fun bindTo(statement: SupportSQLiteProgram) {
        bindArgs?.forEachIndexed { i, arg ->
            val index = i + 1
            // Any argument type not matched below, String among them, is bound as its toString()
            // text in this stub, whereas the library's SimpleSQLiteQuery binds only String that
            // way and throws IllegalArgumentException for other unsupported types.
            when (arg) {
                null -> statement.bindNull(index)
                is ByteArray -> statement.bindBlob(index, arg)
                is Float -> statement.bindDouble(index, arg.toDouble())
                is Double -> statement.bindDouble(index, arg)
                is Long -> statement.bindLong(index, arg)
                is Int -> statement.bindLong(index, arg.toLong())
                is Short -> statement.bindLong(index, arg.toLong())
                is Byte -> statement.bindLong(index, arg.toLong())
                is Boolean -> statement.bindLong(index, if (arg) 1 else 0)
                else -> statement.bindString(index, arg.toString())
            }
        }
    }
}

interface SupportSQLiteDatabase : Closeable {
    fun compileStatement(sql: String): SupportSQLiteStatement
    fun beginTransaction()
    fun beginTransactionNonExclusive()
    fun endTransaction()
    fun setTransactionSuccessful()
    fun inTransaction(): Boolean
    val isOpen: Boolean
    var version: Int
    val path: String?
    fun query(query: String): Cursor
    fun query(query: String, bindArgs: Array<out Any?>): Cursor
    fun query(query: SupportSQLiteQuery): Cursor
    fun query(query: SupportSQLiteQuery, cancellationSignal: CancellationSignal?): Cursor
    fun insert(table: String, conflictAlgorithm: Int, values: ContentValues): Long
    fun delete(table: String, whereClause: String?, whereArgs: Array<out Any?>?): Int
    fun update(table: String, conflictAlgorithm: Int, values: ContentValues, whereClause: String?, whereArgs: Array<out Any?>?): Int
    fun execSQL(sql: String)
    fun execSQL(sql: String, bindArgs: Array<out Any?>)
    fun enableWriteAheadLogging(): Boolean
    val isWriteAheadLoggingEnabled: Boolean
}

interface SupportSQLiteOpenHelper : Closeable {
    val databaseName: String?
    val writableDatabase: SupportSQLiteDatabase
    val readableDatabase: SupportSQLiteDatabase
    fun setWriteAheadLoggingEnabled(enabled: Boolean)

    abstract class Callback(@JvmField val version: Int) {
        open fun onConfigure(db: SupportSQLiteDatabase) {}
        abstract fun onCreate(db: SupportSQLiteDatabase)
        abstract fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int)
        open fun onDowngrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
            throw android.database.sqlite.SQLiteException("Can't downgrade database from version $oldVersion to $newVersion")
        }
        open fun onOpen(db: SupportSQLiteDatabase) {}
        // An empty default in this stub, whereas the library's default onCorruption deletes the
        // database file.
        open fun onCorruption(db: SupportSQLiteDatabase) {}
    }

    class Configuration @JvmOverloads constructor(
        @JvmField val context: Context,
        @JvmField val name: String?,
        @JvmField val callback: Callback,
        @JvmField val useNoBackupDirectory: Boolean = false,
        @JvmField val allowDataLossOnRecovery: Boolean = false,
    )

    fun interface Factory {
        fun create(configuration: Configuration): SupportSQLiteOpenHelper
    }
}
