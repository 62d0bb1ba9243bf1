/*
 * Feeds a pager one full-size GalleryImages page per position, each an inflated adapter_image
 * view. instantiateItem adds the view to the container and returns that same view as the page key.
 * isViewFromObject matches views by identity, and destroyItem removes the same view, so the
 * layout's root must be a RelativeLayout.
 */
package dct.app.com.dct.adapter

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.squareup.picasso.Picasso
import dct.app.com.dct.R
import dct.app.com.dct.vo.GalleryImages

class ImagePagerAdapter(var context: Context, var list: List<GalleryImages>) : PagerAdapter() {
    override fun getCount(): Int {
        return list.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object` as RelativeLayout
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = list[position]
        // The view is inflated with attachToRoot false and then added by hand, because the pager
        // leaves adding page views to the adapter.
        val itemView = LayoutInflater.from(context).inflate(R.layout.adapter_image, container, false)
        // centerInside combined with the 1000 by 1000 resize scales the picture to fit inside that
        // box while keeping its aspect ratio.
        val imageView = itemView.findViewById(R.id.imageView) as ImageView?
        Picasso.with(context).load(item.galleryImageFileLocation)
                .centerInside()
                .resize(1000, 1000)
                .placeholder(R.drawable.img_bg)
                .into(imageView)
        container.addView(itemView)
        return itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as RelativeLayout)
    }
}
