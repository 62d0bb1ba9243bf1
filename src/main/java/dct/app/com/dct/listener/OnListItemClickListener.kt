/*
 * Callback for a clicked list item, given an untyped, possibly null value.
 */
package dct.app.com.dct.listener

interface OnListItemClickListener {
    fun OnItemClickListener(data: Any?)
}
