/*
 * Maps news rows between NewsData objects and the news table through the database handle and
 * tableMetaData inherited from AbstractDataSource. create(list) upserts items in one transaction
 * keyed on newsId. fetchAll and fetch both build NewsData by column position, and fetch narrows
 * the query with a WHERE clause that getSelectPartForFilter builds from the inherited parseFilter.
 */
package dct.app.com.dct.db.Tables

import android.content.ContentValues
import android.database.Cursor

import dct.app.com.dct.db.AbstractDataSource
import dct.app.com.dct.db.Filter
import dct.app.com.dct.db.TableMetaData
import dct.app.com.dct.db.metadata.NewsMetaData
import dct.app.com.dct.vo.NewsData

class NewsDataSource : AbstractDataSource<NewsData>() {

    /**
     * Must run before create(), which dereferences tableMetaData with !!.
     */
    init {
        tableMetaData = NewsMetaData()
    }


    override fun create(t: NewsData?) {
        TODO("not implemented")
    }

    /**
     * Each newsId is queried first; a matching row is updated in place, otherwise a new one is
     * inserted. Sending the same list twice therefore leaves one row per id.
     */
    override fun create(newsList: MutableList<NewsData>?) {
        var db = database
        if (db != null) {
            db.beginTransaction()
            try {
                newsList?.forEach {
                    val cursor: Cursor? = database?.query(
                            tableMetaData!!.tableName(),
                            tableMetaData!!.tableColums(),
                            "newsId=" + it.newsId,
                            null,
                            null,
                            null,
                            null)
                    val cv = ContentValues().apply {
                        this.put("newsId", it.newsId)
                        this.put("newsName", it.newsName)
                        this.put("newsContent", it.newsContent)
                        this.put("addedDate", it.addedDate)
                        this.put("addedBy", it.addedBy)
                        this.put("newsImageLocation", it.newsImageLocation)
                        this.put("newsImageName", it.newsImageName)
                        this.put("newsDescription", it.newsDescription)
                        this.put("lastUpdateDate", it.lastUpdateDate)
                        this.put("languageCode", it.languageCode)

                    }

                    // Update the row if it already exists, otherwise insert it
                    try {
                        if (cursor?.count!! > 0) {
                            database!!.update(tableMetaData?.tableName(), cv, "newsId=" + it.newsId,
                                    null)
                        } else {
                            database?.insert(tableMetaData!!.tableName(), null, cv)
                        }
                    } finally {
                        if (cursor != null && !cursor.isClosed)
                            cursor.close()
                    }

                }
                // The commit is marked only after the loop finishes; any exception leaves it
                // unmarked, and endTransaction then discards every write of the batch.
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
    }

    override fun fetchAll(): MutableList<NewsData> {
        val results = mutableListOf<NewsData>()
        val c: Cursor? = database?.rawQuery("select * from news", null)
        c?.moveToFirst()
        while (!c!!.isAfterLast) {

            // Positional reads assume the news table's columns follow the NewsData constructor
            // order, with index 4 read as Int and index 8 as Long; a reordered schema maps values
            // to the wrong fields.
            val newsData = NewsData(c.getInt(0), c.getString(1), c.getString(2),
                    c.getString(3),c.getInt(4), c.getString(5),
                    c.getString(6), c.getString(7), c.getLong(8), c.getString(9))
            results.add(newsData)
            c.moveToNext()
        }
        c.close()
        return results
    }

    override fun fetch(filter: Filter?): MutableList<NewsData> {
        val results = mutableListOf<NewsData>()
        // A null filter or null filters yields an empty list without touching the database.
        if (filter != null && filter.filters != null) {
            val query = getSelectPartForFilter(filter);

            val c: Cursor? = database!!.rawQuery(query, null);
            c?.moveToFirst();
            // If the query matches nothing the cursor is empty, isAfterLast is true at once, and
            // the list stays empty.
            while (!c!!.isAfterLast) {

                val newsData = NewsData(c.getInt(0), c.getString(1), c.getString(2),
                        c.getString(3),c.getInt(4), c.getString(5),
                        c.getString(6), c.getString(7), c.getLong(8), c.getString(9))
                results.add(newsData);
                c.moveToNext();
            }
            c.close();
        }

        return results
    }

    /**
     * Appends parseFilter's result after "select * from news where "; the !! throws if parseFilter
     * returns null.
     */
    protected fun getSelectPartForFilter(filter: Filter): String {
        val filterValue = parseFilter(filter)
        var selectPart = "select * from news where "
        selectPart += filterValue!!

        return selectPart;
    }

    override fun fetchOne(example: NewsData?): NewsData {
        TODO("not implemented")
    }

    override fun delete(t: NewsData?) {
        TODO("not implemented")
    }

    /**
     * Returns the NewsMetaData instance assigned in init.
     */
    override fun getMetaData(): TableMetaData? {
        return this.tableMetaData
    }
}
