/*
 * Shows a vertical list of the village panchayats passed in the launching intent and, on a tap,
 * opens the details screen for the first achievement stored under that village's name. Both inputs
 * come from intent extras read once in onCreate: a serializable "village" list for the adapter and
 * a "villageAchiement" map keyed by villagePanchayatName, which the click listener captures. The
 * toolbar's up arrow and the back key both just finish the activity.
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

import dct.app.com.dct.adapter.AchievementVilageAdapter
import dct.app.com.dct.listener.OnListItemClickListener
import dct.app.com.dct.util.SharedMethod
import dct.app.com.dct.vo.AchievementData
import dct.app.com.dct.vo.VillagePanchayath

@Suppress("DEPRECATION", "UNCHECKED_CAST")
class AchievementVilageActivity : AppCompatActivity() {
    private var villageAdapter: AchievementVilageAdapter? = null
    private var mListView: RecyclerView? = null
    private var mProgressBar: ProgressBar? = null


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_gallery)
        var mToolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(mToolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        var mTitle = findViewById<View>(R.id.title) as TextView
        // KA mode takes the title from a string resource, while any other mode gets fixed English
        // text.
        if (SharedMethod.getLanguageMode(SharedMethod.getLanguage(this)) == "KA") {
            mTitle.text = getText(R.string.ka_vilages)
        } else {
            mTitle.text = "Villages"
        }
        mListView = findViewById<View>(R.id.gallery_list) as RecyclerView
        mProgressBar = findViewById<View>(R.id.progress) as ProgressBar
        mListView!!.setHasFixedSize(true)
        val mLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mListView?.layoutManager = mLayoutManager
        // Nothing loads here because the data arrives complete in the intent, so the progress bar
        // is hidden at once.
        mProgressBar?.visibility = View.GONE
        val extras = intent.extras
        // The extras are required, since the !! throws when the intent carries none, and the cast
        // to a list of VillagePanchayath is unchecked.
        var villageList: MutableList<VillagePanchayath> = extras!!.getSerializable("village") as MutableList<VillagePanchayath>
        var villageAchiement: HashMap<String, MutableList<AchievementData>> = extras.getSerializable("villageAchiement") as HashMap<String, MutableList<AchievementData>>
        villageAdapter = AchievementVilageAdapter(this, villageList, object : OnListItemClickListener {
            override fun OnItemClickListener(data: Any?) {
                var villageModel: VillagePanchayath = data as VillagePanchayath
                // The lookup goes by name, so two villages sharing a name open the same entry.
                var achievementList: MutableList<AchievementData>? = villageAchiement.get(villageModel.villagePanchayatName)
                // A name with no entry, like an empty list, opens nothing.
                if (!achievementList.isNullOrEmpty()) {
                    var intent1 = Intent(this@AchievementVilageActivity, AchievementDetailsActivity::class.java)
                    // Only index 0 is passed on, so a village with three achievements shows just
                    // the first.
                    intent1.putExtra("achivementVilage", achievementList.get(0))
                    startActivity(intent1)
                }
            }
        })
        mListView?.adapter = villageAdapter

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true;
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Returning true consumes the back key once finish() is called, so the default back handling
     * never runs.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                finish()
                true;
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }
}
