/*
 * Reads and writes AudioData rows in the audio table through the database and tableMetaData
 * inherited from AbstractDataSource. The init block sets tableMetaData to AudioMetaData, and
 * create(list) depends on it for the table name and column list. create(list) upserts every item
 * inside one transaction, looking each row up by audioId first. fetchAll and fetch build AudioData
 * objects by column position, so the column order that select * returns must match the
 * constructor's argument order. fetch narrows its query with the where clause that parseFilter
 * builds from a Filter.
 */
package dct.app.com.dct.db.Tables

import android.content.ContentValues

import dct.app.com.dct.db.AbstractDataSource
import dct.app.com.dct.db.Filter
import dct.app.com.dct.db.TableMetaData
import dct.app.com.dct.db.metadata.AudioMetaData
import dct.app.com.dct.vo.AudioData

class AudioDataSource : AbstractDataSource<AudioData>() {

    /****
     * WIP
     */
    override fun delete(t: AudioData?) {
        TODO("not implemented")
    }


    /**
     * Runs at construction, so getMetaData and create(list) see AudioMetaData from the start.
     */
    init {
        tableMetaData = AudioMetaData()
    }

    /**
     * Each item gets a lookup by audioId that picks update or insert, and all writes share one
     * transaction, so an exception part way through rolls back every row of the batch; a null list
     * commits an empty transaction.
     */
    override fun create(audioList: List<AudioData>?) {
        database?.apply {
            this.beginTransaction()
            try {
                audioList?.let {
                    for (data in it) {
                        //find
                        val cursor = database?.query(tableMetaData!!.tableName(), tableMetaData!!.tableColums(), "audioId=" + data.audioId, null, null, null, null)
                        // prepare values
                        val values = ContentValues().apply {

                            // These keys serve as column names for both the update and the insert,
                            // and every field is written, so an update replaces all stored values
                            // of the row.
                            put("audioId", data.audioId)
                            put("audioName", data.audioName)
                            put("purposeOfAudio", data.purposeOfAudio)
                            put("audioFileName", data.audioFileName)
                            put("audioFileLocation", data.audioFileLocation)
                            put("speakerName", data.speakerName)
                            put("description", data.description)
                            put("addedDate", data.addedDate)
                            put("lastUpdateDate", data.lastUpdateDate)
                            put("addedBy", data.addedBy)
                            put("languageCode", data.languageCode)

                        }

                        try {
                            // A matching row means the audioId is already stored, so it is
                            // overwritten rather than duplicated; for example, audioId 7 already
                            // present leads to an update where audioId=7.
                            if (cursor!!.count > 0) {
                                database!!.update(tableMetaData?.tableName(), values, "audioId=" + data.audioId, null)
                            } else {
                                database?.insert(tableMetaData!!.tableName(), null, values)
                            }
                        } finally {
                            // Closing in finally frees the cursor even when update or insert
                            // throws, before the next item opens another one.
                            if (cursor != null && !cursor.isClosed) {
                                cursor.close()
                            }
                        }
                    }
                }
                // Reached only when every item went through; without it endTransaction rolls back
                // the whole batch.
                this.setTransactionSuccessful()
            } finally {
                this.endTransaction()
            }
        }
    }


    override fun getMetaData(): TableMetaData? {
        return tableMetaData
    }

    override fun create(t: AudioData?) {
        TODO("not implemented")
    }

    override fun fetchOne(example: AudioData?): AudioData {
        TODO("not implemented")
    }

    override fun fetchAll(): List<AudioData> {

        val dataList = ArrayList<AudioData>()

        // select * returns columns in table order, and the index-based reads below depend on that
        // order.
        val cursor = database?.rawQuery("select * from audio", null)

        // On an empty result moveToFirst leaves the cursor after the last row, so the loop never
        // runs and an empty list is returned.
        cursor?.moveToFirst()
        while (!cursor!!.isAfterLast) {
            // Columns are read by index: 0 and 9 as Int, 8 as Long and the rest as String, and the
            // last argument is false for every row read here.
            val audioData = AudioData(
                    cursor.getInt(0),
                    cursor.getString(1),
                    cursor.getString(2),
                    cursor.getString(3),
                    cursor.getString(4),
                    cursor.getString(5),
                    cursor.getString(6),
                    cursor.getString(7),
                    cursor.getLong(8),
                    cursor.getInt(9),
                    cursor.getString(10),
                    false)
            dataList.add(audioData)
            cursor.moveToNext()
        }
        cursor.close()
        return dataList
    }

    /**
     * A null filter or a null filters array skips the query and returns an empty list.
     */
    override fun fetch(filter: Filter?): List<AudioData> {
        val dataList = ArrayList<AudioData>()
        if (filter != null && filter.filters != null) {
            val query = getSelectPartForFilter(filter)
            val cursor = database!!.rawQuery(query, null)
            cursor?.moveToFirst()
            while (!cursor!!.isAfterLast) {
                val audioData = AudioData(
                        cursor.getInt(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getString(6),
                        cursor.getString(7),
                        cursor.getLong(8),
                        cursor.getInt(9),
                        cursor.getString(10),
                        false)
                dataList.add(audioData)
                cursor.moveToNext()
            }
            cursor.close()
        }
        return dataList
    }


    /**
     * Prepends the audio select to the clause from parseFilter; the non-null assertion throws if
     * parseFilter returns null.
     */
    protected fun getSelectPartForFilter(filter: Filter): String {
        val queryPart = parseFilter(filter)
        return "select * from audio where " + queryPart!!
    }

}
