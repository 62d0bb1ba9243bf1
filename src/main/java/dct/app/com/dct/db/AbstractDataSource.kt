/*
 * Gives DataSource implementations a shared SQLite handle and helpers to delete, update and count
 * rows in the table named by getMetaData(). open must run first, since deleteAll and update do
 * nothing while database is still null. getTable wraps a block between open and close, so the
 * connection from DatabaseManager is released even when the block throws. parseFilter turns a
 * Filter into the text of a WHERE clause, with optional ORDER BY, LIMIT and OFFSET parts, and
 * count uses that text.
 */
package dct.app.com.dct.db

import android.content.ContentValues
import android.database.DatabaseUtils
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase

abstract class AbstractDataSource<T>: DataSource<T> {

    protected var database: SQLiteDatabase? = null
    protected var tableMetaData: TableMetaData? = null
    override fun deleteAll() {
        database?.delete(this.getMetaData().tableName(),null,null)
    }
    @Throws(SQLException::class)
    fun open(){
        // The cast fails if DatabaseManager hands back anything other than an SQLiteDatabase.
        database = DatabaseManager.openDatabase() as SQLiteDatabase
    }

    fun close(){
        DatabaseManager.closeDatabase()
    }

    fun update(values: ContentValues,whereClause:String){
        database?.update(this.getMetaData().tableName(),values,whereClause,null)
    }

    fun count(filter: Filter): Long {
        // A null clause from parseFilter means no WHERE, so every row of the table is counted.
        val whereClause = parseFilter(filter)
        return DatabaseUtils.queryNumEntries(database, this.getMetaData().tableName(), whereClause)
    }

    // Builds an SQL clause from the filter's name/value pairs
    protected fun parseFilter(filter: Filter): String? {
        // A null list gives null, meaning no clause. An empty list skips the loop and returns an
        // empty string.
        if (filter.filters == null) {
            return null
        }
        val last = filter.filters!!.size - 1
        val builder = StringBuilder()

        for (i in 0..filter.filters!!.size - 1) {
            val filter0 = filter.filters!![i]

            if (filter0.bracketType != null && filter0.bracketType == BracketType.OPEN) {
                builder.append("(")
            }
            // Each entry's messageFilter is written into the shared Filter flags and decides the
            // connector placed after that entry. NO_COND sets noFilters without clearing it, but
            // or and and are checked first.
            when (filter0.messageFilter) {
                MessageFilter.OR-> {
                    filter.orFilters=true
                    filter.andFilters=false
                }
                MessageFilter.AND-> {
                    filter.orFilters=false
                    filter.andFilters=true
                }
                MessageFilter.NO_COND-> {
                    filter.orFilters=false
                    filter.andFilters=false
                    filter.noFilters=true
                }
            }
            when (filter0.filterType) {
                FilterType.EQUAL -> builder.append(filter0.name + " = " + filter0.value)
                // The LIKE forms upper-case both sides for a case-insensitive contains match and
                // escape only the value. OR_LIKE also matches the value in lower case against the
                // email column. EQUAL, IN, NOT_EQUAL, ORDER BY, LIMIT and OFFSET append the value
                // exactly as given.
                FilterType.LIKE -> builder.append("(upper(" + filter0.name + ")" + " like " + DatabaseUtils.sqlEscapeString("%" + (filter0.value as String).toUpperCase() + "%") + ")")
                FilterType.IN -> builder.append(filter0.name + " in (" + filter0.value + ")")
                FilterType.NOT_EQUAL -> builder.append(filter0.name + " != " + filter0.value)
                FilterType.ORDER_BY -> builder.append(" ORDER BY " + filter0.value)
                FilterType.LIMIT -> builder.append(" LIMIT " + filter0.value)
                FilterType.OFFSET -> builder.append(" OFFSET " + filter0.value)
                FilterType.OR_LIKE -> builder.append("((upper(" + filter0.name + ")" + " like " + DatabaseUtils.sqlEscapeString("%" + (filter0.value as String).toUpperCase() + "%") + ") or " + "(lower(email) Like " + DatabaseUtils.sqlEscapeString("%" + (filter0.value as String).toLowerCase() + "%") + "))")
            }
            builder.append(" ")

            if (filter0.bracketType !== null && filter0.bracketType == BracketType.CLOSE) {
                builder.append(")")
            }
            // No connector follows the last entry. For example, [id EQUAL 5 with AND, tag IN "1,2"
            // with NO_COND] gives "id = 5  and tag in (1,2) ".
            if (i < last) {
                if (filter.orFilters) {
                    builder.append(" or ")
                } else if (filter.andFilters) {
                    builder.append(" and ")
                }else if(filter.noFilters) {
                    builder.append("")
                }
            }
        }
        return builder.toString()
    }

    /**
     * Because the function is inline, func may return from the caller, and close still runs in
     * finally.
     */
    inline fun getTable(func: ()->Unit): Unit {
        this.open()
        try{
            func()
        }finally {
            this.close()
        }
    }

}
