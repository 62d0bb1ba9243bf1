/*
 * Immutable holder for one filter condition, with value equality and copy from the data class.
 */
package dct.app.com.dct.db

data class NVPair(override val name: String, override val filterType: FilterType, override val value: Any,
                  override val messageFilter: MessageFilter, override val bracketType: BracketType) : IPair<String>
