// Stand-in for androidx.room.SharedSQLiteStatement, EntityInsertionAdapter and
// EntityDeletionOrUpdateAdapter (room-runtime, an Android archive no registry serves as a jar): a
// statement compiled once from createQuery() and bound per use.
package androidx.room

import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.atomic.AtomicBoolean

abstract class SharedSQLiteStatement(@JvmField protected val database: RoomDatabase) {
    private val lock = AtomicBoolean(false)
    private var stmt: SupportSQLiteStatement? = null

    protected abstract fun createQuery(): String

    protected open fun assertNotMainThread() = database.assertNotMainThread()

    open fun acquire(): SupportSQLiteStatement {
        assertNotMainThread()
        if (lock.compareAndSet(false, true)) {
            return stmt ?: database.compileStatement(createQuery()).also { stmt = it }
        }
        return database.compileStatement(createQuery())
    }

    open fun release(statement: SupportSQLiteStatement) {
        if (statement === stmt) lock.set(false)
    }
}

abstract class EntityInsertionAdapter<T>(database: RoomDatabase) : SharedSQLiteStatement(database) {
    protected abstract fun bind(statement: SupportSQLiteStatement, entity: T)

    fun insert(entity: T) {
        val stmt = acquire()
        try {
            bind(stmt, entity)
            stmt.executeInsert()
        } finally {
            release(stmt)
        }
    }

    fun insert(entities: Iterable<T>) {
        val stmt = acquire()
        try {
            for (entity in entities) {
                bind(stmt, entity)
                stmt.executeInsert()
            }
        } finally {
            release(stmt)
        }
    }

    fun insert(entities: Array<out T>) = insert(entities.asIterable())

    fun insertAndReturnId(entity: T): Long {
        val stmt = acquire()
        try {
            bind(stmt, entity)
            return stmt.executeInsert()
        } finally {
            release(stmt)
        }
    }
}

abstract class EntityDeletionOrUpdateAdapter<T>(database: RoomDatabase) : SharedSQLiteStatement(database) {
    protected abstract fun bind(statement: SupportSQLiteStatement, entity: T)

    fun handle(entity: T): Int {
        val stmt = acquire()
        try {
            bind(stmt, entity)
            return stmt.executeUpdateDelete()
        } finally {
            release(stmt)
        }
    }

    fun handleMultiple(entities: Iterable<T>): Int {
        val stmt = acquire()
        var total = 0
        try {
            for (entity in entities) {
                bind(stmt, entity)
                total += stmt.executeUpdateDelete()
            }
        } finally {
            release(stmt)
        }
        return total
    }
}
