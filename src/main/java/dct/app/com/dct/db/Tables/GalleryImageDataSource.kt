/*
 * Syncs gallery image rows between GalleryImages objects and the gallery_image table, using the
 * database handle and tableMetaData held by AbstractDataSource. The init block sets the metadata
 * before any method runs. create(list) upserts each item inside one transaction, and fetchAll maps
 * every row back to an object by column position through cursorMyImage.
 */
package dct.app.com.dct.db.Tables

import android.content.ContentValues
import android.database.Cursor

import dct.app.com.dct.db.AbstractDataSource
import dct.app.com.dct.db.Filter
import dct.app.com.dct.db.TableMetaData
import dct.app.com.dct.db.metadata.GalleryImagesMetaData
import dct.app.com.dct.vo.GalleryImages

class GalleryImageDataSource : AbstractDataSource<GalleryImages>() {

    init {
        tableMetaData = GalleryImagesMetaData()
    }


    override fun create(t: GalleryImages?) {
        TODO("not implemented")
    }

    /**
     * Upserts by id: each item's galleryImageId is looked up first. For example, if id 5 is
     * already stored its row is updated, and if id 6 is absent a new row is inserted. Nothing
     * happens when database is null, and a null list commits an empty transaction.
     */
    override fun create(galleryImageList: MutableList<GalleryImages>?) {

        var db = database
        if (db != null) {
            db.beginTransaction()
            try {
                galleryImageList?.forEach {
                    val cursor: Cursor? = database?.query(
                            tableMetaData!!.tableName(),
                            tableMetaData!!.tableColums(),
                            "galleryImageId=" + it.galleryImageId,
                            null,
                            null,
                            null,
                            null)
                    val cv = ContentValues().apply {
                        this.put("galleryImageId", it.galleryImageId)
                        this.put("galleryImageName", it.galleryImageName)
                        this.put("galleryImageFileLocation", it.galleryImageFileLocation)
                        this.put("addedDate", it.addedDate)
                        this.put("lastUpdateDate", it.lastUpdateDate)
                        this.put("addedBy", it.addedBy)
                        this.put("languageCode", it.languageCode)
                        this.put("galleryName", it.galleryName)
                    }

                    // Update the row if it already exists, otherwise insert it
                    try {
                        // The cursor must be non-null here or the !! throws; a count above zero
                        // means a row with this id already exists.
                        if (cursor?.count!! > 0) {
                            database!!.update(tableMetaData?.tableName(), cv, "galleryImageId=" + it.galleryImageId,
                                    null)
                        } else {
                            database?.insert(tableMetaData!!.tableName(), null, cv)
                        }
                    } finally {
                        if (cursor != null && !cursor.isClosed)
                            cursor.close()
                    }

                }
                // This is reached only if every item was written; an exception skips it, so
                // endTransaction rolls back the whole batch.
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }

    }


    override fun fetchAll(): MutableList<GalleryImages> {

        val results = mutableListOf<GalleryImages>()
        val c: Cursor? = database?.rawQuery("select * from gallery_image", null)
        c?.moveToFirst()
        // On an empty table moveToFirst fails and isAfterLast is already true, so the loop is
        // skipped and an empty list is returned; database must be non-null or c!! throws.
        while (!c!!.isAfterLast) {
            results.add(cursorMyImage(c))
            c.moveToNext()
        }
        c.close()
        return results


    }

    override fun fetch(filter: Filter?): MutableList<GalleryImages> {
        TODO("not implemented")
    }

    override fun fetchOne(example: GalleryImages?): GalleryImages {
        TODO("not implemented")
    }

    override fun delete(t: GalleryImages?) {
        TODO("not implemented")
    }

    override fun getMetaData(): TableMetaData? {
        return this.tableMetaData;
    }


    /**
     * Reads columns by index, so the table's column order must match the GalleryImages constructor
     * order: index 0 as Int, the other seven as Strings.
     */
    private fun cursorMyImage(cursor: Cursor): GalleryImages {
        return GalleryImages(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7))
    }

}
