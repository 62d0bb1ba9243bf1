/*
 * Lists EventData rows in a RecyclerView and hands a tapped row's event to an optional listener.
 * Each bind fills the title, the name with the venue, and a day and month split from the event's
 * dash-separated date. setUpdateList swaps the list and redraws every row, and a null list shows
 * no rows.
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
import dct.app.com.dct.vo.EventData

class EventAdapter(var context: Context, var eventList: List<EventData>?, var listener: OnListItemClickListener?) : RecyclerView.Adapter<EventAdapter.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
        var event = eventList?.get(position)
        holder?.eventTitle?.text = event?.eventTitle
        // A null name or venue is joined in as the text "null", because Kotlin string
        // concatenation turns a null into that word.
        holder?.eventDescription?.text = event?.eventName + "\n" + event?.venueDetails
        // Date parts separated by '-': index 1 is the month, index 2 the day
        val dateSplit = event?.dateOfEvent?.split(Regex("-"))

        // A value such as "x-07-04" gives day "04" and month "07", kept as text with any leading
        // zero.
        holder?.dayText?.text = dateSplit?.get(2)
        holder?.monthText?.text = dateSplit?.get(1)


        // The listener is replaced on every bind, so a recycled row reports the event now bound to
        // it rather than the one it showed before.
        holder?.itemView?.setOnClickListener {
            listener?.OnItemClickListener(event)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        var view = LayoutInflater.from(parent?.context).inflate(R.layout.adapter_event, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return eventList?.size ?: 0
    }


    class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
        var eventTitle: TextView? = null
        var eventDescription: TextView? = null

        var dayText: TextView? = null
        var monthText: TextView? = null

        /**
         * Views are looked up once per holder; a missing id leaves the field null, and binds then
         * skip it through the safe calls.
         */
        init {
            eventTitle = itemView?.findViewById(R.id.title) as TextView?
            eventDescription = itemView?.findViewById(R.id.title_description) as TextView?

            dayText = itemView?.findViewById(R.id.day_text) as TextView?
            monthText = itemView?.findViewById(R.id.month_text) as TextView?
        }
    }

    fun setUpdateList(eventDataList: List<EventData>?) {
        this.eventList = eventDataList
        notifyDataSetChanged()
    }
}
