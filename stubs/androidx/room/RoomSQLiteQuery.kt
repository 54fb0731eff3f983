// Stand-in for androidx.room.RoomSQLiteQuery (room-runtime, an Android archive no registry serves as a
// jar): a query string with its bind arguments, bound to a statement when it runs.
package androidx.room

import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery

class RoomSQLiteQuery private constructor(override val sql: String, override val argCount: Int) :
    SupportSQLiteQuery, SupportSQLiteProgram {
    private val args = arrayOfNulls<Any>(argCount + 1)

    override fun bindTo(statement: SupportSQLiteProgram) {
        for (i in 1..argCount) {
            when (val v = args[i]) {
                null -> statement.bindNull(i)
                is Long -> statement.bindLong(i, v)
                is Double -> statement.bindDouble(i, v)
                is String -> statement.bindString(i, v)
                is ByteArray -> statement.bindBlob(i, v)
            }
        }
    }

    override fun bindNull(index: Int) { args[index] = null }
    override fun bindLong(index: Int, value: Long) { args[index] = value }
    override fun bindDouble(index: Int, value: Double) { args[index] = value }
    override fun bindString(index: Int, value: String) { args[index] = value }
    override fun bindBlob(index: Int, value: ByteArray) { args[index] = value }
    override fun clearBindings() { args.fill(null) }
    override fun close() {}
    fun release() {}

    companion object {
        /**
         * Each acquire builds a new query and release does nothing, whereas Room takes instances
         * from a pool sized by argument count and release returns them to it.
         */
        @JvmStatic
        fun acquire(query: String, argumentCount: Int): RoomSQLiteQuery = RoomSQLiteQuery(query, argumentCount)
    }
}
