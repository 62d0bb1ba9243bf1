/*
 * Shows one gallery's images in a two-column staggered grid under a scrolling description banner,
 * with all data taken from the launching Intent. onCreate sets up the toolbar and a title chosen
 * by language mode, reads the "gallery" image list and "description" extras, configures the grid,
 * hides the progress bar and attaches a GalleryDetailsAdapter. Both the toolbar Up button and the
 * Back key simply finish the activity.
 */
package dct.app.com.dct

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.support.v7.widget.Toolbar
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import dct.app.com.dct.adapter.GalleryDetailsAdapter
import dct.app.com.dct.util.SharedMethod
import dct.app.com.dct.vo.GalleryImages

class GalleryDetailsActivity : AppCompatActivity() {

    private lateinit var mListView: RecyclerView
    private lateinit var mGalleryAdapter: GalleryDetailsAdapter
    private lateinit var mDescriptionText: TextView
    private lateinit var mProgressBar: ProgressBar
    private lateinit var mDescriptionLayout: RelativeLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery)
        val myToolbar = findViewById(R.id.toolbar) as Toolbar
        setSupportActionBar(myToolbar)
        // supportActionBar is only available after setSupportActionBar on the previous line, so
        // these calls must follow it.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true);
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        val title = findViewById(R.id.title) as TextView
        // Only the "KA" mode gets the ka string; any other language mode falls back to English.
        if (SharedMethod.getLanguageMode(SharedMethod.getLanguage(this)) == "KA") {
            title.text = getText(R.string.ka_images_text)
        } else {
            title.text = getText(R.string.en_images_text)
        }
        mListView = findViewById(R.id.gallery_list) as RecyclerView
        mProgressBar = findViewById(R.id.progress) as ProgressBar
        mDescriptionLayout = findViewById(R.id.description_layout) as RelativeLayout
        // This layout is also used by GalleryImagesActivity, which never touches the banner; here
        // it is made visible explicitly.
        mDescriptionLayout.visibility = View.VISIBLE
        mDescriptionText = findViewById(R.id.description_text) as TextView

        mListView.setHasFixedSize(true)
        // The launcher must put a serializable GalleryImages list under "gallery"; if the extra is
        // absent, the cast of null to a non-null type throws.
        val list = intent.getSerializableExtra("gallery") as MutableList<GalleryImages>
        val description = intent.getStringExtra("description")
        mDescriptionText.text = description
        // Selecting the TextView allows marquee-style scrolling, if the layout sets that ellipsize
        // mode.
        mDescriptionText.isSelected = true
        val mLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // Items may move between the two spans so that images of differing heights leave no gaps.
        mLayoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS
        mListView.layoutManager = mLayoutManager
        // Nothing is loaded here, so the progress bar is hidden at once.
        mProgressBar.visibility = View.GONE
        mGalleryAdapter = GalleryDetailsAdapter(this, list)
        mListView.adapter = mGalleryAdapter
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
