/*
 * Fetches app content from the server and hands it to callers: gallery images, videos, events,
 * audio, news, a panchayat achievement tree, and a device-token registration. Each method builds a
 * URL from SharedValues.BASE_URL, an endpoint name and the language mode taken from the saved
 * language. It wraps that URL in a DCTResetService request with a success and an error callback,
 * sets the same timeout policy on it, and adds it to a newly created Volley queue. Video, event,
 * audio and news results go into local tables, and the listener only signals that they are ready.
 * Gallery and achievement results travel in memory to the listener.
 */
package dct.app.com.dct.Service

import android.content.Context
import android.util.Log
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.toolbox.Volley
import com.google.gson.reflect.TypeToken
import dct.app.com.dct.db.Tables.AudioDataSource
import dct.app.com.dct.db.Tables.EventDataSource
import dct.app.com.dct.db.Tables.NewsDataSource
import dct.app.com.dct.db.Tables.VideoDataSource
import dct.app.com.dct.listener.OnUpdateAchievement
import dct.app.com.dct.listener.OnUpdateGalleryImageListener
import dct.app.com.dct.listener.OnUpdateListener
import dct.app.com.dct.util.JsonUtil
import dct.app.com.dct.util.SharedMethod
import dct.app.com.dct.util.SharedValues
import dct.app.com.dct.vo.AchievementContent
import dct.app.com.dct.vo.AchievementData
import dct.app.com.dct.vo.AudioData
import dct.app.com.dct.vo.DeviceToken
import dct.app.com.dct.vo.EventData
import dct.app.com.dct.vo.GalleryImages
import dct.app.com.dct.vo.GalleryNames
import dct.app.com.dct.vo.JillaPanchayat
import dct.app.com.dct.vo.NewsData
import dct.app.com.dct.vo.TalukPanchayath
import dct.app.com.dct.vo.VideoData
import dct.app.com.dct.vo.VillagePanchayath
import org.json.JSONArray
import org.json.JSONObject
import ticket.wolken.com.wolkenticketapp.services.DCTResetService

/**
 * All API service in this class
 */

object VolleyResetService {

    /**
     * Turns the gallery response into two results: the list of gallery names, and a map from each
     * name to that gallery's images. Both go to the listener in one call.
     */
    fun getImageList(context: Context, listener: OnUpdateGalleryImageListener) {
        val lang = SharedMethod.getLanguage(context)
        // The endpoint ends in the language mode, so each language gets its own gallery data.
        val url = SharedValues.BASE_URL + "getGalleryDetails/" + SharedMethod.getLanguageMode(lang)
        // The GET requests send an empty body.
        val stringRequest = DCTResetService(context, Request.Method.GET, url, "", com.android.volley.Response.Listener {
            // A null response calls neither callback, so the listener is not told about it.
            if (it != null) {
                // The JSONObject parser and getJSONArray/getJSONObject throw JSONException on
                // malformed JSON or a missing key, and nothing here catches it.
                val jsonObject = JSONObject(it)
                val galleryNamesListjA: JSONArray = jsonObject.getJSONArray("galleryNamesList")
                // The anonymous TypeToken subclass keeps the generic List<GalleryNames> type, so
                // Gson knows the element class.
                val listGalleryNames: List<GalleryNames> = JsonUtil.fromJson(galleryNamesListjA.toString(), object : TypeToken<List<GalleryNames>>() {}.type)

                val galleryDetailListJO: JSONObject = jsonObject.getJSONObject("galleryDetailsList")
                // Keys are gallery names. A duplicate name in galleryNamesList overwrites the
                // earlier entry, so the later one's images win.
                val galleryImages: HashMap<String,List<GalleryImages>>?= HashMap()
                for (galleryName in listGalleryNames)
                {
                    // A name in galleryNamesList with no key in galleryDetailsList gets no images.
                    val galleryImagesJA = galleryDetailListJO.optJSONArray(galleryName.galleryName) ?: JSONArray()
                    // Each image array is deserialized separately. An absent key gives an empty
                    // list, not null.
                    val listGalleryImages: List<GalleryImages> = JsonUtil.fromJson(galleryImagesJA.toString(), object : TypeToken<List<GalleryImages>>() {}.type)
                    // The first image becomes the gallery's cover. For images [a, b],
                    // imageLocation is set to a's file location. An empty list leaves
                    // imageLocation as Gson set it.
                    if(listGalleryImages!=null && listGalleryImages.size!=0) {
                        galleryName.imageLocation = listGalleryImages[0].galleryImageFileLocation
                    }
                    // A gallery with a null name throws NullPointerException here.
                    galleryImages?.put(galleryName.galleryName!!,listGalleryImages)
                }
                // The names keep the server's order; the map gives no order.
                listener?.onUpdate(listGalleryNames, galleryImages)
            }
        }, com.android.volley.Response.ErrorListener {
            // A failed request ends the wait with no galleries.
            listener?.onUpdate(null, HashMap())
        }, false)

        // The first attempt times out after 6000 ms, with one retry. A backoff multiplier of 1.0
        // keeps the retry at 6000 ms, so a dead server is given up on after about 12 s.
        val policy = DefaultRetryPolicy(6000, 1, 1.0f)
        stringRequest.retryPolicy = policy
        // Volley.newRequestQueue creates and starts a new queue on each call, not a shared one.
        Volley.newRequestQueue(context).add(stringRequest)

    }

    /**
     * The table is the result: the server's video list replaces the stored rows, and then the
     * listener is told to reload.
     */
    fun getVideoList(context: Context, listener: OnUpdateListener) {
        val lang = SharedMethod.getLanguage(context)
        val url = SharedValues.BASE_URL + "getVideosDetails/" + SharedMethod.getLanguageMode(lang)
        val stringRequest = DCTResetService(context, Request.Method.GET, url, "", com.android.volley.Response.Listener {
            if (it != null) {
                val jsonObject = JSONObject(it)
                val jsonArray = jsonObject.getJSONArray("videosDetailsList")
                // The JSON key must be exactly videosDetailsList, or getJSONArray throws before
                // the table is touched.
                val list: MutableList<VideoData> = JsonUtil.fromJson(jsonArray.toString(), object : TypeToken<List<VideoData>>() {}.type)
                val videoDataSource: VideoDataSource = VideoDataSource()
                // Inside the getTable block, deleteAll runs before create, so rows from an earlier
                // fetch or another language do not stay beside the new ones. In the reverse order,
                // the fresh rows would be wiped.
                videoDataSource.getTable({ videoDataSource.deleteAll(); videoDataSource.create(list) })
                // The listener carries no data; callers read what they need from VideoDataSource.
                listener.onUpdate()
            }
        }, com.android.volley.Response.ErrorListener {
            // A failed request ends the wait: the screen shows what the table holds.
            listener.onUpdate()
        }, false)

        val policy = DefaultRetryPolicy(6000, 1, 1.0f)
        stringRequest.retryPolicy = policy
        Volley.newRequestQueue(context).add(stringRequest)
    }

    /**
     * Follows the same replace-then-notify path as getVideoList, using the eventsDetailsList key
     * and EventDataSource.
     */
    fun getEventList(context: Context, listener: OnUpdateListener) {
        val lang = SharedMethod.getLanguage(context)
        val url = SharedValues.BASE_URL + "getEventsDetails/" + SharedMethod.getLanguageMode(lang)
        val stringRequest = DCTResetService(context, Request.Method.GET, url, "", com.android.volley.Response.Listener {
            if (it != null) {
                val jsonObject = JSONObject(it)
                val jsonArray = jsonObject.getJSONArray("eventsDetailsList")
                val list: List<EventData> = JsonUtil.fromJson(jsonArray.toString(), object : TypeToken<List<EventData>>() {}.type)
                val eventDataSource: EventDataSource = EventDataSource()
                // An empty server list leaves the event table empty after deleteAll.
                eventDataSource.getTable({ eventDataSource.deleteAll(); eventDataSource.create(list) })
                listener.onUpdate()
            }
        }, com.android.volley.Response.ErrorListener {
            // A failed request ends the wait: the screen shows what the table holds.
            listener.onUpdate()
        }, false)

        val policy = DefaultRetryPolicy(6000, 1, 1.0f)
        stringRequest.retryPolicy = policy
        Volley.newRequestQueue(context).add(stringRequest)
    }

    /**
     * Follows the same replace-then-notify path, using the audiosDetailsList key and
     * AudioDataSource.
     */
    fun getAudio(context: Context, listener: OnUpdateListener) {
        val lang = SharedMethod.getLanguage(context)
        val url = SharedValues.BASE_URL + "getAudiosDetails/" + SharedMethod.getLanguageMode(lang)
        val stringRequest = DCTResetService(context, Request.Method.GET, url, "", com.android.volley.Response.Listener {
            if (it != null) {
                val jsonObject = JSONObject(it)
                val jsonArray = jsonObject.getJSONArray("audiosDetailsList")
                val list: List<AudioData> = JsonUtil.fromJson(jsonArray.toString(), object : TypeToken<List<AudioData>>() {}.type)
                val audioSource: AudioDataSource = AudioDataSource()
                audioSource.getTable({ audioSource.deleteAll(); audioSource.create(list) })
                listener.onUpdate()
            }
        }, com.android.volley.Response.ErrorListener {
            // A failed request ends the wait: the screen shows what the table holds.
            listener.onUpdate()
        }, false)

        val policy = DefaultRetryPolicy(6000, 1, 1.0f)
        stringRequest.retryPolicy = policy
        Volley.newRequestQueue(context).add(stringRequest)
    }

    /**
     * Follows the same replace-then-notify path, using the newsDetailsList key and NewsDataSource.
     */
    fun getNewsList(context: Context, listener: OnUpdateListener) {
        val lang = SharedMethod.getLanguage(context)
        val url = SharedValues.BASE_URL + "getNewsDetails/" + SharedMethod.getLanguageMode(lang)
        val stringRequest = DCTResetService(context, Request.Method.GET, url, "", com.android.volley.Response.Listener {
            if (it != null) {
                val jsonObject = JSONObject(it)
                val jsonArray = jsonObject.getJSONArray("newsDetailsList")
                val list: MutableList<NewsData> = JsonUtil.fromJson(jsonArray.toString(), object : TypeToken<List<NewsData>>() {}.type)
                val newsDataSource: NewsDataSource = NewsDataSource()
                newsDataSource.getTable({ newsDataSource.deleteAll(); newsDataSource.create(list) })
                listener.onUpdate()
            }
        }, com.android.volley.Response.ErrorListener {
            // A failed request ends the wait: the screen shows what the table holds.
            listener.onUpdate()
        }, false)

        val policy = DefaultRetryPolicy(6000, 1, 1.0f)
        stringRequest.retryPolicy = policy
        Volley.newRequestQueue(context).add(stringRequest)
    }

    /**
     * Builds a four-level tree: jilla panchayats, their taluk panchayats, those taluks' village
     * panchayats, and each village's achievements. Each lower level is found by looking up its
     * parent's name as a key in a separate JSON object.
     */
    fun getAchievementList(context : Context,listener: OnUpdateAchievement) {
        val lang = SharedMethod.getLanguage(context)
        val url = SharedValues.BASE_URL + "getAchivementsDetails/" + SharedMethod.getLanguageMode(lang)
        val stringRequest = DCTResetService(context, Request.Method.GET, url, "", com.android.volley.Response.Listener {
            if (it != null) {
                // Response API..........
                val achievementContent = AchievementContent(null, null, null,null)

                //JillaPanchayat data..........
                val jsonObject = JSONObject(it)
                // The order of jillaPanchayatList sets the order of the jilla names the listener
                // receives.
                val jsonArray = jsonObject.getJSONArray("jillaPanchayatList")
                val list: List<JillaPanchayat> = JsonUtil.fromJson(jsonArray.toString(), object : TypeToken<List<JillaPanchayat>>() {}.type)

                val mapTalukPanchayat = HashMap<String, List<TalukPanchayath>>()
                val mapVillagePanchayat = HashMap<String, List<VillagePanchayath>>()

                // These three objects map a parent name to a child array: jilla name to taluks,
                // taluk name to villages, village name to achievements.
                val talukJO: JSONObject = jsonObject.getJSONObject("talukPanchayatList")
                val villageJO : JSONObject = jsonObject.getJSONObject("villagePanchayatList")
                val achivementJO: JSONObject = jsonObject.getJSONObject("achivementList")

                val mapAchivementVillage = HashMap<String, List<AchievementData>>()

                achievementContent.jillaPanchayatList = ArrayList<String>()
                for (jillaPanchayat in list) {
                    // A null jilla name throws NullPointerException here and stops the whole
                    // parse.
                    achievementContent.jillaPanchayatList!!.add(jillaPanchayat?.jillaPanchayatName!!)

                    //talukPanchayatData..................

                    val talukPanchayatJA = talukJO.getJSONArray(jillaPanchayat.jillaPanchayatName)
                    // getJSONArray throws if a jilla name has no key in talukPanchayatList.
                    // Villages without achievements are instead skipped through optJSONArray.
                    val talukList: List<TalukPanchayath> = JsonUtil.fromJson(talukPanchayatJA.toString(), object : TypeToken<List<TalukPanchayath>>() {}.type)
                    mapTalukPanchayat.put(jillaPanchayat.jillaPanchayatName!!, talukList)
                    // This stores the same map reference on every pass, so it already holds every
                    // taluk entry added so far.
                    achievementContent.talukPanchayatList = mapTalukPanchayat

                    for(taluk in talukList!!) {

                        //villagePanchayathData..............
                        val villagePanchayathJA = villageJO.getJSONArray(taluk.talukPanchayatName)
                        // Village lists are keyed by taluk name alone. Two taluks with the same
                        // name under different jillas share one entry, and the last one written
                        // wins.
                        val villageList: List<VillagePanchayath> = JsonUtil.fromJson(villagePanchayathJA.toString(), object : TypeToken<List<VillagePanchayath>>() {}.type)
                        mapVillagePanchayat.put(taluk.talukPanchayatName!!, villageList)

                        for(village in villageList) {

                            //achievementPanchayathData..................
                            val achievementJA = achivementJO.optJSONArray(village.villagePanchayatName) ?: continue
                            // Example: taluk T1 has villages V1 and V2, and achivementList has
                            // only a V1 key. The map then gets V1 with its list, and V2 is absent.
                            val achievementList: List<AchievementData> = JsonUtil.fromJson(achievementJA.toString(), object : TypeToken<List<AchievementData>>() {}.type)
                            // A village with no key is left out of the map: it has no achievements.
                            mapAchivementVillage.put(village.villagePanchayatName!!, achievementList)
                        }
                    }
                }

                // After the loops, the three maps are attached together, so the listener receives
                // the complete tree.
                achievementContent.talukPanchayatList = mapTalukPanchayat
                achievementContent.villagePanchayatList = mapVillagePanchayat
                achievementContent.achivementVilageList = mapAchivementVillage

                // The listener is called once, after every level has been built.
                listener?.onUpdate(achievementContent)

            }
        }, com.android.volley.Response.ErrorListener {
            // A failed request ends the wait with no achievements.
            listener?.onUpdate(AchievementContent(null, null, null, null))
        }, false)

        val policy = DefaultRetryPolicy(6000, 1, 1.0f)
        stringRequest.retryPolicy = policy
        Volley.newRequestQueue(context).add(stringRequest)
    }

    /**
     * Posts the device token to deviceRegistration and ignores the outcome: the response is only
     * logged, and an error does nothing. No caller is notified.
     */
    fun sendRegisterToken(context: Context, deviceToken: DeviceToken) {
        val url = SharedValues.BASE_URL + "deviceRegistration"
        // The request body is the JSON form of the DeviceToken object, made by JsonUtil.
        val bodyJsonObject = JsonUtil.toJson(deviceToken)

        val stringRequest = DCTResetService(context, Request.Method.POST, url, bodyJsonObject.toString(), com.android.volley.Response.Listener {
            if (it != null) {
                // The log shows the server's raw reply, which is useful when checking
                // registration.
                Log.d("SendRegisterToke",it.toString())
            }
        }, com.android.volley.Response.ErrorListener { }, true)

        // Uses the same 6000 ms timeout with one retry as the GET calls. A retried POST may
        // register the token twice if the first attempt reached the server.
        val policy = DefaultRetryPolicy(6000, 1, 1.0f)
        stringRequest.retryPolicy = policy
        Volley.newRequestQueue(context).add(stringRequest)
    }

}
