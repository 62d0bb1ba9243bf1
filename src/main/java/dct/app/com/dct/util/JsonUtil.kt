/*
 * Converts between JSON text and objects of a reflected Type through one shared Gson instance.
 */
package dct.app.com.dct.util

import com.google.gson.Gson
import java.lang.reflect.Type

object JsonUtil {

    private val gson = Gson()

    fun <T> fromJson(json: String, type: Type): T {
        return gson.fromJson(json, type)
    }

    fun toJson(obj: Any): String {
        return gson.toJson(obj)
    }
}
