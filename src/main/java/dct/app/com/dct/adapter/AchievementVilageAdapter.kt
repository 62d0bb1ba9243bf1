/*
 * Shows VillagePanchayath names in a RecyclerView, one adapter_achievemnt_child row each, and
 * hands the tapped village to the listener. setUpdateList swaps in a new list and redraws every
 * row; a null list shows no rows.
 */
package dct.app.com.dct.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import dct.app.com.dct.R
import dct.app.com.dct.listener.OnListItemClickListener
import dct.app.com.dct.vo.VillagePanchayath

class AchievementVilageAdapter(var context: Context, var vilageList: List<VillagePanchayath>?, var listener: OnListItemClickListener) : RecyclerView.Adapter<AchievementVilageAdapter.ViewHolder>() {


    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
        val vilage = vilageList?.get(position)
        holder?.bindData(vilage)

        // The click handler is set again on each bind, so a recycled row always reports the
        // village at its current position rather than the one it first showed.
        holder?.itemView?.setOnClickListener { _ ->
            listener.OnItemClickListener(vilage!!)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.adapter_achievemnt_child, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return if (vilageList == null) 0 else vilageList!!.size
    }

    class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {

        fun bindData(vilage: VillagePanchayath?) {
            // A null village or name sets null text, which the TextView shows as empty.
            itemView?.findViewById<TextView>(R.id.child_achievemnt)?.text = vilage?.villagePanchayatName
        }
    }

    fun setUpdateList(vilageList: List<VillagePanchayath>?) {
        this.vilageList = vilageList
        // No per-item changes are worked out, so every visible row is rebound.
        this.notifyDataSetChanged()
    }
}
