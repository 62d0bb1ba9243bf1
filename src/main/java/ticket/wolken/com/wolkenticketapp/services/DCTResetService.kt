/*
 * Volley request that sends a caller-given string body and passes the raw response text to the
 * listener, with isContentType choosing the declared body type.
 */
package ticket.wolken.com.wolkenticketapp.services

import android.content.Context
import android.util.Log

import com.android.volley.NetworkResponse
import com.android.volley.Response
import com.android.volley.toolbox.JsonRequest

import kotlin.text.Charsets

class DCTResetService(context: Context, method: Int, url: String, requestObj: String, responseListener: Response.Listener<String>, errorListener: Response.ErrorListener,var isContentType:Boolean) : JsonRequest<String>(method, url, requestObj, responseListener, errorListener) {


    override fun parseNetworkResponse(networkResponse: NetworkResponse): Response<String> {
        // Decodes the body as UTF-8 whatever charset the response headers state, then logs all of
        // it.
        var result = String(networkResponse.data, Charsets.UTF_8)
        Log.d("Message", "" + result)

        return Response.success(result, cacheEntry)

    }

    override fun getBodyContentType(): String {
        // True declares JSON and false declares form-urlencoded, but the body string is sent
        // unchanged either way.
        if(isContentType)
            return "application/json; charset=utf-8"
        else
            return "application/x-www-form-urlencoded; charset=UTF-8"
    }


}
