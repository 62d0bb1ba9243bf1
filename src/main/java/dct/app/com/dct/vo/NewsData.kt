/*
 * Holds one news item as ten nullable, mutable properties that Java serialization can write out.
 */
package dct.app.com.dct.vo

import java.io.Serializable

/**
 * addedDate is stored as text while lastUpdateDate is a Long.
 */
data class NewsData(
        var newsId : Int?,
        var newsName : String?,
        var newsContent : String?,
        var addedDate : String?,
        var addedBy : Int?,
        var newsImageLocation : String?,
        var newsImageName : String?,
        var newsDescription : String?,
        var lastUpdateDate : Long?,
        var languageCode : String?): Serializable
