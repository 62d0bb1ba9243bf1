/*
 * Lists galleries by name with a cover thumbnail in a RecyclerView, and passes the tapped
 * GalleryNames entry to the required listener. Binding follows GalleryDetailsAdapter: Picasso
 * loads imageLocation when it is present, and the view is cleared otherwise, so a reused holder
 * never keeps another gallery's cover. setUpdateList swaps the list and redraws every row, and a
 * null list shows none.
 */
package dct.app.com.dct.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.squareup.picasso.Picasso
import dct.app.com.dct.R
import dct.app.com.dct.listener.OnListItemClickListener
import dct.app.com.dct.util.DynamicHeightImageView
import dct.app.com.dct.util.RoundedTransformation
import dct.app.com.dct.vo.GalleryNames

class ImageGalleryAdapter(var context: Context, var galleryImageList: List<GalleryNames>?, var listener: OnListItemClickListener) : RecyclerView.Adapter<ImageGalleryAdapter.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
        var image = galleryImageList?.get(position)
        if (!image?.imageLocation.isNullOrEmpty()) {
            // This is the same load as the detail list but with a rounding argument of 2 instead
            // of 20. The 500 by 500 resize keeps each decoded bitmap small.
            Picasso.with(context)
                    .load(image?.imageLocation)
                    .placeholder(R.drawable.img_bg)
                    .resize(500, 500)
                    .transform(RoundedTransformation(2, 0))
                    .into(holder?.dctImage)
            holder?.dctImage?.setRatio(0.9f)
        } else {
            // A recycled row drops the picture and any load of the item it showed before.
            Picasso.with(context).cancelRequest(holder?.dctImage)
            holder?.dctImage?.setImageDrawable(null)
        }
        holder?.textImage?.text = image?.galleryName

        // The listener is set on each bind, so a recycled row reports the item it now shows.
        // Unlike in EventAdapter the listener is non-null, so it is always called.
        holder?.itemView?.setOnClickListener {
            listener.OnItemClickListener(image)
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

        /**
         * No bottom strip is looked up here, so that part of the shared layout keeps its inflated
         * visibility.
         */
        init {
            dctImage = itemView?.findViewById(R.id.dynamic_height_image_view) as DynamicHeightImageView?
            textImage = itemView?.findViewById(R.id.item_position_view) as TextView?
        }
    }

    fun setUpdateList(galleyImageList: List<GalleryNames>?) {
        this.galleryImageList = galleyImageList
        notifyDataSetChanged()
    }

}
