/*
 * Drives the News, Videos, Events and Audio screens through AppHost against the content server
 * that the rule starts before each test and points BASE_URL at. Each test boots the app from its
 * launcher, taps home buttons by id name and list rows by position, then checks the shown texts,
 * the front activity, or intents handed to other apps. Cache and filter checks go straight to the
 * table data sources, always inside a getTable block. The media player is Robolectric's shadow, so
 * playback is checked by its state and data source.
 */
package dct.app.com.dct

import android.content.Intent
import android.provider.CalendarContract
import android.view.View
import android.widget.ProgressBar
import dct.app.com.dct.db.BracketType
import dct.app.com.dct.db.Filter
import dct.app.com.dct.db.FilterType
import dct.app.com.dct.db.MessageFilter
import dct.app.com.dct.db.NVPair
import dct.app.com.dct.db.Tables.AudioDataSource
import dct.app.com.dct.db.Tables.NewsDataSource
import dct.app.com.dct.util.SharedMethod
import dct.app.com.dct.util.SharedValues
import dct.app.com.dct.vo.NewsData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.IOException
import java.net.ServerSocket
import java.util.Calendar

/** News, Videos, Events and Audio, and the cache they rest on. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowGoogleApiAvailability::class])
class ContentTest {
    /**
     * JUnit finds rules through the getter, hence the get: target; the server runs once per test.
     */
    @get:Rule
    val server = ContentServer()

    /**
     * Stores rows in the news cache before the app starts, as an earlier run would have.
     */
    private fun cacheNews(vararg news: NewsData) {
        val source = NewsDataSource()
        source.getTable { source.create(news.toMutableList()) }
    }

    /**
     * Only id, name and language code are set; every other field is null.
     */
    private fun news(id: Int, name: String, language: String) = NewsData(id, name, null, null, null, null, null, null, null, language)

    @Test
    fun newsReplacesTheCachedRowsWithTheServersAndOpensDetails() {
        // Id 99 is not among the server's items, so seeing only id 1 afterwards shows the cache
        // was replaced, not merged.
        cacheNews(news(99, "Old news", "EN"))
        val host = AppHost().start().tap("news")
        assertEquals(listOf("Bridge opened"), host.rows())
        assertEquals(View.GONE, host.front.findViewById<ProgressBar>(R.id.progress).visibility)
        val source = NewsDataSource()
        source.getTable { assertEquals(listOf(1), source.fetchAll().map { it.newsId }) }

        host.tap("0")
        assertTrue(host.front is NewsDeatilsActivity)
        assertTrue(host.texts().containsAll(listOf("Bridge opened", "The river bridge is open.")))
    }

    @Test
    fun newsInKannadaShowsTheKannadaItems() {
        SharedMethod.storeLanguage(RuntimeEnvironment.getApplication(), 1)
        assertEquals(listOf("ಸೇತುವೆ ಉದ್ಘಾಟನೆ"), AppHost().start().tap("news").rows())
    }

    @Test
    fun emptyCacheShowsProgressUntilTheServerAnswersOrFails() {
        // While the socket is open the connection is accepted but nothing answers, so the request
        // stays pending.
        ServerSocket(0).use {
            // a server that takes the request and does not answer
            SharedValues.BASE_URL = "http://127.0.0.1:" + it.localPort + "/"
            // Built without AppHost, so nothing settles; the progress bar is checked while the
            // request waits.
            val news = Robolectric.buildActivity(NewsActivity::class.java).setup().get()
            assertEquals(View.VISIBLE, news.findViewById<ProgressBar>(R.id.progress).visibility)
        }
        // The socket is now closed but BASE_URL still names its port, so this request fails.
        val host = AppHost().start().tap("news")
        assertEquals(View.GONE, host.front.findViewById<ProgressBar>(R.id.progress).visibility)
        assertEquals(emptyList<String>(), host.rows())
    }

    @Test
    fun filtersJoinTheirConditionsWithAndOrAndBrackets() {
        // Rows: 1 EN, 2 KA, 3 EN. String values carry their own quotes; numbers go bare.
        cacheNews(news(1, "a", "EN"), news(2, "b", "KA"), news(3, "c", "EN"))
        fun count(vararg pairs: NVPair): Long {
            val source = NewsDataSource()
            var count = 0L
            source.getTable { count = source.count(Filter().apply { filters = arrayOf(*pairs) }) }
            return count
        }
        // The join links a condition to the next one; the last condition takes NO_COND in every
        // call here.
        fun pair(name: String, value: Any, join: MessageFilter, bracket: BracketType = BracketType.NORMAL) =
                NVPair(name, FilterType.EQUAL, value, join, bracket)
        assertEquals(2, count(pair("languageCode", "'EN'", MessageFilter.NO_COND)))
        assertEquals(1, count(pair("languageCode", "'EN'", MessageFilter.AND), pair("newsId", 3, MessageFilter.NO_COND)))
        assertEquals(2, count(pair("newsId", 1, MessageFilter.OR), pair("newsId", 2, MessageFilter.NO_COND)))
        // (1 OR 2) AND KA leaves only row 2; without the brackets, 1 OR (2 AND KA) would match
        // two.
        assertEquals(1, count(pair("newsId", 1, MessageFilter.OR, BracketType.OPEN), pair("newsId", 2, MessageFilter.AND, BracketType.CLOSE),
                pair("languageCode", "'KA'", MessageFilter.NO_COND)))
    }

    @Test
    fun videoIconCuesTheYouTubeIdAndNothingForOtherUrls() {
        val host = AppHost().start().tap("videoes")
        assertEquals(listOf("Speech", "Clip"), host.rows())
        // tap() hits the first shown icon, the first row's; the player shows only the id taken
        // from its URL.
        host.tap("video_icon")
        assertTrue(host.front is VideoViewActivity)
        assertEquals(listOf("abcDEF12345"), host.texts())

        // Finishing lets AppHost resume the list screen below.
        host.front.finish()
        host.settle()
        // The second row's icon is picked by hand, since tap() only finds the first view with an
        // id.
        host.views(host.front.window.decorView).filter { it.id == R.id.video_icon }[1].performClick()
        host.settle()
        assertTrue(host.front is VideoViewActivity)
        assertEquals(emptyList<String>(), host.texts())
    }

    @Test
    fun eventShowsDayAndMonthAndHandsItsDateToTheCalendar() {
        val host = AppHost().start().tap("event")
        // Day and month come zero-padded, then the title; later rows are ignored.
        assertEquals(listOf("05", "03", "Meet"), host.rows().take(3))
        host.tap("0")
        assertTrue(host.front is EventDetailsActivity)
        assertTrue(host.texts().contains("Venue:Town hall"))

        host.tap("select_tick")
        val intent = host.handedOff.single()
        assertEquals(Intent.ACTION_EDIT, intent.action)
        assertEquals(CalendarContract.Events.CONTENT_URI, intent.data)
        // Calendar.MONTH counts from zero, so March is compared by its constant, read in the local
        // zone.
        val begin = Calendar.getInstance().apply { timeInMillis = intent.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0) }
        assertEquals(listOf(2027, Calendar.MARCH, 5), listOf(begin.get(Calendar.YEAR), begin.get(Calendar.MONTH), begin.get(Calendar.DAY_OF_MONTH)))
        assertEquals("Meet", intent.getStringExtra(CalendarContract.Events.TITLE))
        assertEquals("Water talks", intent.getStringExtra(CalendarContract.Events.DESCRIPTION))
        assertEquals("Town hall", intent.getStringExtra(CalendarContract.Events.EVENT_LOCATION))
    }

    @Test
    fun eventWithoutDateIsNotHandedToTheCalendar() {
        // Row 1 is an event with no date.
        val host = AppHost().start().tap("event").tap("1")
        assertTrue(host.texts().contains("Health camp"))
        host.tap("select_tick")
        assertTrue(host.handedOff.isEmpty())
        assertTrue(host.front is EventDetailsActivity)
    }

    @Test
    fun audioRowPlaysAndPausesItsFile() {
        val host = AppHost().start().tap("audio")
        // drop(2) skips the toolbar; each row shows its button description in brackets, then the
        // title.
        assertEquals(listOf("[Play]", "Talk", "[Play]", "Song"), host.texts().drop(2))
        val player = (host.front as AudioActivity).mediaPlayer!!

        host.tap("0")
        assertTrue(player.isPlaying)
        // The shadow player does no network access, so only the data source it was given is
        // compared.
        assertEquals(DataSource.toDataSource("http://127.0.0.1:1/audio/talk.mp3"), shadowOf(player).dataSource)
        assertEquals(listOf("[Pause]", "Talk", "[Play]", "Song"), host.texts().drop(2))

        host.tap("0")
        assertFalse(player.isPlaying)
        assertEquals(listOf("[Play]", "Talk", "[Play]", "Song"), host.texts().drop(2))

        val source = AudioDataSource()
        // Both cached audio rows carry the English code.
        source.getTable { assertEquals(listOf("EN", "EN"), source.fetchAll().map { it.languageCode }) }
    }

    @Test
    fun audioSkipsAFileThatFailsAndPlaysTheRowTappedAgainAfterAnother() {
        // a device's player: a call in the wrong state is an error, and song.mp3 cannot be opened
        ShadowMediaPlayer.addException(DataSource.toDataSource("http://127.0.0.1:1/audio/song.mp3"), IOException())
        val host = AppHost().start().tap("audio").tap("0")
        val player = (host.front as AudioActivity).mediaPlayer!!
        // Set only now: the shadow belongs to the player the activity has just created.
        shadowOf(player).invalidStateBehavior = ShadowMediaPlayer.InvalidStateBehavior.EMULATE

        // Song fails to open, leaving the shared player back in IDLE.
        host.tap("1")
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(player).state)

        // The first row must prepare and play again from IDLE.
        host.tap("0")
        assertTrue(player.isPlaying)
        assertEquals(listOf("[Pause]", "Talk", "[Play]", "Song"), host.texts().drop(2))

        // the system closes the screen: the player goes with it
        host.front.finish()
        // AppHost destroys the finished activity, which must release its player.
        host.settle()
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).state)
    }
}
