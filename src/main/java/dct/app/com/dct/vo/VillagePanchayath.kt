/*
 * Serializable, mutable record of one village panchayat; every field is nullable, so missing
 * values stay null.
 */
package dct.app.com.dct.vo

import java.io.Serializable

data class VillagePanchayath(var villagePanchayatId: Int?, var villagePanchayatName: String?, var description: String?,var addedBy:Int?,var addedDate:Long?,var talukPanchayatName:String?,var jillaPanchayatName:String?,var languageCode:String?):Serializable {


}
