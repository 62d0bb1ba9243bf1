package dct.app.com.dct.db

class Filter {
    @JvmField var filters: Array<NVPair>? = null
    fun setFilters(filters: Array<NVPair>) { this.filters = filters }
    var orFilters: Boolean = false
    var andFilters: Boolean = false
    var noFilters: Boolean = false
}
