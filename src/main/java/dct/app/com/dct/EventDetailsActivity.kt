/*
 * Displays one event received in the "eventData" extra and lets the user hand it to the device
 * calendar. onCreate sets the toolbar title and field labels by language mode, fills the text
 * views from the EventData, then wires the select_tick view. A tap builds an ACTION_EDIT intent on
 * CalendarContract.Events prefilled with the event's start, title, description and venue. Nothing
 * is written by this screen; the calendar app that handles the intent shows the editor.
 */
package dct.app.com.dct

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.provider.CalendarContract
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.KeyEvent
import android.view.MenuItem
import android.widget.RelativeLayout
import android.widget.TextView
import dct.app.com.dct.util.SharedMethod
import dct.app.com.dct.vo.EventData
import java.util.Calendar

class EventDetailsActivity : AppCompatActivity() {


    private var mEventTitle: TextView? = null
    private var mEventDescription: TextView? = null
    private var mEventName: TextView? = null
    private var mEventOrganizedBy: TextView? = null
    private var mEventChiefGuest: TextView? = null
    private var mEventDataOfEvent: TextView? = null
    private var mEventContact: TextView? = null
    private var mEventVenu: TextView? = null
    private var mSelectCalndarEvent: RelativeLayout? = null
    private var mEventDescriptionTitle: TextView? = null

    /**
     * Silences the lint warning about concatenated text in setText, which every label below uses.
     */
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_event_details)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        val title = findViewById<TextView>(R.id.title)
        val mContext = this

        if (SharedMethod.getLanguageMode(SharedMethod.getLanguage(mContext)) == "KA") {
            title.setText(resources.getText(R.string.ka_event_details))
        } else {
            // The English title is a literal, while the KA branch reads a string resource.
            title.setText("Events Details")
        }

        // Throws if the extra is missing or not an EventData, since the cast is to a non-null
        // type; EventActivity supplies it under this key.
        val eventData = intent.getSerializableExtra("eventData") as EventData

        mEventTitle = findViewById<TextView>(R.id.event_title)
        mEventDescription = findViewById<TextView>(R.id.event_description)
        mEventTitle?.text = eventData.eventTitle
        mEventDescription?.text = eventData.purposeOfevent


        mEventName = findViewById<TextView>(R.id.event_name)
        mEventVenu = findViewById<TextView>(R.id.event_venu)
        mEventOrganizedBy = findViewById<TextView>(R.id.event_organized)
        mEventChiefGuest = findViewById<TextView>(R.id.event_chief_gust)
        mEventDataOfEvent = findViewById<TextView>(R.id.event_date_of_event)
        mEventContact = findViewById<TextView>(R.id.event_contact)
        mEventDescriptionTitle = findViewById<TextView>(R.id.event_description_title)

        // KA labels come from resources followed by ": ", except the event name, which is a
        // literal. English labels have no space after the colon, so a venue of "Hall A" shows
        // "Venue:Hall A". A null field is concatenated as the text "null".
        if (SharedMethod.getLanguageMode(SharedMethod.getLanguage(mContext)) == "KA") {
            mEventName?.text = "ಕಾರ್ಯಕ್ರಮದ ಹೆಸರು :" + eventData.eventName
            mEventVenu?.text = resources.getText(R.string.ka_venu).toString() + ": " + eventData.venueDetails
            mEventOrganizedBy?.text = resources.getText(R.string.ka_organized_by).toString() + ": " + eventData.organizedBy
            mEventChiefGuest?.text = resources.getText(R.string.ka_chief_guest).toString() + ": " + eventData.chiefGuestNames
            mEventDataOfEvent?.text = resources.getText(R.string.ka_date_of_event).toString() + ": " + eventData.dateOfEvent
            mEventContact?.text = resources.getText(R.string.ka_contact).toString() + ": " + eventData.contactDetails
            mEventDescriptionTitle?.text = resources.getText(R.string.ka_description)
        } else {
            mEventName?.text = "Event Name:" + eventData.eventName
            mEventVenu?.text = "Venue:" + eventData.venueDetails
            mEventOrganizedBy?.text = "Organized By:" + eventData.organizedBy
            mEventChiefGuest?.text = "Chief Guest:" + eventData.chiefGuestNames
            mEventDataOfEvent?.text = "Date Of Event:" + eventData.dateOfEvent
            mEventContact?.text = "Contact:" + eventData.contactDetails
            mEventDescriptionTitle?.text = "Description"
        }

        // Only this view starts the calendar flow; the event fields above are display only.
        mSelectCalndarEvent = findViewById<RelativeLayout>(R.id.select_tick);
        mSelectCalndarEvent?.setOnClickListener {


            // Construct the calendar event from the date parts
            val date: List<String>? = eventData.dateOfEvent?.split("-")
            // Parts are read as year, month and day in that order; the month counts from 1 and
            // Calendar.set counts it from 0. Hour and minute are set to zero. Fewer than three
            // parts, or a non-numeric part, throws when the view is tapped.
            if (date != null && date.size != 0) {
                // Calendar.set with five arguments leaves seconds and milliseconds at the current
                // time's values, and the instant is computed in the device's default time zone.
                val startMillis: Long = Calendar.getInstance().run {
                    set(date.get(0).toInt(), date.get(1).toInt() - 1, date.get(2).toInt(), 0, 0)
                    timeInMillis
                }

                // Only a begin time is passed, with no end time. The string templates turn a null
                // title, purpose or venue into the text "null".
                val intent = Intent(Intent.ACTION_EDIT)
                        .setData(CalendarContract.Events.CONTENT_URI)
                        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startMillis)
                        .putExtra(CalendarContract.Events.TITLE, "${eventData.eventTitle}")
                        .putExtra(CalendarContract.Events.DESCRIPTION, "${eventData.purposeOfevent}")
                        .putExtra(CalendarContract.Events.EVENT_LOCATION, "${eventData.venueDetails}")
                // Throws ActivityNotFoundException if no installed app handles ACTION_EDIT for
                // calendar events.
                startActivity(intent)


            }

        }


    }


    /**
     * The up arrow finishes this screen, returning to the event list below it in the back stack.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        return when (id) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Back is consumed and finishes the activity, the same as the up arrow.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

}
