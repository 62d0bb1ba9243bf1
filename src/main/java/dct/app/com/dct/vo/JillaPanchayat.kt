/*
 * Holds an id, name and language code in a nullable-field data class.
 */
package dct.app.com.dct.vo

data class JillaPanchayat(var jillaPanchayatId:Int?,var jillaPanchayatName:String?,var languageCode:String?)
