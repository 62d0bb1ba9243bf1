/*
 * Shows one achievement in detail, reusing the news details layout. The AchievementData passed in
 * under the achivementVilage extra supplies the title, the content and the image location. Picasso
 * loads the image so that it fills the image view with centre cropping. Both the up arrow and the
 * back key finish the activity.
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
import com.squareup.picasso.Picasso
import dct.app.com.dct.util.SharedMethod
import dct.app.com.dct.vo.AchievementData

class AchievementDetailsActivity : AppCompatActivity() {


    private var mNewsTitleText: TextView? = null
    private var mNewsDescriptionText: TextView? = null
    private var mNewsDescriptionTitle: TextView? = null
    /**
     * lateinit because Picasso's into call needs a non-null ImageView; it is assigned before that
     * call.
     */
    private lateinit var mNewsImage: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news_details)
        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        var title = findViewById<View>(R.id.title) as TextView
        mNewsDescriptionTitle = findViewById<View>(R.id.description_title) as TextView
        // In the KA mode both headings come from string resources; otherwise the title is a
        // literal and the description heading keeps the layout's text.
        if (SharedMethod.getLanguageMode(SharedMethod.getLanguage(this)) == "KA") {
            title.text = getText(R.string.ka_details)
            mNewsDescriptionTitle?.text = getText(R.string.ka_description)

        } else {
            title.text = "Details"
        }
        // The activity must be started with extras that hold an AchievementData under this key;
        // the !! throws when the extras are missing.
        val data: AchievementData = intent.extras!!.getSerializable("achivementVilage") as AchievementData
        mNewsImage = findViewById<View>(R.id.news_image) as ImageView
        mNewsTitleText = findViewById<View>(R.id.news_title) as TextView
        mNewsDescriptionText = findViewById<View>(R.id.news_description) as TextView
        mNewsTitleText?.setText(data.achivementTitle)
        mNewsDescriptionText?.setText(data.achivementContent)
        // fit() waits until the view has been measured and resizes the image to its bounds;
        // centerCrop fills those bounds and trims the overflow.
        Picasso.with(this)
                .load(data.imageFileLocation)
                .fit()
                .centerCrop()
                .into(mNewsImage)
    }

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
     * Returning true after finish marks the back key as handled.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
