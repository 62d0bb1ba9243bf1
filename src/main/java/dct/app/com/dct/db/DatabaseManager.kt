/*
 * Keeps one shared SQLiteOpenHelper and hands out its writable database; init must run first or
 * openDatabase returns null, and the synchronized open and close calls run one at a time.
 */
package dct.app.com.dct.db

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

object DatabaseManager {

    private var mDatabase: SQLiteDatabase? = null
    var dataBaseHelper: SQLiteOpenHelper? = null

    fun init(helper: SQLiteOpenHelper) {
        dataBaseHelper = helper
    }

    @Synchronized
    fun openDatabase(): SQLiteDatabase? {
        mDatabase = dataBaseHelper?.writableDatabase
        return mDatabase
    }

    @Synchronized
    fun closeDatabase() {
        mDatabase?.close()
    }
}
