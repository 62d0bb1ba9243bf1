/*
 * Lists AudioData titles in a RecyclerView with a play or pause icon per row, and tracks one
 * selected row in mSelectedPosition. A tap selects that row, flips its playBtn flag, redraws every
 * row and tells the listener. Only the selected row can show pause, and only while its flag is
 * true, so every other row shows play.
 */
package dct.app.com.dct.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import dct.app.com.dct.R
import dct.app.com.dct.listener.OnListItemClickListener
import dct.app.com.dct.vo.AudioData

class AudioAdapter(var context: Context, var audioList: List<AudioData>?, var listener: OnListItemClickListener) : RecyclerView.Adapter<AudioAdapter.ViewHolder>() {
    /**
     * -1 means no row is selected yet, so every row starts out showing play.
     */
    private var mSelectedPosition = -1

    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
        val audio = audioList?.get(position)

        // Example: tapping row 2 with its flag false sets the selection to 2 and the flag to true,
        // so row 2 shows pause. Tapping it again sets the flag to false, and play shows. Tapping
        // row 4 next returns row 2 to play whatever its flag holds.
        if (mSelectedPosition == position) {
            if (audio?.playBtn == true) {
                holder?.audioPlayBtn?.visibility = View.GONE
                holder?.audioPause?.visibility = View.VISIBLE
            } else {
                holder?.audioPlayBtn?.visibility = View.VISIBLE
                holder?.audioPause?.visibility = View.GONE
            }
        } else {
            holder?.audioPlayBtn?.visibility = View.VISIBLE
            holder?.audioPause?.visibility = View.GONE
        }

        holder?.audioTitle?.text = audio?.audioName
        if (holder != null) {
            holder.itemView?.setOnClickListener {
                // A row that was not the selected one shows play, so it starts from play whatever
                // flag it kept from an earlier tap.
                if (mSelectedPosition != position) audio?.playBtn = false
                selectedPosition(position)
                if (audio != null) {
                    // Flips the flag, so true becomes false and false becomes true.
                    audio.playBtn = audio.playBtn == false
                }
                // Every row is redrawn because the previously selected row must also switch back
                // to play.
                this.notifyDataSetChanged()
                // The listener gets the audio after its flag has changed, so playBtn tells it
                // whether the row now shows pause.
                listener.OnItemClickListener(audio!!)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.adapter_audio, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return if (audioList == null) 0 else audioList!!.size
    }

    class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
        /**
         * The views are looked up once per holder and reused on every bind.
         */
        var audioTitle = itemView?.findViewById<TextView>(R.id.audio_text)
        var audioPlayBtn = itemView?.findViewById<ImageView>(R.id.play_btn)
        var audioPause = itemView?.findViewById<ImageView>(R.id.pause_btn)
    }

    fun setUpdateList(audioList: List<AudioData>?) {
        this.audioList = audioList
        this.notifyDataSetChanged()
    }

    private fun selectedPosition(selectedPosition: Int) {
        mSelectedPosition = selectedPosition
    }
}
