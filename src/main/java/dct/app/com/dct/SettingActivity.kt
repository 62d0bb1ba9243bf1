/*
 * Lets the user pick the app language from a spinner. The spinner is filled from the lanuage_list
 * array and preselected at the stored index. Choosing a different entry stores that index through
 * SharedMethod, notifies the listener kept in the companion object, and closes the screen. The
 * spinner position and the stored language value are the same integer, so the array order must
 * match what getLanguageMode maps each index to.
 */
package dct.app.com.dct

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView

import dct.app.com.dct.listener.OnUpdateListener
import dct.app.com.dct.util.SharedMethod

class SettingActivity : AppCompatActivity() {

    private var mLanguageList:Spinner? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        val title = findViewById<View>(R.id.title) as TextView
        if (SharedMethod.getLanguageMode(SharedMethod.getLanguage(this)) == "KA") {
            title.text = getText(R.string.ka_settings_text)
        } else {
            title.text = getText(R.string.en_settings_text)
        }

        var languageList=resources.getStringArray(R.array.lanuage_list)
        mLanguageList=findViewById<View>(R.id.location_spinner) as Spinner
        val spinnerAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, languageList)
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        mLanguageList?.adapter = spinnerAdapter
        // The spinner is preselected before the listener is attached. Together with the comparison
        // in onItemSelected, this keeps the spinner's initial selection callback from counting as
        // a change.
        mLanguageList?.setSelection(SharedMethod.getLanguage(this))

        mLanguageList?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parentView: AdapterView<*>, selectedItemView: View, position: Int, id: Long) {
                // Reselecting the current language does nothing: with 1 stored, position 1 is
                // ignored. Only a new position, such as 0, is saved.
                if (SharedMethod.getLanguage(this@SettingActivity) != position) {
                    SharedMethod.storeLanguage(this@SettingActivity, position)
                    // The listener is null until setOnUpdateListener has been called; until then
                    // the notice is skipped.
                    lOnUpdateListener?.onUpdate()
                    finish()
                }
            }

            override fun onNothingSelected(parentView: AdapterView<*>) {

            }
        }


    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                this@SettingActivity.finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this@SettingActivity.finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The listener lives in the companion object, so it is shared by every SettingActivity
     * instance. Each call to setOnUpdateListener replaces the previous listener.
     */
    companion object {
        private var lOnUpdateListener: OnUpdateListener? = null
        fun setOnUpdateListener(listener: OnUpdateListener) {
            lOnUpdateListener = listener
        }
    }
}
