/*
 * Lists GalleryImages as rounded thumbnails with captions in a RecyclerView, and opens
 * DetailIMageViewActivity on a tap. Binding loads a picture through Picasso when the item has a
 * file location and clears the view otherwise, since holders are reused across positions. A tap
 * sends the whole list plus the tapped index, so the detail screen can page through the same
 * images starting at that one. setUpdateList swaps the list and redraws every row.
 */
package dct.app.com.dct.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import dct.app.com.dct.DetailIMageViewActivity
import dct.app.com.dct.R
import dct.app.com.dct.util.DynamicHeightImageView
import dct.app.com.dct.util.RoundedTransformation
import dct.app.com.dct.vo.GalleryImages
import com.squareup.picasso.Picasso

class GalleryDetailsAdapter(var context: Context, var galleryImageList: List<GalleryImages>?) : RecyclerView.Adapter<GalleryDetailsAdapter.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
        var image = galleryImageList?.get(position)
        if (!image?.galleryImageFileLocation.isNullOrEmpty()) {
            // Picasso loads the image off the main thread and shows img_bg until it arrives. It
            // then scales the image to 500 by 500 pixels and applies the rounding transform.
            Picasso.with(context).load(image?.galleryImageFileLocation)
                    .resize(500, 500)
                    .placeholder(R.drawable.img_bg)
                    .transform(RoundedTransformation(20, 0))
                    .into(holder?.dctImage)
            holder?.dctImage?.setRatio(0.9f)
        } else {
            // A recycled row drops the picture and any load of the item it showed before.
            Picasso.with(context).cancelRequest(holder?.dctImage)
            holder?.dctImage?.setImageDrawable(null)
        }
        holder?.textImage?.text = image?.galleryName
        // ImageGalleryAdapter inflates the same layout and leaves this strip as it was inflated,
        // while this adapter hides it on each row.
        holder?.bottomLayout?.visibility = View.GONE

        holder?.itemView?.setOnClickListener {

            var intent = Intent(context, DetailIMageViewActivity::class.java)
            // The list travels as a Serializable extra, so at runtime it must be an ArrayList and
            // its items must serialize.
            intent.putExtra("gallery", galleryImageList as ArrayList<GalleryImages>)
            intent.putExtra("position", position)
            context.startActivity(intent)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        var view = LayoutInflater.from(parent?.context).inflate(R.layout.adapter_image_gallery, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return galleryImageList?.size ?: 0
    }


    class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
        var dctImage: DynamicHeightImageView? = null
        var textImage: TextView? = null
        var bottomLayout: RelativeLayout? = null

        init {
            dctImage = itemView?.findViewById(R.id.dynamic_height_image_view) as DynamicHeightImageView?
            textImage = itemView?.findViewById(R.id.item_position_view) as TextView?
            bottomLayout = itemView?.findViewById(R.id.bottomLayout) as RelativeLayout?
        }
    }

    fun setUpdateList(galleyImageList: List<GalleryImages>?) {
        this.galleryImageList = galleyImageList
        notifyDataSetChanged()
    }

}
