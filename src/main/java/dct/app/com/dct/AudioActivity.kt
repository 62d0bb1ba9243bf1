/*
 * Lists audio records for the current language from a local table, refreshes them after a network
 * fetch, and plays a tapped clip through one shared MediaPlayer. onCreate builds the player, reads
 * the table through getAudioList, and asks VolleyResetService.getAudio to call onUpdate, which
 * hides the progress bar and re-reads the table into the adapter. A tap on an item with playBtn
 * set stops and resets the player and hands the file location to Player. Player is an AsyncTask
 * that sets the source and prepares it off the UI thread behind a modal dialog, then starts
 * playback. The back key, the up arrow and onDestroy each release the player and null the field.
 */
package dct.app.com.dct

import android.app.ProgressDialog
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.AsyncTask
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.util.Log
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import dct.app.com.dct.Service.VolleyResetService
import dct.app.com.dct.adapter.AudioAdapter
import dct.app.com.dct.db.BracketType
import dct.app.com.dct.db.Filter
import dct.app.com.dct.db.FilterType
import dct.app.com.dct.db.MessageFilter
import dct.app.com.dct.db.NVPair
import dct.app.com.dct.db.Tables.AudioDataSource
import dct.app.com.dct.listener.OnListItemClickListener
import dct.app.com.dct.listener.OnUpdateListener
import dct.app.com.dct.util.SharedMethod
import dct.app.com.dct.vo.AudioData

import java.io.IOException

class AudioActivity : AppCompatActivity() {
    private var audioAdapter: AudioAdapter? = null
    private var mListView: RecyclerView? = null
    private var mProgressBar: ProgressBar? = null
    /**
     * This is the single player shared by every clip; once it is released the field is null, and
     * each later use goes through ?. so it does nothing.
     */
    var mediaPlayer: MediaPlayer? = null
    private var playPause: Boolean = false
    private var intialStage: Boolean = true
    private var mProgressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_gallery)
        mediaPlayer = MediaPlayer()
        mediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
        var mToolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(mToolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        var mTitle = findViewById<View>(R.id.title) as TextView
        if (SharedMethod.getLanguageMode(SharedMethod.getLanguage(this)) == "KA") {
            mTitle.text = getText(R.string.ka_audio_text)
        } else {
            mTitle.text = getText(R.string.en_audio_text)
        }
        mListView = findViewById<View>(R.id.gallery_list) as RecyclerView
        mProgressBar = findViewById<View>(R.id.progress) as ProgressBar
        mListView!!.setHasFixedSize(true)
        val mLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mListView?.layoutManager = mLayoutManager
        var audioList: List<AudioData>? = getAudioList()
        // An empty table keeps the bar visible until onUpdate hides it, but a null list gives null
        // == 0, which is false, so the bar is hidden.
        if (audioList?.size == 0) {
            mProgressBar?.visibility = View.VISIBLE
        } else {
            mProgressBar?.visibility = View.GONE
        }
        audioAdapter = AudioAdapter(this, audioList, object : OnListItemClickListener {
            override fun OnItemClickListener(data: Any?) {
                setOnClick(data as AudioData)
            }
        })
        mListView?.adapter = audioAdapter

        VolleyResetService.getAudio(this,object : OnUpdateListener {
            override fun onUpdate() {
                mProgressBar?.visibility = View.GONE
                audioAdapter?.setUpdateList(getAudioList())
            }

        })
    }

    /**
     * The list is filled inside the block given to getTable, so the result is whatever that block
     * stored before getTable returned, or null if it has not run.
     */
    private fun getAudioList(): List<AudioData>? {
        var audioList: List<AudioData>? = null
        val audioDataSource = AudioDataSource()
        audioDataSource.getTable {
            var filter = Filter()
            // The language mode is wrapped in single quotes as a literal, so a mode of KA is
            // compared as 'KA' against languageCode.
            filter.filters = arrayOf(NVPair("languageCode", FilterType.EQUAL, """'${SharedMethod.getLanguageMode(SharedMethod.getLanguage(this))}'""", MessageFilter.NO_COND, BracketType.NORMAL))
            audioList = audioDataSource.fetch(filter)
        }
        return audioList
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The player is reset and released, then nulled, so the ?. calls in onDestroy and
                // setOnClick skip it afterwards.
                if (mediaPlayer != null) {
                    mediaPlayer?.reset()
                    mediaPlayer?.release()
                    mediaPlayer = null
                }
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                if (mediaPlayer != null) {
                    mediaPlayer?.reset()
                    mediaPlayer?.release()
                    mediaPlayer = null
                }
                finish()
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    override fun onPause() {
        super.onPause()
    }

    // Rotation or the system can destroy the screen without back or home, so the player is
    // released here too.
    override fun onDestroy() {
        mediaPlayer?.release()
        mediaPlayer = null
        super.onDestroy()
    }
    /**
     * A tap on an item with playBtn set resets the player to idle, because setDataSource in Player
     * is only accepted from that state. Any other tap only stops audio that is currently playing.
     */
    fun setOnClick(audioData: AudioData) {
        if (audioData.playBtn == true) {
            mediaPlayer?.stop()
            mediaPlayer?.reset()
            // Adding the location to an empty string turns a null location into the text "null"
            // instead of passing null.
            Player().execute(""+audioData.audioFileLocation)
        } else {
            if (mediaPlayer?.isPlaying == true)
                mediaPlayer?.stop()
        }
    }


    /**
     * The task is an inner class so that it reaches the activity's mediaPlayer; it takes the file
     * location as its single parameter and reports whether preparation succeeded.
     */
    inner class Player : AsyncTask<String, Void, Boolean>() {
        private val progress = ProgressDialog(this@AudioActivity)

        override fun doInBackground(vararg params: String): Boolean? {
            try {
                mediaPlayer?.setDataSource(params[0])
                // On completion the player is stopped and reset back to idle, so the next tap can
                // set a new source; the listener is installed again on every preparation.
                mediaPlayer?.setOnCompletionListener(object :MediaPlayer.OnCompletionListener{
                    override fun onCompletion(player: MediaPlayer?){
                        mediaPlayer?.stop()
                        mediaPlayer?.reset()
                    }
                })
                mediaPlayer?.prepare() // might take long! (for buffering, etc)
            } catch (e: IllegalArgumentException) {
                Log.d("IllegarArgument", e.message)
                e.printStackTrace()
                return false
            } catch (e: SecurityException) {
                e.printStackTrace()
                return false
            } catch (e: IllegalStateException) {
                e.printStackTrace()
                return false
            } catch (e1: IOException) {
                e1.printStackTrace()
                return false
            }

            return true
        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            if (progress.isShowing) {
                progress.cancel()
            }
            // doInBackground only returns true or false, so the !! never meets null.
            Log.d("Prepared", "//${result!!}")
            // A source that could not be set or prepared is not started.
            if (result) mediaPlayer?.start()

            intialStage = false
        }

        /**
         * This runs on the UI thread before the background work starts, and the dialog cannot be
         * cancelled, so it blocks further taps until onPostExecute closes it.
         */
        override fun onPreExecute() {
            super.onPreExecute()
            progress.setMessage("Buffering...")
            progress.setCancelable(false)
            progress.show()
        }

    }


}
