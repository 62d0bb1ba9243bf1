/*
 * Runs action in a transaction that commits only if action returns normally, otherwise
 * endTransaction rolls it back.
 */
@file:JvmName("DCTSQLiteHelperKt")

package dct.app.com.dct.db

import android.database.sqlite.SQLiteDatabase

inline fun SQLiteDatabase.transaction(action: SQLiteDatabase.()->Unit){
    this.beginTransaction()
    try {
        action()
        this.setTransactionSuccessful()
    } finally {
        this.endTransaction()
    }
}
