/*
 * Pairs a device identifier with its status; both fields may be null.
 */
package dct.app.com.dct.vo

data class DeviceToken(

    var deviceId: String?,
    var deviceStatus: String?


)
