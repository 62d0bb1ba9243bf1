/*
 * Plays a YouTube video passed in by the launching intent. onCreate reads a VideoData from the
 * "video" extra and starts the YouTubePlayerView with the key field. Once the player reports
 * success, it cues the id that extractYTId pulls from the video's location. A failed start shows a
 * short toast, and a location the pattern does not match leaves the player with nothing cued.
 */
package dct.app.com.dct

import android.os.Bundle
import android.widget.Toast
import com.google.android.youtube.player.YouTubeBaseActivity
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerView
import dct.app.com.dct.vo.VideoData
import java.util.regex.Pattern

class VideoViewActivity : YouTubeBaseActivity() {
    private var YT_API_KEY = "YOUR_YOUTUBE_API_KEY"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_view)

        // The intent must carry a serializable VideoData under "video"; with no extras, the !!
        // throws before the player is set up.
        val videoData = intent.extras!!.getSerializable("video") as VideoData

        val playerView = findViewById<YouTubePlayerView>(R.id.player)
        playerView?.initialize(YT_API_KEY, object : YouTubePlayer.OnInitializedListener {
            override fun onInitializationSuccess(provider: YouTubePlayer.Provider, youTubePlayer: YouTubePlayer, b: Boolean) {
                val vId = extractYTId(videoData.videoLocation)
                // cueVideo loads the video without starting playback; a null id skips this step.
                vId?.let { youTubePlayer.cueVideo(it) }
            }

            override fun onInitializationFailure(provider: YouTubePlayer.Provider, youTubeInitializationResult: YouTubeInitializationResult) {
                Toast.makeText(this@VideoViewActivity, "Youtube Failed!", Toast.LENGTH_SHORT).show()
            }
        })
    }

    // Returns the video id from a YouTube URL, or null if the URL is not recognised
    fun extractYTId(ytUrl: String?): String? {
        var vId: String? = null
        val pattern = Pattern.compile("^https?://.*(?:youtu.be/|v/|u/\\w/|embed/|watch\\?v=)([^#&?]*).*$", Pattern.CASE_INSENSITIVE)
        val matcher = pattern.matcher(ytUrl)
        // matches() needs the whole string to fit the pattern, so a URL with no http or https
        // scheme returns null.
        if (matcher.matches()) {
            vId = matcher.group(1)
        }
        return vId
    }
}
