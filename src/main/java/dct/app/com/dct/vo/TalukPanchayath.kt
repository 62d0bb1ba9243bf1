/*
 * Holds one taluk panchayat record, with addedDate as a Long; unlike the other two classes it is
 * not Serializable.
 */
package dct.app.com.dct.vo

data class TalukPanchayath(
        var talukPanchayatId : Int?,
        var talukPanchayatName : String?,
        var addedBy : Int?,
        var addedDate : Long?,
        var jillaPanchayatName : String?,
        var languageCode : String?)
