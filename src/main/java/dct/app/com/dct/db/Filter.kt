/*
 * Holds an optional array of NVPair conditions and three flags about how they combine.
 */
package dct.app.com.dct.db

class Filter {
    var filters: Array<NVPair>? = null
    var orFilters: Boolean = false
    var andFilters: Boolean = false
    var noFilters: Boolean = false
}
