/*
 * Hosts three profile sections behind a bottom navigation bar. Each tap on the bar creates a fresh
 * fragment of the matching type and swaps it into the container. The personal section is loaded
 * before the listener is attached, so it is what the screen opens on. The title switches between
 * the KA and EN string resources, and the up arrow and the back key both finish the activity.
 */
package dct.app.com.dct

import android.os.Bundle
import android.support.design.widget.BottomNavigationView
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import dct.app.com.dct.fragment.ContactFragment
import dct.app.com.dct.fragment.PersonalFragment
import dct.app.com.dct.fragment.ProfessionFragment
import dct.app.com.dct.util.SharedMethod

class ProfileActivity : AppCompatActivity(){

    private var navigationView: BottomNavigationView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        val title = findViewById<View>(R.id.title) as TextView
        if (SharedMethod.getLanguageMode(SharedMethod.getLanguage(this)) == "KA") {
            title.text = getText(R.string.ka_profile_text)
        }else
            title.text=getText(R.string.en_profile_text)
        // The first section is loaded directly, because attaching the listener afterwards does not
        // fire it for the current item.
        displayView(R.id.navigation_personal)

        navigationView=findViewById<View>(R.id.navigation) as BottomNavigationView
        navigationView?.setOnNavigationItemSelectedListener { item ->
            displayView(item.itemId)
            // Returning true lets the bar mark the tapped item as selected.
            true
        }
    }

    /**
     * Maps a navigation item id to a new fragment instance. An id outside the three cases leaves
     * fragment null, and the current content is left untouched.
     */
    private fun displayView(itemId: Int) {
        var fragment:Fragment?=null
        when(itemId)
        {
            R.id.navigation_personal -> fragment=PersonalFragment()
            R.id.navigation_profession-> fragment=ProfessionFragment()
            R.id.navigation_contact->fragment=ContactFragment()

        }
        if(fragment!=null)
            // replace removes whatever fragment sits in container_layout. commitAllowingStateLoss
            // lets the swap run even after the activity's state has been saved, at the cost that
            // such a change may not survive a restore.
            supportFragmentManager.beginTransaction().replace(R.id.container_layout,fragment).commitAllowingStateLoss()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                this@ProfileActivity.finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this@ProfileActivity.finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
