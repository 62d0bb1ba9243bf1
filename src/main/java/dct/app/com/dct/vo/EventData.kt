/*
 * Holds one event's details in thirteen nullable, mutable fields.
 */
package dct.app.com.dct.vo

import java.io.Serializable

/**
 * Serializable lets Java serialization write whole instances; every field type here is
 * serializable too.
 */
data class EventData(

    var eventId: Int?,
    var eventName: String?,
    var eventTitle: String?,
    var venueDetails: String?,
    var organizedBy: String?,
    var chiefGuestNames: String?,
    var contactDetails: String?,
    var purposeOfevent: String?,
    var dateOfEvent: String?,
    var addedDate: String?,
    var lastUpdateDate: Long?,
    var addedBy: Int?,
    var languageCode: String?

):Serializable {


}
