/*
 * Opens the app's SQLite file dct.db at schema version 1. The first time the file is created, it
 * builds the tables from five TableMetaData objects. Each instance also stores its Context in a
 * companion field, so the most recently built helper's Context is the one kept.
 */
package dct.app.com.dct.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import dct.app.com.dct.db.metadata.AudioMetaData
import dct.app.com.dct.db.metadata.EventMetaData
import dct.app.com.dct.db.metadata.GalleryImagesMetaData
import dct.app.com.dct.db.metadata.NewsMetaData
import dct.app.com.dct.db.metadata.VideoMetaData

class DCTSQLiteHelper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    companion object {
        private val DATABASE_VERSION  = 1
        private val DATABASE_NAME="dct.db"
        private var context: Context? = null
    }

    init {
        DCTSQLiteHelper.context = context
    }

    override fun onCreate(database: SQLiteDatabase) {
        // The tables are created in list order with one execSQL per createSQL() string, and a
        // failing statement throws out of onCreate.
        val metaDataList = arrayListOf<TableMetaData>(GalleryImagesMetaData(), VideoMetaData(), AudioMetaData(), EventMetaData(), NewsMetaData());
        for (metaData in metaDataList) {
            database.execSQL(metaData.createSQL())
        }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {

    }
}
