// Stand-in for the YouTube Android Player API (not served by any registry): the activity that
// hosts a YouTubePlayerView.
package com.google.android.youtube.player

import android.app.Activity

open class YouTubeBaseActivity : Activity()
