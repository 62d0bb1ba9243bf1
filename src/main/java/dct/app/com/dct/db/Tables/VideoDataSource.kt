/*
 * Maps video rows between VideoData objects and the video table through the inherited database
 * handle and tableMetaData. create(list) upserts items keyed on videoId within one transaction.
 * fetchAll reads all rows and fetch reads the rows matching a Filter, both building VideoData by
 * column position.
 */
package dct.app.com.dct.db.Tables

import android.content.ContentValues
import android.database.Cursor

import dct.app.com.dct.db.AbstractDataSource
import dct.app.com.dct.db.Filter
import dct.app.com.dct.db.TableMetaData
import dct.app.com.dct.db.metadata.VideoMetaData
import dct.app.com.dct.vo.VideoData

class VideoDataSource : AbstractDataSource<VideoData>() {

    init {
        tableMetaData = VideoMetaData()
    }


    override fun create(t: VideoData?) {
        TODO("not implemented")
    }

    /**
     * Upserts each video: the query on videoId decides between update and insert. For example, a
     * videoId 3 that is already stored is overwritten with the new values. Nothing happens when
     * database is null.
     */
    override fun create(videoList: MutableList<VideoData>?) {
        var db = database
        if (db != null) {
            db.beginTransaction()
            try {
                videoList?.forEach {
                    val cursor: Cursor? = database?.query(
                            tableMetaData!!.tableName(),
                            tableMetaData!!.tableColums(),
                            "videoId=" + it.videoId,
                            null,
                            null,
                            null,
                            null)
                    val cv = ContentValues().apply {
                        this.put("videoId", it.videoId)
                        this.put("videoGalleryName", it.videoGalleryName)
                        this.put("videoName", it.videoName)
                        this.put("videoLocation", it.videoLocation)
                        this.put("description", it.description)
                        this.put("addedDate", it.addedDate)
                        this.put("lastUpdateDate", it.lastUpdateDate)
                        this.put("addedBy", it.addedBy)
                        this.put("languageCode", it.languageCode)
                    }

                    // Update the row if it already exists, otherwise insert it
                    try {
                        // The cursor must be non-null here; otherwise the !! throws,
                        // setTransactionSuccessful is skipped and the batch rolls back.
                        if (cursor?.count!! > 0) {
                            database!!.update(tableMetaData?.tableName(), cv, "videoId=" + it.videoId,
                                    null)
                        } else {
                            database?.insert(tableMetaData!!.tableName(), null, cv)
                        }
                    } finally {
                        if (cursor != null && !cursor.isClosed)
                            cursor.close()
                    }

                }
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
    }

    override fun fetchAll(): MutableList<VideoData> {
        val results = mutableListOf<VideoData>()
        val c: Cursor? = database?.rawQuery("select * from video", null)
        c?.moveToFirst()
        while (!c!!.isAfterLast) {

            // Columns are read by index, with index 7 as Int and indexes 1 to 6 and 8 as Strings,
            // so the video table's column order must match the VideoData constructor.
            val videoData = VideoData(c.getInt(0), c.getString(1), c.getString(2),
                    c.getString(3), c.getString(4), c.getString(5),
                    c.getString(6), c.getInt(7), c.getString(8))
            results.add(videoData)
            c.moveToNext()
        }
        c.close()
        return results
    }

    override fun fetch(filter: Filter?): MutableList<VideoData> {
        val results = mutableListOf<VideoData>()
        // The ?. operator makes this false both for a null filter and for null filters, and
        // smart-casts filter to non-null inside the block.
        if (filter?.filters != null) {
            val query = getSelectPartForFilter(filter);

            val c: Cursor? = database!!.rawQuery(query, null);
            c?.moveToFirst();
            // An empty result leaves isAfterLast true right after moveToFirst, so the loop body
            // never runs.
            while (!c!!.isAfterLast) {

                val videoData = VideoData(c.getInt(0), c.getString(1), c.getString(2),
                        c.getString(3), c.getString(4), c.getString(5),
                        c.getString(6), c.getInt(7), c.getString(8))
                results.add(videoData);
                c.moveToNext();
            }
            c.close();
        }

        return results
    }

    /**
     * Builds the full SQL by appending parseFilter's text to the select prefix; a null result from
     * parseFilter throws at the !!.
     */
    protected fun getSelectPartForFilter(filter: Filter): String {
        val filterValue = parseFilter(filter)
        var selectPart = "select * from video where "
        selectPart += filterValue!!

        return selectPart;
    }

    override fun fetchOne(example: VideoData?): VideoData {
        TODO("not implemented")
    }

    override fun delete(t: VideoData?) {
        TODO("not implemented")
    }

    /**
     * Returns the VideoMetaData instance assigned in init.
     */
    override fun getMetaData(): TableMetaData? {
        return this.tableMetaData
    }
}
