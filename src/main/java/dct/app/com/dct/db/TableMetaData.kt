/*
 * Contract for a table's creation SQL, table name and column list, which data sources read when
 * they query and write.
 */
package dct.app.com.dct.db

interface TableMetaData {

    fun createSQL(): String

    fun tableName(): String

    fun tableColums(): Array<String>
}
