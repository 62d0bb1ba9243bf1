/*
 * Backs an ExpandableListView of taluk panchayat names grouped under string titles. groupList
 * gives each group's title by position, and achievementList maps that title to the group's
 * TalukPanchayath children. getGroup, getChild and getChildrenCount all look up the title in
 * groupList first and then in the map, so both must hold matching keys. Group and child ids are
 * just their positions.
 */
package dct.app.com.dct.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import dct.app.com.dct.R
import dct.app.com.dct.vo.TalukPanchayath

class AchivementAdapter(var context: Context, var groupList: List<String>?, var achievementList: HashMap<String, List<TalukPanchayath>>?) : BaseExpandableListAdapter() {

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View? {
        val groupTitle = getGroup(groupPosition)
        val layoutInflater: LayoutInflater? = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // A fresh view is inflated on every call and convertView is not reused; with a null root,
        // the layout's own root layout params are not applied.
        val view = layoutInflater!!.inflate(R.layout.adapter_achievment_group, null)
        val groupTextView = view?.findViewById<TextView>(R.id.group_achievement)
        groupTextView?.text = groupTitle
        return view;
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // Example: with groupList ["A"] and a map of A to [t1, t2], group 0 reports 2 children.
        return achievementList?.get(groupList?.get(groupPosition))?.size as Int
    }

    override fun getGroup(groupPosition: Int): String {
        return groupList!![groupPosition]
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        val children = getChild(groupPosition, childPosition)

        val layoutInflater: LayoutInflater? = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = layoutInflater!!.inflate(R.layout.adapter_achievemnt_child, null)
        val childTextView = view?.findViewById<TextView>(R.id.child_achievemnt)
        // The child at these positions must exist, because a null child throws here.
        childTextView?.text = children!!.talukPanchayatName
        return view!!
    }

    override fun getChild(groupPosition: Int, childPosition: Int): TalukPanchayath? {
        return achievementList?.get(groupList?.get(groupPosition))?.get(childPosition)
    }

    override fun getGroupCount(): Int {
        // The count is the number of map entries, so only that many leading titles in groupList
        // are ever asked for.
        return if (achievementList == null) 0 else achievementList!!.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }
}
