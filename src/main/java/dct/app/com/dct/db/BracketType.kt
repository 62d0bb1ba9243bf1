/*
 * Marks whether a filter condition opens a bracket, closes one, or neither.
 */
package dct.app.com.dct.db

enum class BracketType {
    NORMAL,
    OPEN,
    CLOSE
}
