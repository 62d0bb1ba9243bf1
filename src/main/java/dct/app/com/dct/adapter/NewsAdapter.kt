/*
 * Shows a nullable list of NewsData as RecyclerView rows inflated from the gallery layout. Each
 * row shows the item's name and, when it has an image location, a rounded 500x500 picture loaded
 * through Picasso. Tapping anywhere on a row starts NewsDeatilsActivity with the item under the
 * "news" extra. setUpdateList swaps the list and redraws every row, and a null list gives zero
 * rows.
 */
package dct.app.com.dct.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.squareup.picasso.Picasso

import dct.app.com.dct.NewsDeatilsActivity
import dct.app.com.dct.R
import dct.app.com.dct.util.DynamicHeightImageView
import dct.app.com.dct.util.RoundedTransformation
import dct.app.com.dct.vo.NewsData

class NewsAdapter(var context: Context, var newsList: List<NewsData>?) : RecyclerView.Adapter<NewsAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
        // RecyclerView passes only positions below getItemCount, so this get stays in range as
        // long as newsList changes only through setUpdateList.
        val news: NewsData? = newsList?.get(position)

        // isNullOrEmpty is also true when news itself is null, so a missing item takes the else
        // branch and shows no picture.
        if (!news?.newsImageLocation.isNullOrEmpty()) {
            Picasso.with(context).load(news?.newsImageLocation).resize(500, 500)
                    .placeholder(R.drawable.img_bg)
                    .transform(RoundedTransformation(2,0))
                    .into(holder?.dctImage)
            holder?.dctImage?.setRatio(0.9f);
        } else {
            // A recycled row drops the picture and any load of the item it showed before.
            Picasso.with(context).cancelRequest(holder?.dctImage)
            holder?.dctImage?.setImageDrawable(null)
        }
        holder?.textImage?.setText(news?.newsName)

        // The listener captures this bind's news, so a recycled holder opens the item it shows now
        // rather than an earlier one.
        holder?.itemView?.setOnClickListener {
            val intent= Intent(context,NewsDeatilsActivity::class.java)
            intent.putExtra("news",news)
            context.startActivity(intent)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): NewsAdapter.ViewHolder {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.adapter_image_gallery, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return newsList?.size ?: 0
    }

    class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
        var dctImage: DynamicHeightImageView? = itemView?.findViewById(R.id.dynamic_height_image_view)
        var textImage: TextView? = itemView?.findViewById(R.id.item_position_view)
    }

    /**
     * The list reference is replaced, not copied, and notifyDataSetChanged makes RecyclerView
     * rebind every visible row against it.
     */
    fun setUpdateList(newsList: List<NewsData>?) {
        this.newsList = newsList
        notifyDataSetChanged()
    }

}
