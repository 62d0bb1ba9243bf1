/*
 * News list screen, reusing the gallery layout. It shows locally stored news for the current
 * language mode in a two-column staggered grid. It then asks VolleyResetService to refresh the
 * news and reloads the grid when the refresh listener fires. The title uses the ka_ or en_ string,
 * depending on whether the language mode is "KA". The progress bar shows only while the first
 * local read returns an empty list, and both the back arrow and the back key finish the activity.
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
import dct.app.com.dct.adapter.NewsAdapter
import dct.app.com.dct.db.BracketType
import dct.app.com.dct.db.Filter
import dct.app.com.dct.db.FilterType
import dct.app.com.dct.db.MessageFilter
import dct.app.com.dct.db.NVPair
import dct.app.com.dct.db.Tables.NewsDataSource
import dct.app.com.dct.listener.OnUpdateListener
import dct.app.com.dct.util.SharedMethod
import dct.app.com.dct.vo.NewsData

class NewsActivity : AppCompatActivity() {
    private var mListView: RecyclerView? = null
    private var mProgressBar: ProgressBar? = null
    private var newsAdapter: NewsAdapter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery)
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        this.setSupportActionBar(toolbar)

        val actionBar = supportActionBar
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowTitleEnabled(false)

        val title = findViewById<View>(R.id.title) as TextView
        val context = this
        if (SharedMethod.getLanguageMode(SharedMethod.getLanguage(context)).equals("KA")) {
            title.setText(getText(R.string.ka_news_text))

        } else {
            title.setText(getText(R.string.en_news_text))
        }


        mListView = findViewById<View>(R.id.gallery_list) as RecyclerView
        mProgressBar = findViewById<View>(R.id.progress) as ProgressBar
        mListView!!.setHasFixedSize(true)

        // Two vertical columns; items may move between columns to fill gaps left by uneven item
        // heights.
        val mLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        mLayoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS

        mListView?.setLayoutManager(mLayoutManager)

        val newsList = this.newsList
        // A null list fails this check too, so the spinner shows only for a non-null empty list;
        // for example, 0 stored items shows it and 5 hides it.
        if (newsList?.size == 0) {
            mProgressBar?.setVisibility(View.VISIBLE)
        } else {
            mProgressBar?.setVisibility(View.GONE)
        }
        newsAdapter = NewsAdapter(context, newsList)
        mListView?.setAdapter(newsAdapter)

        // On update the newsList getter is read again, so the adapter receives a fresh query of
        // the local table.
        VolleyResetService.getNewsList(context, object : OnUpdateListener {
            override fun onUpdate() {
                mProgressBar?.setVisibility(View.GONE)
                newsAdapter?.setUpdateList(this@NewsActivity.newsList)

            }
        })
    }

    /**
     * No backing field: every read builds a new Filter and runs a new fetch. The result is
     * whatever the getTable block assigned before getTable returned, otherwise null.
     */
    private val newsList: List<NewsData>?
        get() {
            var newsList: List<NewsData>? = null

            val newsDataSource = NewsDataSource()
            newsDataSource.getTable {
                val filter = Filter()
                // A single condition, languageCode EQUAL to the current mode; the single quotes
                // are part of the value string, so mode KA is passed as 'KA'.
                val nvPairs = arrayOf(
                    NVPair(
                        "languageCode",
                        FilterType.EQUAL,
                        "'" + SharedMethod.getLanguageMode(SharedMethod.getLanguage(this@NewsActivity)) + "'",
                        MessageFilter.NO_COND,
                        BracketType.NORMAL
                    )
                )
                filter.filters = nvPairs

                newsList = newsDataSource.fetch(filter)
            }

            return newsList
        }

    // handle click on back arrow
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when (item.itemId) {
            android.R.id.home -> {
                this.finish()
                return true
            }


            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * The hardware back key finishes the activity and consumes the event; other keys go to the
     * default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish()
            return true
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }
}
