package dct.app.com.dct.gcm

object QuickstartPreferences {
    // preference key: the device token reached the server
    const val SENT_TOKEN_TO_SERVER = "sentTokenToServer"
    // broadcast action: registration finished
    const val REGISTRATION_COMPLETE = "registrationComplete"
}
