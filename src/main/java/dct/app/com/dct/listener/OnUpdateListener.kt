/*
 * Callback with no arguments, fired to say something has been updated.
 */
package dct.app.com.dct.listener

interface OnUpdateListener {
    fun onUpdate()
}
