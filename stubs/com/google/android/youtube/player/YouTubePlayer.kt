// Stand-in for the YouTube Android Player API (not served by any registry): the player's calls
// that VideoViewActivity makes.
package com.google.android.youtube.player

interface YouTubePlayer {

    fun cueVideo(videoId: String)

    interface Provider

    interface OnInitializedListener {
        fun onInitializationSuccess(provider: Provider, player: YouTubePlayer, wasRestored: Boolean)

        fun onInitializationFailure(provider: Provider, result: YouTubeInitializationResult)
    }
}
