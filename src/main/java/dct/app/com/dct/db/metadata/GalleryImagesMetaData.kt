/*
 * Provides the "gallery_image" table's name, column names and create statement through
 * TableMetaData, with the statement built from tableName().
 */
package dct.app.com.dct.db.metadata

import dct.app.com.dct.db.TableMetaData

class GalleryImagesMetaData : TableMetaData {

    private val TABLE_NAME="gallery_image"

    private val TABLE_COLUMNS= arrayOf("galleryImageId", "galleryImageName", "galleryImageFileLocation",
            "addedDate","lastUpdateDate","addedBy", "languageCode","galleryName")

    override  fun tableColums():Array<String> = TABLE_COLUMNS
    override  fun tableName():String = TABLE_NAME
    /**
     * Except for galleryImageId (int), every column is declared text, including lastUpdateDate and
     * addedBy.
     */
    override  fun createSQL():String {
        var query="create table ${tableName()}" +
                "( galleryImageId int,galleryImageName text,galleryImageFileLocation text" +
                ",addedDate text,lastUpdateDate text,addedBy text" +
                ",languageCode text,galleryName text);"
        return query
    }
}
