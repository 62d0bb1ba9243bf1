/*
 * Reads and writes EventData rows in the event table through the database and tableMetaData
 * inherited from AbstractDataSource. The init block sets tableMetaData to EventMetaData, which
 * create(list) relies on for the table name and the columns it queries. create(list) upserts every
 * event inside one transaction, using eventId to choose between update and insert. fetchAll and
 * fetch map each cursor row to EventData by column position, so the column order that select *
 * returns must match the thirteen constructor arguments. fetch adds a where clause that
 * parseFilter builds from the given Filter.
 */
package dct.app.com.dct.db.Tables

import android.content.ContentValues

import dct.app.com.dct.db.AbstractDataSource
import dct.app.com.dct.db.Filter
import dct.app.com.dct.db.TableMetaData
import dct.app.com.dct.db.metadata.EventMetaData
import dct.app.com.dct.vo.EventData

class EventDataSource : AbstractDataSource<EventData>() {


    /****
     * WIP
     */
    override fun delete(t: EventData?) {
        TODO("not implemented")
    }


    init {
        // Set at construction so getMetaData and create(list) always see EventMetaData.
        tableMetaData = EventMetaData()
    }

    /**
     * Each event is looked up by eventId, then updated when found or inserted when not, with all
     * writes in one transaction so an exception rolls back the whole batch; a null list commits an
     * empty transaction.
     */
    override fun create(eventList: List<EventData>?) {
        database?.apply {
            this.beginTransaction()
            try {
                eventList?.let {
                    for (data in it) {
                        //find
                        val cursor = database?.query(tableMetaData!!.tableName(), tableMetaData!!.tableColums(), "eventId=" + data.eventId, null, null, null, null)
                        // prepare values
                        val values = ContentValues().apply {

                            // These keys act as column names for both update and insert, and every
                            // field is written, so an update replaces all stored values of the
                            // event row.
                            put("eventId", data.eventId)
                            put("eventName", data.eventName)
                            put("eventTitle", data.eventTitle)
                            put("venueDetails", data.venueDetails)
                            put("organizedBy", data.organizedBy)
                            put("chiefGuestNames", data.chiefGuestNames)
                            put("contactDetails", data.contactDetails)
                            put("purposeOfevent", data.purposeOfevent)
                            put("dateOfEvent", data.dateOfEvent)
                            put("addedDate", data.addedDate)
                            put("lastUpdateDate", data.lastUpdateDate)
                            put("addedBy", data.addedBy)
                            put("languageCode", data.languageCode)

                        }

                        try {
                            // Any existing row with this eventId is overwritten instead of a
                            // second row being inserted; for example, eventId 12 already stored
                            // gives an update where eventId=12.
                            if (cursor!!.count > 0) {
                                val whereClause = "eventId=" + data.eventId
                                database!!.update(tableMetaData?.tableName(), values, whereClause, null)
                            } else {
                                database?.insert(tableMetaData!!.tableName(), null, values)
                            }
                        } finally {
                            // The finally block closes the cursor even if update or insert throws,
                            // so the next item's lookup does not leave an open cursor behind.
                            if (cursor != null && !cursor.isClosed) {
                                cursor.close()
                            }
                        }
                    }
                }
                // Marks the batch for commit only after every event succeeded; if an exception
                // skips this line, endTransaction rolls all of them back.
                this.setTransactionSuccessful()
            } finally {
                this.endTransaction()
            }
        }
    }


    override fun getMetaData(): TableMetaData? {
        return tableMetaData
    }

    override fun create(t: EventData?) {
        TODO("not implemented")
    }

    override fun fetchOne(example: EventData?): EventData {
        TODO("not implemented")
    }

    override fun fetchAll(): List<EventData> {

        val dataList = ArrayList<EventData>()

        // The unfiltered select returns every event row with columns in table order.
        val cursor = database?.rawQuery("select * from event", null)

        // For an empty result moveToFirst leaves the cursor after the last row, so no EventData is
        // built and an empty list is returned.
        cursor?.moveToFirst()
        while (!cursor!!.isAfterLast) {
            // Columns are read by position: 0 and 11 as Int, 10 as Long and all others as String,
            // matching the EventData constructor's order.
            val eventData = EventData(
                    cursor.getInt(0),
                    cursor.getString(1),
                    cursor.getString(2),
                    cursor.getString(3),
                    cursor.getString(4),
                    cursor.getString(5),
                    cursor.getString(6),
                    cursor.getString(7),
                    cursor.getString(8),
                    cursor.getString(9),
                    cursor.getLong(10),
                    cursor.getInt(11),
                    cursor.getString(12))
            dataList.add(eventData)
            cursor.moveToNext()
        }
        cursor.close()
        return dataList
    }

    override fun fetch(filter: Filter?): MutableList<EventData> {
        val dataList = ArrayList<EventData>()
        // Without a filter or its filters array no query runs and the returned list is empty.
        if (filter != null && filter.filters != null) {
            val query = getSelectPartForFilter(filter)
            val cursor = database!!.rawQuery(query, null)
            cursor?.moveToFirst()
            while (!cursor!!.isAfterLast) {
                val eventData = EventData(
                        cursor.getInt(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getString(6),
                        cursor.getString(7),
                        cursor.getString(8),
                        cursor.getString(9),
                        cursor.getLong(10),
                        cursor.getInt(11),
                        cursor.getString(12))
                dataList.add(eventData)
                cursor.moveToNext()
            }
            cursor.close()
        }
        return dataList
    }


    /**
     * Prepends the event select to the clause from parseFilter; the non-null assertion throws if
     * parseFilter returns null.
     */
    protected fun getSelectPartForFilter(filter: Filter): String {
        val queryPart = parseFilter(filter)
        return "select * from event where " + queryPart!!
    }

}
