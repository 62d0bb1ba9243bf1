/*
 * Shows the about-us screen, choosing its title and body text by the language mode that
 * SharedMethod returns. In the KA mode only the history text is filled in from resources and the
 * other title and text views are hidden. In any other mode those views keep whatever the layout
 * gives them. Both the toolbar's up arrow and the back key just finish the activity.
 */
package dct.app.com.dct

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import dct.app.com.dct.util.SharedMethod

class AboutusActivity : AppCompatActivity() {

    /**
     * View references assigned once in onCreate; they are nullable only because they cannot be set
     * before the layout is inflated.
     */
    private var mAboutsImg: ImageView? = null
    private var mHistory: TextView? = null
    private var mHistoryTitle: TextView? = null
    private var mFocusTitle: TextView? = null
    private var mPartyTitle: TextView? = null
    private var mParty: TextView? = null
    private var mFocus: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)
        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        mHistory = findViewById<View>(R.id.history_text) as TextView
        mHistoryTitle = findViewById<View>(R.id.history_title) as TextView
        mPartyTitle = findViewById<View>(R.id.party_title) as TextView
        mParty = findViewById<View>(R.id.party_text) as TextView
        mFocusTitle = findViewById<View>(R.id.focus_title) as TextView
        mFocus = findViewById<View>(R.id.focus_text) as TextView
        mAboutsImg = findViewById<View>(R.id.about_us_img) as ImageView
        val title = findViewById<View>(R.id.title) as TextView
        // The language mode is read here for the toolbar title and read again below for the body,
        // each time compared against the KA value.
        if (SharedMethod.getLanguageMode(SharedMethod.getLanguage(this)) == "KA") {
            title.text = getText(R.string.ka_abouts_text)

        } else {
            title.text = getText(R.string.en_abouts_text)
        }
        // Only the KA branch touches the body views, so in other modes the history, party and
        // focus sections keep the text and visibility set in the layout.
        if (SharedMethod.getLanguageMode(SharedMethod.getLanguage(this)) == "KA") {
            mHistory?.text = getText(R.string.ka_history)
            mHistoryTitle?.visibility = View.GONE
            mPartyTitle?.visibility = View.GONE
            mParty?.visibility = View.GONE
            mFocusTitle?.visibility = View.GONE
            mFocus?.visibility = View.GONE
        }


    }

    /**
     * The home item is the up arrow enabled in onCreate; it finishes this activity rather than
     * navigating to a declared parent.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Returning true after finish marks the back key as handled, so the default key handling does
     * not run as well.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
