package dct.app.com.dct.gcm

import android.app.IntentService
import android.content.Intent
import android.preference.PreferenceManager
import android.support.v4.content.LocalBroadcastManager

import com.google.android.gms.iid.InstanceID

import dct.app.com.dct.Service.VolleyResetService
import dct.app.com.dct.vo.DeviceToken

/**
 * Gets this device's push token and registers it with the content server, then tells the home
 * screen that registration is complete.
 */
class RegistrationIntentService : IntentService("RegistrationIntentService") {

    override fun onHandleIntent(intent: Intent?) {
        val token = InstanceID.getInstance(this).getToken(packageName, "GCM")
        VolleyResetService.sendRegisterToken(this, DeviceToken(token, "active"))
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, true).apply()
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(QuickstartPreferences.REGISTRATION_COMPLETE))
    }
}
