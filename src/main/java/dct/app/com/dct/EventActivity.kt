/*
 * Shows the events stored for the current language as a vertical list and opens a detail screen
 * when one is tapped. onCreate reads the local rows through getEventDetails, hands them to an
 * EventAdapter, then asks VolleyResetService.getEventList to refresh. Its onUpdate callback hides
 * the progress bar and runs the same local query again into the adapter. The language mode from
 * SharedMethod picks both the title string and the languageCode filter.
 */
package dct.app.com.dct

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import dct.app.com.dct.Service.VolleyResetService
import dct.app.com.dct.adapter.EventAdapter
import dct.app.com.dct.db.BracketType
import dct.app.com.dct.db.Filter
import dct.app.com.dct.db.FilterType
import dct.app.com.dct.db.MessageFilter
import dct.app.com.dct.db.NVPair
import dct.app.com.dct.db.Tables.EventDataSource
import dct.app.com.dct.listener.OnListItemClickListener
import dct.app.com.dct.listener.OnUpdateListener
import dct.app.com.dct.util.SharedMethod
import dct.app.com.dct.vo.EventData

class EventActivity : AppCompatActivity() {

    private var mListView: RecyclerView? = null
    private var mEventAdapter: EventAdapter? = null
    private var mProgressBar: ProgressBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        val title = findViewById<TextView>(R.id.title)
        val mContext = this

        // A mode of exactly "KA" selects the ka_ string; any other mode falls back to the en_ one.
        if (SharedMethod.getLanguageMode(SharedMethod.getLanguage(mContext)) == "KA") {
            title.setText(resources.getText(R.string.ka_event_text))
        } else {
            title.setText(resources.getText(R.string.en_event_text))
        }

        mListView = findViewById<RecyclerView>(R.id.gallery_list)
        mProgressBar = findViewById<ProgressBar>(R.id.progress)
        mListView!!.setHasFixedSize(true)
        mListView?.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        val eventList = getEventDetails()
        // The spinner shows only for an empty list: a null result gives null == 0, which is false,
        // so the bar is hidden.
        if ((eventList?.size == 0))
            mProgressBar?.visibility = View.VISIBLE
        else
            mProgressBar?.visibility = View.GONE

        // The cast throws ClassCastException if the adapter passes anything but an EventData; the
        // "eventData" key must match the one EventDetailsActivity reads.
        mEventAdapter = EventAdapter(mContext, eventList, object : OnListItemClickListener {
            override fun OnItemClickListener(data: Any?) {

                val intent = Intent(this@EventActivity, EventDetailsActivity::class.java)
                intent.putExtra("eventData", data as EventData)
                startActivity(intent)
            }

        })
        mListView?.adapter = mEventAdapter
        // The callback re-queries the local table rather than using any response data, so the list
        // reflects whatever the service stored before calling onUpdate.
        VolleyResetService.getEventList(mContext, object : OnUpdateListener {
            override fun onUpdate() {
                mProgressBar?.visibility = View.GONE
                mEventAdapter?.setUpdateList(getEventDetails())
            }
        })
    }

    /**
     * Filters on languageCode equal to the mode wrapped in single quotes, e.g. mode KA becomes the
     * value 'KA' with the quotes included. eventList stays null unless getTable runs the block
     * before returning.
     */
    private fun getEventDetails(): MutableList<EventData>? {
        var eventList: MutableList<EventData>? = null
        val eventDataSource = EventDataSource()
        eventDataSource.getTable {
            val filter = Filter()
            filter.filters = arrayOf(
                    NVPair("languageCode", FilterType.EQUAL, "'${SharedMethod.getLanguageMode(SharedMethod.getLanguage(this))}'", MessageFilter.NO_COND, BracketType.NORMAL))
            eventList = eventDataSource.fetch(filter)
        }
        return eventList
    }

    /**
     * The toolbar up arrow closes this screen instead of navigating to a parent.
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
     * Back is consumed here and simply finishes the activity.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

}
