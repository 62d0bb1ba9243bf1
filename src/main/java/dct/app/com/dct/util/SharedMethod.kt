package dct.app.com.dct.util

import android.content.Context
import android.preference.PreferenceManager

/**
 * The language setting: the position picked in the spinner over R.array.lanuage_list, and the
 * mode code that screens and server requests use for it.
 */
object SharedMethod {

    private val LANGUAGE = "language"

    fun getLanguage(context: Context): Int {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(LANGUAGE, 0)
    }

    fun storeLanguage(context: Context, position: Int) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(LANGUAGE, position).apply()
    }

    // lanuage_list holds English first, then Kannada
    fun getLanguageMode(position: Int): String {
        return if (position == 1) "KA" else "EN"
    }
}
