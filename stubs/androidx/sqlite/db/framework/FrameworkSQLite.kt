// Stand-in for androidx.sqlite:sqlite-framework (FrameworkSQLiteOpenHelperFactory), an Android archive
// no registry serves as a jar: SupportSQLite* over android.database.sqlite (Robolectric's).
package androidx.sqlite.db.framework

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.database.sqlite.SQLiteProgram
import android.database.sqlite.SQLiteStatement
import android.os.CancellationSignal
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement

class FrameworkSQLiteOpenHelperFactory : SupportSQLiteOpenHelper.Factory {
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper =
        FrameworkSQLiteOpenHelper(configuration)
}

class FrameworkSQLiteOpenHelper(private val configuration: SupportSQLiteOpenHelper.Configuration) : SupportSQLiteOpenHelper {
    constructor(
        context: android.content.Context,
        name: String?,
        callback: SupportSQLiteOpenHelper.Callback,
        useNoBackupDirectory: Boolean = false,
        allowDataLossOnRecovery: Boolean = false,
    ) : this(SupportSQLiteOpenHelper.Configuration(context, name, callback, useNoBackupDirectory, allowDataLossOnRecovery))

    private val callback = configuration.callback
    private var wrapped: FrameworkSQLiteDatabase? = null

    private fun wrap(db: SQLiteDatabase): FrameworkSQLiteDatabase {
        val current = wrapped
        if (current != null && current.delegate === db) return current
        return FrameworkSQLiteDatabase(db).also { wrapped = it }
    }

    /**
     * This stub opens the database under configuration.name as given, ignoring
     * useNoBackupDirectory and allowDataLossOnRecovery, and passes no error handler, so
     * callback.onCorruption is never called; the library's helper puts the file in the no-backup
     * directory when asked and routes corruption to onCorruption.
     */
    private val helper = object : SQLiteOpenHelper(configuration.context, configuration.name, null, callback.version) {
        override fun onConfigure(db: SQLiteDatabase) = callback.onConfigure(wrap(db))
        override fun onCreate(db: SQLiteDatabase) = callback.onCreate(wrap(db))
        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = callback.onUpgrade(wrap(db), oldVersion, newVersion)
        override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = callback.onDowngrade(wrap(db), oldVersion, newVersion)
        override fun onOpen(db: SQLiteDatabase) = callback.onOpen(wrap(db))
    }

    override val databaseName: String? get() = configuration.name
    override val writableDatabase: SupportSQLiteDatabase get() = synchronized(this) { wrap(helper.writableDatabase) }
    override val readableDatabase: SupportSQLiteDatabase get() = synchronized(this) { wrap(helper.readableDatabase) }
    override fun setWriteAheadLoggingEnabled(enabled: Boolean) = helper.setWriteAheadLoggingEnabled(enabled)
    override fun close() = helper.close()
}

private fun bindAll(program: SQLiteProgram, args: Array<out Any?>) {
    val statement = FrameworkSQLiteProgram(program)
    SimpleSQLiteQuery("", args).bindTo(statement)
}

open class FrameworkSQLiteProgram(private val program: SQLiteProgram) : SupportSQLiteProgram {
    override fun bindNull(index: Int) = program.bindNull(index)
    override fun bindLong(index: Int, value: Long) = program.bindLong(index, value)
    override fun bindDouble(index: Int, value: Double) = program.bindDouble(index, value)
    override fun bindString(index: Int, value: String) = program.bindString(index, value)
    override fun bindBlob(index: Int, value: ByteArray) = program.bindBlob(index, value)
    override fun clearBindings() = program.clearBindings()
    override fun close() = program.close()
}

class FrameworkSQLiteStatement(private val statement: SQLiteStatement) : FrameworkSQLiteProgram(statement), SupportSQLiteStatement {
    override fun execute() = statement.execute()
    override fun executeUpdateDelete(): Int = statement.executeUpdateDelete()
    override fun executeInsert(): Long = statement.executeInsert()
    override fun simpleQueryForLong(): Long = statement.simpleQueryForLong()
    override fun simpleQueryForString(): String? = statement.simpleQueryForString()
}

class FrameworkSQLiteDatabase(val delegate: SQLiteDatabase) : SupportSQLiteDatabase {
    override fun compileStatement(sql: String): SupportSQLiteStatement = FrameworkSQLiteStatement(delegate.compileStatement(sql))
    override fun beginTransaction() = delegate.beginTransaction()
    override fun beginTransactionNonExclusive() = delegate.beginTransactionNonExclusive()
    override fun endTransaction() = delegate.endTransaction()
    override fun setTransactionSuccessful() = delegate.setTransactionSuccessful()
    override fun inTransaction(): Boolean = delegate.inTransaction()
    override val isOpen: Boolean get() = delegate.isOpen
    override var version: Int
        get() = delegate.version
        set(value) { delegate.version = value }
    override val path: String? get() = delegate.path
    override fun query(query: String): Cursor = query(SimpleSQLiteQuery(query))
    override fun query(query: String, bindArgs: Array<out Any?>): Cursor = query(SimpleSQLiteQuery(query, bindArgs))
    override fun query(query: SupportSQLiteQuery): Cursor = query(query, null)
    override fun query(query: SupportSQLiteQuery, cancellationSignal: CancellationSignal?): Cursor =
        delegate.rawQueryWithFactory({ _, masterQuery, editTable, sqLiteQuery ->
            query.bindTo(FrameworkSQLiteProgram(sqLiteQuery))
            SQLiteCursor(masterQuery, editTable, sqLiteQuery)
        }, query.sql, arrayOf<String>(), "", cancellationSignal)
    override fun insert(table: String, conflictAlgorithm: Int, values: ContentValues): Long =
        delegate.insertWithOnConflict(table, null, values, conflictAlgorithm)
    override fun delete(table: String, whereClause: String?, whereArgs: Array<out Any?>?): Int {
        val sql = "DELETE FROM $table" + if (whereClause.isNullOrEmpty()) "" else " WHERE $whereClause"
        val statement = delegate.compileStatement(sql)
        statement.use { if (whereArgs != null) bindAll(it, whereArgs); return it.executeUpdateDelete() }
    }
    override fun update(table: String, conflictAlgorithm: Int, values: ContentValues, whereClause: String?, whereArgs: Array<out Any?>?): Int {
        val conflict = arrayOf("", " OR ROLLBACK ", " OR ABORT ", " OR FAIL ", " OR IGNORE ", " OR REPLACE ")[conflictAlgorithm]
        // Empty values give an UPDATE with nothing after SET, which SQLite rejects when the
        // statement is compiled; the library checks for this first and throws
        // IllegalArgumentException.
        val keys = values.keySet().toList()
        val sql = StringBuilder("UPDATE").append(conflict).append(table).append(" SET ")
        keys.forEachIndexed { i, k -> sql.append(if (i > 0) "," else "").append(k).append("=?") }
        if (!whereClause.isNullOrEmpty()) sql.append(" WHERE ").append(whereClause)
        val args = keys.map { values.get(it) } + (whereArgs?.toList() ?: emptyList())
        val statement = delegate.compileStatement(sql.toString())
        statement.use { bindAll(it, args.toTypedArray()); return it.executeUpdateDelete() }
    }
    override fun execSQL(sql: String) = delegate.execSQL(sql)
    override fun execSQL(sql: String, bindArgs: Array<out Any?>) = delegate.execSQL(sql, bindArgs)
    override fun enableWriteAheadLogging(): Boolean = delegate.enableWriteAheadLogging()
    override val isWriteAheadLoggingEnabled: Boolean get() = delegate.isWriteAheadLoggingEnabled
    override fun close() = delegate.close()
}
