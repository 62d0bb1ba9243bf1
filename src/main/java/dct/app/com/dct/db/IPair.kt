/*
 * Describes one filter condition: column name, value, comparison kind and grouping markers.
 */
package dct.app.com.dct.db

interface IPair<T> {

    val filterType: FilterType

    val value: Any

    val name: String

    val messageFilter: MessageFilter

    val bracketType: BracketType
}
