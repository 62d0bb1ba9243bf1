/*
 * Holds one gallery image record as a value object whose fields are all nullable and mutable.
 */
package dct.app.com.dct.vo

import java.io.Serializable

/**
 * Serializable, so instances can pass through Java serialization.
 */
data class GalleryImages(var galleryImageId:Int?,var galleryImageName:String?,var galleryImageFileLocation:String?,
                         var addedDate:String?,var lastUpdateDate:String?,var addedBy:String?,var languageCode:String?,var galleryName:String?):Serializable
