// Stand-in for play-services-iid's InstanceID, the push-token source (not served by any registry).
// It keeps one random id per app install and hands out a token for it per sender and scope.
package com.google.android.gms.iid

import android.content.Context
import java.util.UUID

class InstanceID private constructor(private val context: Context) {

    fun getToken(authorizedEntity: String, scope: String): String {
        val preferences = context.getSharedPreferences("instance_id", Context.MODE_PRIVATE)
        var id = preferences.getString("id", null)
        if (id == null) {
            id = UUID.randomUUID().toString()
            preferences.edit().putString("id", id).apply()
        }
        return "$id:$authorizedEntity:$scope"
    }

    companion object {
        fun getInstance(context: Context) = InstanceID(context.applicationContext)
    }
}
