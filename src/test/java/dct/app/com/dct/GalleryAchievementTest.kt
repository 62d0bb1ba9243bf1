package dct.app.com.dct

import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import dct.app.com.dct.adapter.ImageGalleryAdapter
import dct.app.com.dct.util.DynamicHeightImageView
import dct.app.com.dct.util.SharedValues
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Gallery and Achievements (jobs 10 and 11). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowGoogleApiAvailability::class])
class GalleryAchievementTest {
    @get:Rule
    val server = ContentServer()

    @Test
    fun galleryOpensItsImagesAndThePagerAtTheTappedOne() {
        val host = AppHost().start().tap("images")
        val galleries = (host.front.findViewById<RecyclerView>(R.id.gallery_list).adapter as ImageGalleryAdapter).galleryImageList!!
        assertEquals(SharedValues.BASE_URL + "images/road1.png", galleries[0].imageLocation)
        // the cover is the server's 320x240 picture, resized and rounded
        assertEquals(listOf("[image] 500x500", "Roads"), host.texts().drop(2))

        host.tap("0")
        assertTrue(host.front is GalleryDetailsActivity)
        assertEquals("New roads", host.texts()[2])
        val images = host.views(host.front.window.decorView).filterIsInstance<DynamicHeightImageView>()
        assertEquals(2, images.size)
        // the image with no location is not loaded: no placeholder either
        assertNotNull(images[0].drawable)
        assertNull(images[1].drawable)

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

        host.tap("1")
        assertTrue(host.front is AchievementVilageActivity)
        assertEquals(listOf("Koppa", "Hosur"), host.rows())

        host.tap("0")
        assertTrue(host.front is AchievementDetailsActivity)
        assertTrue(host.texts().containsAll(listOf("Drinking water", "Every house has a tap.")))
    }

    @Test
    fun emptyTalukOrVillageOpensNothing() {
        val host = AppHost().start().tap("achievemnt").tap("0").tap("2")
        assertTrue(host.front is AchievementActivity)

        host.tap("1").tap("1")
        assertTrue(host.front is AchievementVilageActivity)
    }
}
