/*
 * Shows a nullable list of VideoData as rows from the same gallery layout as the news list. Each
 * row has the video's description, a shared placeholder picture and a visible play button. Only
 * the button, not the whole row, opens VideoViewActivity with the item under the "video" extra.
 * setUpdateList replaces the list and rebinds all rows.
 */
package dct.app.com.dct.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import com.squareup.picasso.Picasso

import dct.app.com.dct.R
import dct.app.com.dct.VideoViewActivity
import dct.app.com.dct.util.DynamicHeightImageView
import dct.app.com.dct.util.RoundedTransformation
import dct.app.com.dct.vo.VideoData

class VideoGalleryAdapter(var context: Context,var videoGalleryList: List<VideoData>?) : RecyclerView.Adapter<VideoGalleryAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
        val video: VideoData? = videoGalleryList?.get(position)

        // The icon is made visible on every bind because holders are recycled and keep whatever
        // visibility they had before.
        holder?.videoIcon?.visibility =View.VISIBLE

        // Every row loads the same drawable resource, rounded by RoundedTransformation(2,0), so
        // nothing in the VideoData chooses the picture.
        Picasso.with(context).load(R.drawable.img_bg).resize(500, 500)
                .placeholder(R.drawable.img_bg)
                .transform(RoundedTransformation(2,0))
                .into(holder?.dctImage)
        holder?.dctImage?.setRatio(0.9f);

        holder?.textImage?.setText(video?.description)

        // The handler captures this bind's video, so each rebind points the button at the item now
        // in that row.
        holder?.videoIcon?.setOnClickListener {
            val intent= Intent(context,VideoViewActivity::class.java)
            intent.putExtra("video",video)
            context.startActivity(intent)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): VideoGalleryAdapter.ViewHolder {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.adapter_image_gallery, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // A null list yields zero rows instead of throwing.
        return videoGalleryList?.size ?: 0
    }

    class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
        var dctImage:DynamicHeightImageView? = itemView?.findViewById(R.id.dynamic_height_image_view)
        var textImage:TextView? = itemView?.findViewById(R.id.item_position_view)
        var videoIcon:ImageButton? = itemView?.findViewById(R.id.video_icon)
    }

    fun setUpdateList(videoList: List<VideoData>?) {
        this.videoGalleryList = videoList
        this.notifyDataSetChanged()
    }
}
