/*
 * Home screen. It binds ten image buttons and their captions, sends each tap either to a section
 * screen or to a share sheet, and labels the captions from the ka_ or en_ string set. On create it
 * also registers a local broadcast receiver for the registration-complete action. It starts
 * RegistrationIntentService only when Google Play services is available. A flag tracks the
 * receiver registration: onCreate and onResume both register, but the receiver is added once, and
 * onPause removes it. A listener handed to SettingActivity re-runs the caption labelling whenever
 * settings report an update.
 */
package dct.app.com.dct

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.preference.PreferenceManager
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

import dct.app.com.dct.gcm.QuickstartPreferences
import dct.app.com.dct.gcm.RegistrationIntentService
import dct.app.com.dct.listener.OnUpdateListener
import dct.app.com.dct.util.SharedMethod

class MainActivity : AppCompatActivity(), View.OnClickListener {


    /**
     * Ten navigation buttons, looked up in onCreate; each one routes its clicks to onClick on this
     * activity.
     */
    private var mAboutUsBtn: ImageButton? = null
    private var mProfileBtn: ImageButton? = null
    private var mImagesBtn: ImageButton? = null
    private var mVideoesBtn: ImageButton? = null
    private var mEventBtn: ImageButton? = null
    private var mNewsBtn: ImageButton? = null
    private var mAudioBtn: ImageButton? = null
    private var mAchievementBtn: ImageButton? = null
    private var mSettingBtn: ImageButton? = null
    private var mShareBtn: ImageButton? = null

    /**
     * Captions under the buttons plus the title, filled by setIconText; they stay null until
     * onCreate finds them.
     */
    private var mAboutUsText: TextView? = null
    private var mProfileText: TextView? = null
    private var mImagesBtnText: TextView? = null
    private var mVideoesText: TextView? = null
    private var mEventText: TextView? = null
    private var mNewsText: TextView? = null
    private var mTitleDctText: TextView? = null
    private var mAudioText: TextView? = null
    private var mAchievementText: TextView? = null
    private var mSettingText: TextView? = null
    private var mShareText: TextView? = null
    private var mRegistrationProgressBar: ProgressBar? = null
    private var mInformationTextView: TextView? = null


    /**
     * True while mRegistrationBroadcastReceiver is registered with LocalBroadcastManager; set by
     * registerReceiver and cleared in onPause.
     */
    private var isReceiverRegistered: Boolean = false
    private var mRegistrationBroadcastReceiver: BroadcastReceiver? = null

    /**
     * Request code passed with the Play services error dialog in checkPlayServices.
     */
    private val PLAY_SERVICES_RESOLUTION_REQUEST = 9000
    private val TAG = "MainActivity"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Each cast throws if the id is missing from activity_main or is not an ImageButton, so
        // the layout must define every id used here with the matching view type.
        mAboutUsBtn = findViewById<View>(R.id.about_us) as ImageButton
        mProfileBtn = findViewById<View>(R.id.profile) as ImageButton
        mImagesBtn = findViewById<View>(R.id.images) as ImageButton
        mVideoesBtn = findViewById<View>(R.id.videoes) as ImageButton
        mEventBtn = findViewById<View>(R.id.event) as ImageButton
        mNewsBtn = findViewById<View>(R.id.news) as ImageButton
        mAudioBtn = findViewById<View>(R.id.audio) as ImageButton
        mAchievementBtn = findViewById<View>(R.id.achievemnt) as ImageButton
        mSettingBtn = findViewById<View>(R.id.settings) as ImageButton
        mShareBtn = findViewById<View>(R.id.share) as ImageButton


        mAboutUsText = findViewById<View>(R.id.about_us_text) as TextView
        mProfileText = findViewById<View>(R.id.profile_text) as TextView
        mImagesBtnText = findViewById<View>(R.id.images_text) as TextView
        mVideoesText = findViewById<View>(R.id.videos_text) as TextView
        mTitleDctText = findViewById<View>(R.id.name) as TextView
        mNewsText = findViewById<View>(R.id.news_text) as TextView
        mAudioText = findViewById<View>(R.id.audio_text) as TextView
        mAchievementText = findViewById<View>(R.id.achievement_text) as TextView
        mSettingText = findViewById<View>(R.id.setting_text) as TextView
        mShareText = findViewById<View>(R.id.share_text) as TextView
        mEventText = findViewById<View>(R.id.event_text) as TextView



        // All buttons share this activity as their listener; onClick tells them apart by view id.
        mAboutUsBtn?.setOnClickListener(this)
        mProfileBtn?.setOnClickListener(this)
        mImagesBtn?.setOnClickListener(this)
        mVideoesBtn?.setOnClickListener(this)
        mEventBtn?.setOnClickListener(this)
        mNewsBtn?.setOnClickListener(this)
        mAudioBtn?.setOnClickListener(this)
        mAchievementBtn?.setOnClickListener(this)
        mSettingBtn?.setOnClickListener(this)
        mShareBtn?.setOnClickListener(this)

        // Labels are set once here from the stored language, and again through the listener below
        // whenever SettingActivity calls onUpdate, so a language change shows without recreating
        // this screen.
        setIconText()
        SettingActivity.setOnUpdateListener(object : OnUpdateListener {
            override fun onUpdate() {
                setIconText()
            }
        })


        // Receives only the REGISTRATION_COMPLETE action, selected by the filter in
        // registerReceiver; it runs on the main thread and hides the registration progress bar.
        mRegistrationBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {

                mRegistrationProgressBar?.setVisibility(View.GONE)
                val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
                sharedPreferences.getBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, false)
            }
        }


        // Registered here as well as in onResume; the flag turns the second call during the same
        // start into a no-op.
        registerReceiver()

        // The registration service starts only when Play services reports SUCCESS; otherwise
        // checkPlayServices has already shown a dialog or finished the activity.
        if (checkPlayServices()) {
            val intent = Intent(this, RegistrationIntentService::class.java)
            startService(intent)
        }

    }


    /**
     * Maps the tapped view id to an intent: nine ids open an activity of this app, and the share
     * id builds a plain-text ACTION_SEND intent carrying the download message.
     */
    override fun onClick(v: View?) {
        val id = v?.getId()
        var intent: Intent? = null
        if (id == R.id.about_us) intent = Intent(this, AboutusActivity::class.java)
        else if (id == R.id.profile) intent = Intent(this, ProfileActivity::class.java)
        else if (id == R.id.images) intent = Intent(this, GalleryImagesActivity::class.java)
        else if (id == R.id.videoes) intent = Intent(this, VideoActivity::class.java)
        else if (id == R.id.event) intent = Intent(this, EventActivity::class.java)
        else if (id == R.id.news) intent = Intent(this, NewsActivity::class.java)
        else if (id == R.id.audio) intent = Intent(this, AudioActivity::class.java)
        else if (id == R.id.achievemnt) intent = Intent(this, AchievementActivity::class.java)
        else if (id == R.id.settings) intent = Intent(this, SettingActivity::class.java)
        else if (id == R.id.share) {
            intent = Intent(Intent.ACTION_SEND)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The text/plain type lets any app that accepts plain text appear as a share target.
            intent.setType("text/plain")
            intent.putExtra(android.content.Intent.EXTRA_TEXT, "Download Karnataka State, Maddur  MLA named R.K. Sample app! https://play.google.com/store/apps/details?id=dct.app.com.dct")

        }
        startActivity(intent)
    }

    /**
     * When getLanguageMode of the stored language equals "KA", the ka_ resources are used; any
     * other value falls back to the en_ resources. Both branches set all eleven captions, so
     * switching modes leaves none stale.
     */
    private fun setIconText() {
        if (SharedMethod.getLanguageMode(SharedMethod.getLanguage(this)).equals("KA")) {
            mAboutUsText?.setText(getText(R.string.ka_abouts_text))

            mProfileText?.setText(getText(R.string.ka_profile_text))
            mImagesBtnText?.setText(getText(R.string.ka_images_text))
            mVideoesText?.setText(getText(R.string.ka_videoes_text))
            mNewsText?.setText(getText(R.string.ka_news_text))
            mEventText?.setText(getText(R.string.ka_event_text))
            mAudioText?.setText(getText(R.string.ka_audio_text))
            mAchievementText?.setText(getText(R.string.ka_achievment_text))
            mSettingText?.setText(getText(R.string.ka_settings_text))
            mShareText?.setText(getText(R.string.ka_share_text))
            mTitleDctText?.setText(getText(R.string.ka_dct))

        } else {
            mAboutUsText?.setText(getText(R.string.en_abouts_text))

            mProfileText?.setText(getText(R.string.en_profile_text))
            mImagesBtnText?.setText(getText(R.string.en_images_text))
            mVideoesText?.setText(getText(R.string.en_videoes_text))
            mNewsText?.setText(getText(R.string.en_news_text))
            mAudioText?.setText(getText(R.string.en_audio_text))
            mAchievementText?.setText(getText(R.string.en_achievment_text))
            mSettingText?.setText(getText(R.string.en_settings_text))
            mShareText?.setText(getText(R.string.en_share_text))
            mEventText?.setText(getText(R.string.en_event_text))
            mTitleDctText?.setText(getText(R.string.en_dct))
        }
    }

    override fun onResume() {
        super.onResume()
        registerReceiver()
    }

    /**
     * Unregisters on every pause and clears the flag, so the next onResume registers again.
     */
    override fun onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver)
        isReceiverRegistered = false
        super.onPause()
    }

    /**
     * The flag check means repeated calls, from onCreate and then onResume, register the receiver
     * only once until onPause clears it.
     */
    private fun registerReceiver() {
        if (!isReceiverRegistered) {
            LocalBroadcastManager.getInstance(this).registerReceiver(
                mRegistrationBroadcastReceiver,
                IntentFilter(QuickstartPreferences.REGISTRATION_COMPLETE)
            )
            isReceiverRegistered = true
        }
    }


    /**
     * Returns true only for ConnectionResult.SUCCESS. A user-resolvable error shows the Play
     * services dialog and returns false; any other error logs, finishes the activity and also
     * returns false.
     */
    private fun checkPlayServices(): Boolean {
        val apiAvailability = GoogleApiAvailability.getInstance()
        val resultCode = apiAvailability.isGooglePlayServicesAvailable(this)
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(
                    this,
                    resultCode,
                    PLAY_SERVICES_RESOLUTION_REQUEST
                ).show()
            } else {
                Log.i(TAG, "This device is not supported.")
                finish()
            }
            return false
        }
        return true
    }
}
