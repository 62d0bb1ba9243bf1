/*
 * Holds one video entry as nine nullable, mutable properties that Java serialization can write
 * out.
 */
package dct.app.com.dct.vo

import java.io.Serializable

/**
 * Both addedDate and lastUpdateDate are stored as text here.
 */
data class VideoData(
        var videoId : Int?,
        var videoGalleryName : String?,
        var videoName : String?,
        var videoLocation : String?,
        var description : String?,
        var addedDate : String?,
        var lastUpdateDate : String?,
        var addedBy : Int?,
        var languageCode : String?
): Serializable
