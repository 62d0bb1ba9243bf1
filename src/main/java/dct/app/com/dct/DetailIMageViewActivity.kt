/*
 * Opens a swipeable image pager over the gallery list passed as the "gallery" extra and starts on
 * the page given by the "position" extra, which falls back to 0 when absent.
 */
package dct.app.com.dct

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v4.view.ViewPager

import dct.app.com.dct.adapter.ImagePagerAdapter
import dct.app.com.dct.vo.GalleryImages

class DetailIMageViewActivity : FragmentActivity() {
    var mAdapter: ImagePagerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_loader)
        val position = intent.getIntExtra("position", 0)
        val list: MutableList<GalleryImages> = intent.getSerializableExtra("gallery") as MutableList<GalleryImages>
        mAdapter = ImagePagerAdapter(this@DetailIMageViewActivity, list)
        var mPager: ViewPager? = findViewById<ViewPager>(R.id.viewPager)
        mPager?.adapter = mAdapter

        // The page is selected only after the adapter is set, so the pager already has items to
        // move to.
        findViewById<ViewPager>(R.id.viewPager)?.setCurrentItem(position)

    }

}
