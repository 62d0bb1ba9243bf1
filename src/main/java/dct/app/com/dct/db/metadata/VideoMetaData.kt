/*
 * Provides the "video" table's name, column names and create statement through TableMetaData, with
 * the statement reusing tableName().
 */
package dct.app.com.dct.db.metadata

import dct.app.com.dct.db.TableMetaData

class VideoMetaData : TableMetaData {

    private val TABLE_NAME="video"

    private val TABLE_COLUMNS= arrayOf("videoId", "videoGalleryName", "videoName","videoLocation",
            "description","addedDate","lastUpdateDate","addedBy", "languageCode")

    override  fun tableColums():Array<String> = TABLE_COLUMNS
    override  fun tableName():String = TABLE_NAME
    /**
     * videoId is int and addedBy integer. Every other column, including lastUpdateDate, is text.
     */
    override  fun createSQL():String {
        var query="create table ${tableName()}" +
                "( videoId int,videoGalleryName text,videoName text" +
                ",videoLocation text,description text,addedDate text" +
                ",lastUpdateDate text,addedBy integer,languageCode text);"
        return query
    }
}
