/*
 * Shows a two-column grid of videos for the current language. Videos are first read from the local
 * VideoDataSource table and handed to VideoGalleryAdapter. VolleyResetService.getVideoList is then
 * started, and when it calls back, the table is read again and the adapter is given the new list.
 * The progress bar stays visible only while the first read has found no rows and the callback has
 * not yet arrived.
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
import android.widget.TextView

import dct.app.com.dct.Service.VolleyResetService
import dct.app.com.dct.adapter.VideoGalleryAdapter
import dct.app.com.dct.db.BracketType
import dct.app.com.dct.db.Filter
import dct.app.com.dct.db.FilterType
import dct.app.com.dct.db.MessageFilter
import dct.app.com.dct.db.NVPair
import dct.app.com.dct.db.Tables.VideoDataSource
import dct.app.com.dct.listener.OnUpdateListener
import dct.app.com.dct.util.SharedMethod
import dct.app.com.dct.vo.VideoData

class VideoActivity: AppCompatActivity() {


    private var mListView:RecyclerView?=null
    private var mGalleryAdapter:VideoGalleryAdapter?=null
    private var mProgressBar:ProgressBar?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery)
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        val title = findViewById<View>(R.id.title) as TextView
        if (SharedMethod.getLanguageMode(SharedMethod.getLanguage(this)) == "KA") {
            title.text = getText(R.string.ka_videoes_text)
        }else
            title.text=getText(R.string.en_videoes_text)

        mListView= findViewById<View>(R.id.gallery_list) as RecyclerView
        mProgressBar= findViewById<View>(R.id.progress) as ProgressBar

        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // relaying itself out when items change.
        mListView!!.setHasFixedSize(true)

        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // A staggered grid lets each cell keep its own height. This gap strategy moves items
        // between the two columns to close gaps left after scrolling or data changes.
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS
        mListView?.setLayoutManager(layoutManager)

        val videoList=getVideoList()
        // A list of size 0 shows the bar. A null list makes the comparison null == 0, which is
        // false, so the bar is hidden just as for a non-empty list.
        if(videoList?.size==0){
            mProgressBar?.visibility=View.VISIBLE
        }else
            mProgressBar?.visibility=View.GONE

        mGalleryAdapter=VideoGalleryAdapter(this,videoList)
        mListView?.adapter=mGalleryAdapter

        VolleyResetService.getVideoList(this, object : OnUpdateListener {
            override fun onUpdate() {
                mProgressBar?.visibility=View.GONE
                // Rows are re-read from the table rather than taken from the callback, so the
                // adapter receives whatever rows match the current language at the moment onUpdate
                // runs.
                mGalleryAdapter?.setUpdateList(getVideoList())
            }
        })


    }

    /**
     * Builds a single-condition filter on languageCode equal to the current language code and
     * fetches the matching rows inside the getTable block. Returns null if the block did not
     * assign a result.
     */
    private fun getVideoList(): MutableList<VideoData>? {
        var videoList:MutableList<VideoData>? =null
        val videoDataSource= VideoDataSource()
        videoDataSource.getTable {
            val filter= Filter()
            // The language code is wrapped in single quotes before it goes to the filter; for the
            // KA mode the value passed is 'KA' including the quotes.
            filter.filters = arrayOf(NVPair("languageCode",FilterType.EQUAL,
                    "'"+SharedMethod.getLanguageMode(SharedMethod.getLanguage(this))+"'"
                    , MessageFilter.NO_COND, BracketType.NORMAL
            ))
            videoList=videoDataSource.fetch(filter)
        }

        return videoList
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                this@VideoActivity.finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this@VideoActivity.finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
