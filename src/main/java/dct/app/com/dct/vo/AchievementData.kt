/*
 * Holds one achievement record with ids, text, image file details and panchayat names, all
 * nullable.
 */
package dct.app.com.dct.vo

import java.io.Serializable

/**
 * Serializable allows writing through Java object streams; with no constructor defaults, all
 * twelve fields must be passed, null included.
 */
data class AchievementData(
        var achivementId: Int?,
        var achivementName: String?,
        var achivementTitle: String?,
        var achivementContent: String?,
        var imageFileName: String?,
        var imageFileLocation: String?,
        var description: String?,
        var addedBy: Int?,
        var villagePanchayatName: String?,
        var talukPanchayatName: String?,
        var jillaPanchayatName: String?,
        var languageCode: String?

):Serializable
