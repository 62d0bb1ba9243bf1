/*
 * Drives the Gallery and Achievements screens through AppHost, against the rule's content server
 * or, in one test, a one-answer HTTP server started inline. Gallery checks follow a tap from the
 * gallery list to its details to the paging viewer; achievement checks walk the jilla, taluk and
 * village lists to the details. One test binds the list adapters directly to see that a recycled
 * row drops a picture still loading, and others check that a failed request or absent keys leave
 * screens empty instead of waiting.
 */
package dct.app.com.dct

import android.os.Looper
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.sun.net.httpserver.HttpServer
import dct.app.com.dct.adapter.ImageGalleryAdapter
import dct.app.com.dct.adapter.NewsAdapter
import dct.app.com.dct.listener.OnListItemClickListener
import dct.app.com.dct.util.DynamicHeightImageView
import dct.app.com.dct.util.SharedValues
import dct.app.com.dct.vo.GalleryNames
import dct.app.com.dct.vo.NewsData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.InetSocketAddress
import java.time.Duration

/** Gallery and Achievements. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowGoogleApiAvailability::class])
class GalleryAchievementTest {
    /**
     * Starts the server before each test and stops it after; stop() is also called mid-test.
     */
    @get:Rule
    val server = ContentServer()

    @Test
    fun galleryOpensItsImagesAndThePagerAtTheTappedOne() {
        val host = AppHost().start().tap("images")
        val galleries = (host.front.findViewById<RecyclerView>(R.id.gallery_list).adapter as ImageGalleryAdapter).galleryImageList!!
        // The data file's {server} placeholder is filled with this run's address, so locations are
        // absolute.
        assertEquals(SharedValues.BASE_URL + "images/road1.png", galleries[0].imageLocation)
        // the cover is the server's 320x240 picture, resized and rounded
        assertEquals(listOf("[image] 500x500", "Roads"), host.texts().drop(2))

        host.tap("0")
        assertTrue(host.front is GalleryDetailsActivity)
        // Index 2 is the first text after the toolbar's title and up arrow.
        assertEquals("New roads", host.texts()[2])
        val images = host.views(host.front.window.decorView).filterIsInstance<DynamicHeightImageView>()
        assertEquals(2, images.size)
        // the image with no location is not loaded: no placeholder either
        assertNotNull(images[0].drawable)
        assertNull(images[1].drawable)

        // Row 1 opens the viewer with the pager already on the second of two images.
        host.tap("1")
        assertTrue(host.front is DetailIMageViewActivity)
        val pager = host.front.findViewById<ViewPager>(R.id.viewPager)
        assertEquals(1, pager.currentItem)
        assertEquals(2, pager.adapter!!.count)
    }

    @Test
    fun achievementsOpenJillaTalukVillageAndTheFirstAchievement() {
        val host = AppHost().start().tap("achievemnt")
        assertEquals(listOf("Mandya"), host.rows())
        assertEquals(listOf("Mandya", "Maddur", "Malavalli"), host.tap("0").rows())

        // Row 1 of this list opens the village screen.
        host.tap("1")
        assertTrue(host.front is AchievementVilageActivity)
        assertEquals(listOf("Koppa", "Hosur"), host.rows())

        host.tap("0")
        assertTrue(host.front is AchievementDetailsActivity)
        assertTrue(host.texts().containsAll(listOf("Drinking water", "Every house has a tap.")))
    }

    @Test
    fun recycledGalleryAndNewsRowsWithNoLocationShowNoPicture() {
        val context = RuntimeEnvironment.getApplication()
        val picture = SharedValues.BASE_URL + "images/road1.png"
        fun gallery(location: String?) = GalleryNames(1, "Roads", null, location, null, null, null, "EN")
        val galleries = ImageGalleryAdapter(context, listOf(gallery(picture), gallery(null)),
                object : OnListItemClickListener { override fun OnItemClickListener(data: Any?) {} })
        // One holder bound twice, as a recycled row would be: first with a picture, then without.
        val galleryRow = galleries.onCreateViewHolder(FrameLayout(context), 0)
        galleries.onBindViewHolder(galleryRow, 0)
        galleries.onBindViewHolder(galleryRow, 1)

        fun news(location: String?) = NewsData(1, "Bridge opened", null, null, null, location, null, null, null, "EN")
        val news = NewsAdapter(context, listOf(news(picture), news(null)))
        val newsRow = news.onCreateViewHolder(FrameLayout(context), 0)
        news.onBindViewHolder(newsRow, 0)
        news.onBindViewHolder(newsRow, 1)
        // time for the first item's picture to arrive
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        // The first picture must not land on a row now bound to no location.
        assertNull(galleryRow.dctImage!!.drawable)
        assertNull(newsRow.dctImage!!.drawable)
    }

    @Test
    fun aFailedRequestEndsTheWaitForGalleriesAndAchievements() {
        // With the server gone each request is refused and must still hide the progress bar.
        server.stop()
        for (screen in listOf("images", "achievemnt")) {
            val host = AppHost().start().tap(screen)
            assertEquals(View.GONE, host.front.findViewById<ProgressBar>(R.id.progress).visibility)
            assertEquals(emptyList<String>(), host.rows())
        }
    }

    @Test
    fun keysMissingFromTheAnswerLeaveAGalleryWithoutImagesAndAVillageWithoutAchievements() {
        // Both detail maps are empty, so lookups by gallery or village name find no entry.
        val body = """{"galleryNamesList": [{"galleryName": "Roads", "description": "New roads"}], "galleryDetailsList": {},
            "jillaPanchayatList": [{"jillaPanchayatName": "Mandya"}], "talukPanchayatList": {"Mandya": [{"talukPanchayatName": "Maddur"}]},
            "villagePanchayatList": {"Maddur": [{"villagePanchayatName": "Koppa"}]}, "achivementList": {}}"""
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Every path gets the same body; length 0 tells HttpServer to send it chunked.
        http.createContext("/") { it.sendResponseHeaders(200, 0); it.responseBody.use { out -> out.write(body.toByteArray()) } }
        http.start()
        // Overrides the address the rule's server set, for this test only.
        SharedValues.BASE_URL = "http://127.0.0.1:" + http.address.port + "/"
        try {
            val gallery = AppHost().start().tap("images").tap("0")
            assertTrue(gallery.front is GalleryDetailsActivity)
            assertEquals(listOf("New roads"), gallery.rows())

            val village = AppHost().start().tap("achievemnt").tap("0").tap("1")
            assertEquals(listOf("Koppa"), village.rows())
            // Koppa has no achievements, so tapping it leaves the village screen in front.
            assertTrue(village.tap("0").front is AchievementVilageActivity)
        } finally {
            http.stop(0)
        }
    }

    @Test
    fun emptyTalukOrVillageOpensNothing() {
        // Row 2 leads to no villages, so the achievement screen stays.
        val host = AppHost().start().tap("achievemnt").tap("0").tap("2")
        assertTrue(host.front is AchievementActivity)

        // Row 1 opens villages; its row 1 has no achievements, so that screen stays.
        host.tap("1").tap("1")
        assertTrue(host.front is AchievementVilageActivity)
    }
}
