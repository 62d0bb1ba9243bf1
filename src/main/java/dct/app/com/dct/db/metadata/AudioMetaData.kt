/*
 * Describes the "audio" table through TableMetaData. tableName() and tableColums() hand out the
 * fixed name and column-name array, and createSQL() builds the create statement from that name.
 */
package dct.app.com.dct.db.metadata

import dct.app.com.dct.db.TableMetaData

class AudioMetaData : TableMetaData {

    private val TABLE_NAME = "audio"

    private val TABLE_COLUMNS= arrayOf("audioId", "audioName", "purposeOfAudio","audioFileName",
            "audioFileLocation","speakerName","lastUpdateDate","addedBy", "languageCode")

    override  fun tableColums():Array<String> = TABLE_COLUMNS
    override  fun tableName():String = TABLE_NAME
    /**
     * The table name is interpolated from tableName(), so renaming TABLE_NAME also renames the
     * created table. Column names and types are literal text.
     */
    override  fun createSQL():String {
        var query="create table ${tableName()}" +
                "( audioId int,audioName text,purposeOfAudio text,audioFileName text" +
                ",audioFileLocation text,speakerName text,description text,addedDate text" +
                ",lastUpdateDate numeric,addedBy integer,languageCode text);"
        return query
    }

}
