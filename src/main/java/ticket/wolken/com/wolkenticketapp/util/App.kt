/*
 * Initialises DatabaseManager with its SQLite helper at process start, before any activity or
 * service is created.
 */
package ticket.wolken.com.wolkenticketapp.util

import android.app.Application

import dct.app.com.dct.db.DCTSQLiteHelper
import dct.app.com.dct.db.DatabaseManager

class App: Application() {


    override fun onCreate() {
        super.onCreate()

        DatabaseManager.init(DCTSQLiteHelper(applicationContext))
    }
}
