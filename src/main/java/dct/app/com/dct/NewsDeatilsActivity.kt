/*
 * Shows one news item handed over by the caller. The activity reads a serialized NewsData from the
 * launching intent, fills the title and description views, and loads the item's image with
 * Picasso. The toolbar title and the description heading switch to their KA string resources when
 * the stored language maps to "KA". The toolbar up arrow and the hardware back key both just
 * finish the activity.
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
import dct.app.com.dct.vo.NewsData

class NewsDeatilsActivity : AppCompatActivity() {

    private var mNewsImage: ImageView? = null
    private var mNewsTitleText: TextView? = null
    private var mNewsDescriptionText: TextView? = null
    private var mNewsLocation: TextView? = null
    private var mNewsDescriptionTitle:TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news_details)
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        val title = findViewById<View>(R.id.title) as TextView
        if (SharedMethod.getLanguageMode(SharedMethod.getLanguage(this)) == "KA") {
            title.text = getText(R.string.ka_news_details)
        } else {
            title.text = "News Details"
        }

        // The launching intent must carry a NewsData under the "news" key. If the extras are
        // absent or hold another type, this line throws and the screen is never built.
        val data = intent.extras.getSerializable("news") as NewsData

        mNewsImage = findViewById<View>(R.id.news_image) as ImageView

        mNewsTitleText = findViewById<View>(R.id.news_title) as TextView
        mNewsDescriptionText = findViewById<View>(R.id.news_description) as TextView
        mNewsLocation = findViewById<View>(R.id.news_title_location) as TextView
        mNewsDescriptionTitle=findViewById<View>(R.id.description_title) as TextView

        mNewsTitleText?.text=data.newsName
        mNewsDescriptionText?.text=data.newsDescription
        // Only the KA case sets the heading; otherwise the text from the layout stays.
        if (SharedMethod.getLanguageMode(SharedMethod.getLanguage(this)) == "KA") {
            mNewsDescriptionTitle?.text=getText(R.string.ka_description)
        }

        // fit() scales the image to the ImageView's measured size, so Picasso waits until the view
        // has been laid out before decoding.
        Picasso.with(this)
                .load(data.newsImageLocation)
                .fit()
                .into(mNewsImage)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                this@NewsDeatilsActivity.finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Consuming the back key and finishing gives the same exit as the toolbar up arrow.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this@NewsDeatilsActivity.finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
