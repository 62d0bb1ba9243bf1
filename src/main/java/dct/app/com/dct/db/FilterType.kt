/*
 * Lists the kinds of condition or query clause a filter pair can express.
 */
package dct.app.com.dct.db

enum class FilterType {
    EQUAL,
    LIKE,
    IN,
    NOT_EQUAL,
    OR_LIKE,
    LIMIT,
    OFFSET,
    ORDER_BY
}
