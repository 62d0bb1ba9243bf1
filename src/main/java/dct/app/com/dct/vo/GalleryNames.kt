/*
 * Holds one gallery's descriptive record as a data class with nullable, mutable fields.
 */
package dct.app.com.dct.vo

/**
 * Here lastUpdateDate is a Long, and the class is not Serializable.
 */
data class GalleryNames(var galleryId:Int?,var galleryName:String?,var description:String?,
                        var imageLocation:String?,var addedDate:String?,var lastUpdateDate:Long?,
                        var addedBy:String?,var languageCode:String?)
