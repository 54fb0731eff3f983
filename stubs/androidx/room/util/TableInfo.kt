// Stand-in for androidx.room.util.TableInfo (room-runtime, an Android archive no registry serves as a
// jar): a table's columns, foreign keys and indices, read from the database with PRAGMAs and compared
// with the schema the generated open delegate expects.
package androidx.room.util

import androidx.sqlite.db.SupportSQLiteDatabase
import java.util.Locale

class TableInfo(
    @JvmField val name: String,
    @JvmField val columns: Map<String, Column>,
    @JvmField val foreignKeys: Set<ForeignKey>,
    @JvmField val indices: Set<Index>?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TableInfo) return false
        if (name != other.name || columns != other.columns || foreignKeys != other.foreignKeys) return false
        return if (indices == null || other.indices == null) true else indices == other.indices
    }

    override fun hashCode(): Int = (name.hashCode() * 31 + columns.hashCode()) * 31 + foreignKeys.hashCode()

    override fun toString(): String = "TableInfo{name='$name', columns=$columns, foreignKeys=$foreignKeys, indices=$indices}"

    class Column(
        @JvmField val name: String,
        @JvmField val type: String,
        @JvmField val notNull: Boolean,
        @JvmField val primaryKeyPosition: Int,
        @JvmField val defaultValue: String?,
        @JvmField val createdFrom: Int,
    ) {
        @JvmField val affinity: Int = findAffinity(type)

        private fun findAffinity(type: String?): Int {
            if (type == null) return 5
            val t = type.uppercase(Locale.US)
            return when {
                "INT" in t -> 3
                "CHAR" in t || "CLOB" in t || "TEXT" in t -> 2
                "BLOB" in t -> 5
                "REAL" in t || "FLOA" in t || "DOUB" in t -> 4
                else -> 1
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Column) return false
            if (primaryKeyPosition > 0 != other.primaryKeyPosition > 0) return false
            if (primaryKeyPosition != other.primaryKeyPosition) return false
            if (name != other.name || notNull != other.notNull) return false
            if (createdFrom == 1 && other.createdFrom == 2 && defaultValue != null && !defaultEquals(defaultValue, other.defaultValue)) return false
            if (createdFrom == 2 && other.createdFrom == 1 && other.defaultValue != null && !defaultEquals(other.defaultValue, defaultValue)) return false
            if (createdFrom != 0 && createdFrom == other.createdFrom &&
                (if (defaultValue != null) !defaultEquals(defaultValue, other.defaultValue) else other.defaultValue != null)) return false
            return affinity == other.affinity
        }

        private fun defaultEquals(current: String, other: String?): Boolean {
            if (current == other) return true
            if (other == null) return false
            // Any mix of parentheses and spaces is stripped from both ends of both strings, so
            // "((0))" equals "0". Room strips one surrounding pair from current only and then
            // trims, so "((0))" leaves "(0)", which does not equal "0".
            return current.trim('(', ')', ' ') == other.trim('(', ')', ' ')
        }

        override fun hashCode(): Int = ((name.hashCode() * 31 + affinity) * 31 + (if (notNull) 1231 else 1237)) * 31 + primaryKeyPosition

        override fun toString(): String =
            "Column{name='$name', type='$type', affinity='$affinity', notNull=$notNull, primaryKeyPosition=$primaryKeyPosition, defaultValue='${defaultValue ?: "undefined"}'}"
    }

    class ForeignKey(
        @JvmField val referenceTable: String,
        @JvmField val onDelete: String,
        @JvmField val onUpdate: String,
        @JvmField val columnNames: List<String>,
        @JvmField val referenceColumnNames: List<String>,
    ) {
        override fun equals(other: Any?): Boolean = other is ForeignKey && referenceTable == other.referenceTable &&
            onDelete == other.onDelete && onUpdate == other.onUpdate && columnNames == other.columnNames &&
            referenceColumnNames == other.referenceColumnNames

        override fun hashCode(): Int = listOf(referenceTable, onDelete, onUpdate, columnNames, referenceColumnNames).hashCode()
        override fun toString(): String = "ForeignKey{referenceTable='$referenceTable', onDelete='$onDelete', onUpdate='$onUpdate', columnNames=$columnNames, referenceColumnNames=$referenceColumnNames}"
    }

    class Index @JvmOverloads constructor(
        @JvmField val name: String,
        @JvmField val unique: Boolean,
        @JvmField val columns: List<String>,
        orders: List<String>? = null,
    ) {
        @JvmField val orders: List<String> = if (orders.isNullOrEmpty()) List(columns.size) { "ASC" } else orders

        override fun equals(other: Any?): Boolean {
            if (other !is Index) return false
            if (unique != other.unique || columns != other.columns || orders != other.orders) return false
            return if (name.startsWith("index_")) other.name.startsWith("index_") else name == other.name
        }

        override fun hashCode(): Int = ((if (name.startsWith("index_")) "index_".hashCode() else name.hashCode()) * 31 + (if (unique) 1 else 0)) * 31 + columns.hashCode()
        override fun toString(): String = "Index{name='$name', unique=$unique, columns=$columns, orders=$orders}"
    }

    companion object {
        const val CREATED_FROM_UNKNOWN = 0
        const val CREATED_FROM_ENTITY = 1
        const val CREATED_FROM_DATABASE = 2

        @JvmStatic
        fun read(database: SupportSQLiteDatabase, tableName: String): TableInfo =
            TableInfo(tableName, readColumns(database, tableName), readForeignKeys(database, tableName), readIndices(database, tableName))

        private fun readColumns(db: SupportSQLiteDatabase, table: String): Map<String, Column> {
            val columns = HashMap<String, Column>()
            db.query("PRAGMA table_info(`$table`)").use { c ->
                val nameIndex = c.getColumnIndex("name")
                val typeIndex = c.getColumnIndex("type")
                val notNullIndex = c.getColumnIndex("notnull")
                val pkIndex = c.getColumnIndex("pk")
                val defaultIndex = c.getColumnIndex("dflt_value")
                while (c.moveToNext()) {
                    val name = c.getString(nameIndex)
                    columns[name] = Column(name, c.getString(typeIndex), c.getInt(notNullIndex) != 0, c.getInt(pkIndex),
                        c.getString(defaultIndex), CREATED_FROM_DATABASE)
                }
            }
            return columns
        }

        private fun readForeignKeys(db: SupportSQLiteDatabase, table: String): Set<ForeignKey> {
            data class Ref(val id: Int, val seq: Int, val from: String, val to: String)
            val refs = ArrayList<Ref>()
            val heads = LinkedHashMap<Int, Triple<String, String, String>>()
            db.query("PRAGMA foreign_key_list(`$table`)").use { c ->
                val id = c.getColumnIndex("id")
                val seq = c.getColumnIndex("seq")
                val tableIdx = c.getColumnIndex("table")
                val onDelete = c.getColumnIndex("on_delete")
                val onUpdate = c.getColumnIndex("on_update")
                val from = c.getColumnIndex("from")
                val to = c.getColumnIndex("to")
                while (c.moveToNext()) {
                    refs.add(Ref(c.getInt(id), c.getInt(seq), c.getString(from), c.getString(to)))
                    heads[c.getInt(id)] = Triple(c.getString(tableIdx), c.getString(onDelete), c.getString(onUpdate))
                }
            }
            return heads.map { (id, head) ->
                val mine = refs.filter { it.id == id }.sortedBy { it.seq }
                ForeignKey(head.first, head.second, head.third, mine.map { it.from }, mine.map { it.to })
            }.toSet()
        }

        private fun readIndices(db: SupportSQLiteDatabase, table: String): Set<Index>? {
            val result = HashSet<Index>()
            val names = ArrayList<Pair<String, Boolean>>()
            db.query("PRAGMA index_list(`$table`)").use { c ->
                val nameIndex = c.getColumnIndex("name")
                val originIndex = c.getColumnIndex("origin")
                val uniqueIndex = c.getColumnIndex("unique")
                if (nameIndex == -1 || originIndex == -1 || uniqueIndex == -1) return null
                while (c.moveToNext()) {
                    if (c.getString(originIndex) != "c") continue
                    names.add(c.getString(nameIndex) to (c.getInt(uniqueIndex) == 1))
                }
            }
            for ((name, unique) in names) {
                val cols = java.util.TreeMap<Int, Pair<String, String>>()
                // The index_xinfo column positions are not checked for -1 here. Room returns null
                // from the whole read when any is missing, which leaves indices out of the
                // comparison.
                db.query("PRAGMA index_xinfo(`$name`)").use { c ->
                    val seqno = c.getColumnIndex("seqno")
                    val cid = c.getColumnIndex("cid")
                    val colName = c.getColumnIndex("name")
                    val desc = c.getColumnIndex("desc")
                    while (c.moveToNext()) {
                        if (c.getInt(cid) < 0) continue
                        cols[c.getInt(seqno)] = c.getString(colName) to (if (c.getInt(desc) > 0) "DESC" else "ASC")
                    }
                }
                result.add(Index(name, unique, cols.values.map { it.first }, cols.values.map { it.second }))
            }
            return result
        }
    }
}
