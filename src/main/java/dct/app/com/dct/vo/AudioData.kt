/*
 * Holds one audio record's metadata in twelve nullable, mutable fields.
 */
package dct.app.com.dct.vo

/**
 * Generated equality and hashing compare every field, playBtn included.
 */
data class AudioData(

    var audioId:Int?,
    var audioName: String?,
    var purposeOfAudio: String?,
    var audioFileName: String?,
    var audioFileLocation: String?,
    var speakerName: String?,
    var description: String?,
    var addedDate: String?,
    var lastUpdateDate: Long?,
    var addedBy: Int?,
    var languageCode: String?,
    var playBtn: Boolean?



) {


}
