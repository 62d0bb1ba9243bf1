/*
 * Provides metadata for the "event" table through TableMetaData: the table name, the column names
 * returned by tableColums(), and a create statement that reuses the name.
 */
package dct.app.com.dct.db.metadata

import dct.app.com.dct.db.TableMetaData

class EventMetaData : TableMetaData{

    private val TABLE_NAME="event"

    private val TABLE_COLUMNS= arrayOf("eventId", "eventName", "eventTitle","venueDetails",
            "organizedBy","chiefGuestNames","contactDetails","purposeOfevent", "dateOfEvent","addedDate","lastUpdateDate","addedBy", "languageCode")

    override  fun tableColums():Array<String> = TABLE_COLUMNS
    override  fun tableName():String = TABLE_NAME
    /**
     * The table name comes from tableName(). dateOfEvent and addedDate are declared text,
     * lastUpdateDate and addedBy numeric, and eventId int.
     */
    override  fun createSQL():String {
        var query="create table ${tableName()}" +
                "( eventId int,eventName text,eventTitle text,venueDetails text" +
                ",organizedBy text,chiefGuestNames text,contactDetails text" +
                ",purposeOfevent text,dateOfEvent text,addedDate text" +
                ",lastUpdateDate numeric,addedBy numeric,languageCode text);"
        return query
    }
}
