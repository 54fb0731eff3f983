// Stand-in for androidx.room.util.DBUtil, CursorUtil and StringUtil (room-runtime, an Android
// archive no registry serves as a jar).
package androidx.room.util

import android.database.Cursor
import android.database.MatrixCursor
import android.os.CancellationSignal
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteQuery

object DBUtil {
    /** Runs [sqLiteQuery]; with [maybeCopy] the rows are copied out so the window is not held. */
    @JvmStatic
    fun query(db: RoomDatabase, sqLiteQuery: SupportSQLiteQuery, maybeCopy: Boolean, signal: CancellationSignal?): Cursor {
        val cursor = db.query(sqLiteQuery, signal)
        // This copies whenever maybeCopy is set. Room copies only a windowed cursor, and only
        // below API 23 or when the rows outnumber the window.
        if (!maybeCopy) return cursor
        return cursor.use { copy(it) }
    }

    private fun copy(c: Cursor): Cursor {
        val result = MatrixCursor(c.columnNames, c.count)
        while (c.moveToNext()) {
            val row = arrayOfNulls<Any>(c.columnCount)
            for (i in 0 until c.columnCount) {
                row[i] = when (c.getType(i)) {
                    Cursor.FIELD_TYPE_NULL -> null
                    Cursor.FIELD_TYPE_INTEGER -> c.getLong(i)
                    Cursor.FIELD_TYPE_FLOAT -> c.getDouble(i)
                    Cursor.FIELD_TYPE_BLOB -> c.getBlob(i)
                    else -> c.getString(i)
                }
            }
            result.addRow(row)
        }
        return result
    }

    @JvmStatic
    fun createCancellationSignal(): CancellationSignal = CancellationSignal()

    @JvmStatic
    fun dropFtsSyncTriggers(db: SupportSQLiteDatabase) {
        val triggers = ArrayList<String>()
        db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { c ->
            while (c.moveToNext()) triggers.add(c.getString(0))
        }
        for (name in triggers) {
            if (name.startsWith("room_fts_content_sync_")) db.execSQL("DROP TRIGGER IF EXISTS $name")
        }
    }
}

object CursorUtil {
    @JvmStatic
    fun getColumnIndex(c: Cursor, name: String): Int {
        val index = c.getColumnIndex(name)
        if (index >= 0) return index
        // The search stops after the backtick form. On older APIs Room also matches a column by
        // name suffix.
        return c.getColumnIndex("`$name`")
    }

    @JvmStatic
    fun getColumnIndexOrThrow(c: Cursor, name: String): Int {
        val index = getColumnIndex(c, name)
        if (index >= 0) return index
        val available = c.columnNames.joinToString()
        throw IllegalArgumentException("column '$name' does not exist. Available columns: [$available]")
    }
}

object StringUtil {
    @JvmStatic
    fun newStringBuilder(): StringBuilder = StringBuilder()

    @JvmStatic
    fun appendPlaceholders(builder: StringBuilder, count: Int) {
        for (i in 0 until count) {
            builder.append("?")
            if (i < count - 1) builder.append(",")
        }
    }
}
