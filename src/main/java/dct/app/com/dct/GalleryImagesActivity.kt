/*
 * Lists galleries in a two-column staggered grid and opens GalleryDetailsActivity for the one
 * tapped. onCreate attaches an ImageGalleryAdapter over an empty list, then asks
 * VolleyResetService.getImageList for data. Its callback stores a map from gallery name to images,
 * hides the progress bar and hands the gallery names to the adapter. A tap looks up that map by
 * the gallery's name and passes the images and description on as Intent extras.
 */
package dct.app.com.dct

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.support.v7.widget.Toolbar
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import dct.app.com.dct.Service.VolleyResetService
import dct.app.com.dct.adapter.ImageGalleryAdapter
import dct.app.com.dct.db.Tables.GalleryImageDataSource
import dct.app.com.dct.listener.OnListItemClickListener
import dct.app.com.dct.listener.OnUpdateGalleryImageListener
import dct.app.com.dct.util.SharedMethod
import dct.app.com.dct.vo.GalleryImages
import dct.app.com.dct.vo.GalleryNames

class GalleryImagesActivity : AppCompatActivity() {

    private lateinit var mListView: RecyclerView
    private lateinit var mGalleryAdapter: ImageGalleryAdapter
    private lateinit var mProgressBar: ProgressBar
    /**
     * Filled only by the getImageList callback and read by the click listener; null until then.
     */
    private var mGalleryDetailsList: HashMap<String, List<GalleryImages>>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery)
        val myToolbar = findViewById(R.id.toolbar) as Toolbar
        setSupportActionBar(myToolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true);
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        val title = findViewById(R.id.title) as TextView
        if (SharedMethod.getLanguageMode(SharedMethod.getLanguage(this)) == "KA") {
            title.text = getText(R.string.ka_images_text)
        } else {
            title.text = getText(R.string.en_images_text)
        }
        mListView = findViewById(R.id.gallery_list) as RecyclerView
        mProgressBar = findViewById(R.id.progress) as ProgressBar

        mListView.setHasFixedSize(true)
        val mLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        mLayoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS
        mListView.layoutManager = mLayoutManager
        // Stays visible until the getImageList callback runs.
        mProgressBar.visibility = View.VISIBLE
        // Starts empty, so there are no items to tap until setUpdateList supplies names.
        val list = ArrayList<GalleryNames>()
        val listener: OnListItemClickListener = object : OnListItemClickListener {
            override fun OnItemClickListener(obj: Any?) {
                val gallery = obj as GalleryNames
                // Keys are gallery names, so a name absent from the map yields null here.
                val list = mGalleryDetailsList?.get(gallery.galleryName)
                val intent = Intent(this@GalleryImagesActivity, GalleryDetailsActivity::class.java)
                // Cast to ArrayList so the list goes in as a Serializable extra; the key "gallery"
                // must match what GalleryDetailsActivity reads.
                intent.putExtra("gallery", list as ArrayList<GalleryImages>)
                intent.putExtra("description", gallery.description)
                startActivity(intent)
            }
        }
        mGalleryAdapter = ImageGalleryAdapter(this, list, listener)
        mListView.adapter = mGalleryAdapter
        VolleyResetService.getImageList(this, object : OnUpdateGalleryImageListener {
            override fun onUpdate(list: List<GalleryNames>?, galleryDetails: HashMap<String, List<GalleryImages>>) {
                // The map is stored before the adapter receives names, so any item that becomes
                // tappable can already find its images.
                mGalleryDetailsList = galleryDetails
                mProgressBar.visibility = View.GONE
                mGalleryAdapter.setUpdateList(list)
            }
        })
    }

    /**
     * The result is assigned inside the getTable callback, so this returns null unless that
     * callback has run before getTable returns.
     */
    private fun getGalleyImageList(): List<GalleryImages>? {
        var list: List<GalleryImages>? = null
        val galleryImageDataSource = GalleryImageDataSource()
        galleryImageDataSource.getTable {
            list = galleryImageDataSource.fetchAll()
        }
        return list
    }

    /**
     * Up finishes the activity instead of navigating to a declared parent.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }


    /**
     * Back is consumed here and finishes the activity, just as Up does.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
