/*
 * Loads achievement data asynchronously through VolleyResetService and shows it as a two-level
 * list: groups come from the jilla panchayat list and children from the taluk panchayat entries
 * stored under each group. A progress bar stays visible until the callback arrives and stores the
 * AchievementContent. That content is then shared by the child click handler and by the helper
 * that builds the per-village achievement map. Tapping a child looks up that taluk's villages and,
 * when there are any, opens AchievementVilageActivity with them. Only one group stays expanded at
 * a time.
 */
package dct.app.com.dct

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.ExpandableListView
import android.widget.ProgressBar
import android.widget.TextView
import dct.app.com.dct.Service.VolleyResetService
import dct.app.com.dct.adapter.AchivementAdapter
import dct.app.com.dct.listener.OnUpdateAchievement
import dct.app.com.dct.util.SharedMethod
import dct.app.com.dct.vo.AchievementContent
import dct.app.com.dct.vo.AchievementData
import dct.app.com.dct.vo.VillagePanchayath

class AchievementActivity : AppCompatActivity() {


    private var mListView: ExpandableListView? = null

    /**
     * lateinit because it is assigned only inside the data callback; reading it before the data
     * arrives throws.
     */
    private lateinit var mAdapter: AchivementAdapter
    private var mProgressBar: ProgressBar? = null
    /**
     * Set from the network callback and null until then; the click handler and
     * getVillageAchivementList both read from it.
     */
    var mAchievementContent: AchievementContent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_achievement)
        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        var title = findViewById<View>(R.id.title) as TextView
        if (SharedMethod.getLanguageMode(SharedMethod.getLanguage(this)) == "KA") {
            title.text = getText(R.string.ka_achievment_text)

        } else {
            title.text = getText(R.string.en_achievment_text)
        }
        mListView = findViewById<View>(R.id.expand_list) as ExpandableListView
        mProgressBar = findViewById<View>(R.id.progress) as ProgressBar

        // The callback hands over Any, which is cast to AchievementContent; it then hides the
        // progress bar and builds the adapter from the jilla list and the taluk map.
        VolleyResetService.getAchievementList(this, object : OnUpdateAchievement {
            override fun onUpdate(data: Any) {
                mAchievementContent = data as AchievementContent
                mProgressBar?.visibility = View.GONE
                mAdapter = AchivementAdapter(this@AchievementActivity, mAchievementContent?.jillaPanchayatList, mAchievementContent?.talukPanchayatList)

                mListView?.setAdapter(mAdapter)
            }

        })

        // Resolves the tapped child in two steps: the group position picks a jilla entry, which
        // keys the taluk map, and the child position then picks the taluk whose name keys the
        // village map. Returning true marks the click as handled.
        mListView?.setOnChildClickListener { parent, view, groupPosition, childPosition, id ->
            val talukPanchayatName =  mAchievementContent
                    ?.talukPanchayatList
                    ?.get(mAchievementContent?.jillaPanchayatList
                    ?.get(groupPosition))
                    ?.get(childPosition)
                    ?.talukPanchayatName

            val villageList = mAchievementContent?.villagePanchayatList?.get(talukPanchayatName) as MutableList<VillagePanchayath>
            // An empty village list keeps the user on this screen instead of opening an empty
            // list.
            if (villageList.size != 0) {
                val bundle = Bundle()
                val intent = Intent(this@AchievementActivity, AchievementVilageActivity::class.java)
                // Both extras go through putSerializable, which is why the list is cast to
                // ArrayList; the next activity has to read them back under the keys village and
                // villageAchiement.
                bundle.putSerializable("village", villageList as ArrayList<VillagePanchayath>)
                bundle.putSerializable("villageAchiement",
                        getVillageAchivementList(villageList))
                intent.putExtras(bundle)
                startActivity(intent)
            }
            true
        }
        //When expanded selected collapsed the other
        mListView?.setOnGroupExpandListener(object : ExpandableListView.OnGroupExpandListener {
            // Position of the group expanded last; it is -1 before any group has been expanded.
            internal var previousItem = -1

            override fun onGroupExpand(groupPosition: Int) {

                // Example: with group 2 open, expanding group 5 collapses 2 and records 5.
                // Expanding the same group again skips the collapse. On the first expansion
                // collapseGroup is called with -1.
                if (groupPosition != previousItem) {
                    mListView?.collapseGroup(previousItem)
                }
                previousItem = groupPosition
            }
        })
    }




    /**
     * Maps each village name to the achievement list stored for it in achivementVilageList. For
     * villages A and B the result is {A: list for A, B: list for B}. A village with no entry maps
     * to null, and villages with the same name share one key.
     */
    private fun getVillageAchivementList(villageList:ArrayList<VillagePanchayath>):HashMap<String?,List<AchievementData>?>{
        var villageAchiement = HashMap<String?,List<AchievementData>?>()
        for(villageItem in villageList){
            villageAchiement[villageItem.villagePanchayatName] = mAchievementContent?.achivementVilageList?.get(villageItem.villagePanchayatName)
        }
        return villageAchiement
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
     * Returning true after finish marks the back key as handled, so the default handling is
     * skipped.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
