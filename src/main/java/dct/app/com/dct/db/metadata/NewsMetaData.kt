/*
 * Provides metadata for the "news" table through TableMetaData: the fixed name, the column-name
 * array and a create statement built from tableName().
 */
package dct.app.com.dct.db.metadata

import dct.app.com.dct.db.TableMetaData

class NewsMetaData: TableMetaData {
    private val TABLE_NAME="news"

    private val TABLE_COLUMNS= arrayOf("newsId", "newsName", "newsContent",
            "addedDate", "addedBy", "newsImageLocation","newsImageName", "newsDescription","lastUpdateDate","languageCode")

    override  fun tableColums():Array<String> = TABLE_COLUMNS
    override  fun tableName():String = TABLE_NAME
    /**
     * newsId is int, addedBy integer, and newsImageLocation and lastUpdateDate numeric. Every
     * other column is text.
     */
    override  fun createSQL():String {
        var query="create table ${tableName()}" +
                "( newsId int,newsName text,newsContent text" +
                ",addedDate text,addedBy integer, newsImageLocation numeric," +
                "newsImageName text,newsDescription text,lastUpdateDate numeric,languageCode text);"
        return query
    }
}
